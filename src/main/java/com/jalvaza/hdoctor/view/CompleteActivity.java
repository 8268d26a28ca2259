/*
 * Collects a doctor's qualification profile and sends it for review. Stored doctor info prefills
 * the form, or the screen jumps straight to WaitActivity when a certificate photo is already on
 * record. Pickers fill in hospital (province then hospital), department (parent then child) and
 * address (province, city, area from province.json), and a tag row gives the title. Each
 * certificate photo is uploaded through PictureConstant, and the returned reference arrives in
 * updateInit, filed under uploadCode. submit checks the fields and hands them to
 * CompletePresenter, whose callbacks close the dialog and leave for WaitActivity on success. The
 * address picker stays blocked until a background parse, started from init through mHandler, posts
 * MSG_LOAD_SUCCESS.
 */
package com.jalvaza.hdoctor.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.BasicData.Aerainfodb;
import com.jalvaza.hdoctor.model.BasicData.DepartMentInfodb;
import com.jalvaza.hdoctor.model.BasicData.HospitalInfodb;
import com.jalvaza.hdoctor.model.BasicData.PositonInfodb;
import com.jalvaza.hdoctor.model.PhotoModel;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.model.medicalmodel.HospitalBean;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.presenter.CompletePresenter;
import com.jalvaza.hdoctor.utils.GetJsonDataUtil;
import com.jalvaza.hdoctor.utils.LogAndToastUtil;
import com.jalvaza.hdoctor.utils.PictureConstant;
import com.jalvaza.hdoctor.utils.StringUtils;
import com.jalvaza.hdoctor.utils.TimeZoneUtil;
import com.jalvaza.hdoctor.utils.UrlUtils;
import com.jalvaza.hdoctor.view.viewinterface.CompleteImageLookActivity_;
import com.jalvaza.hdoctor.view.viewinterface.UpdateView;
import com.jalvaza.hdoctor.widght.AutoHeightGridView;
import com.jalvaza.hdoctor.widght.ImageEditWidet;
import com.jalvaza.hdoctor.widght.ImageEditWidet1;
import com.vise.log.ViseLog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;

@EActivity(R.layout.activity_complete)
public class CompleteActivity extends BaseActivity implements UpdateView, PictureConstant.updateUiInit {
    @ViewById(R.id.com_imageedit_name)
    ImageEditWidet com_imageedit_name;

    @ViewById(R.id.com_imageedit_hospital)
    TextView com_imageedit_hospital;

    @ViewById(R.id.com_imageedit_address)
    TextView com_imageedit_address;

    @ViewById(R.id.com_imageedit_identityid)
    ImageEditWidet1 com_imageedit_identityid;

    @ViewById(R.id.com_imageedit_zynum)
    ImageEditWidet1 com_imageedit_zynum;

    @ViewById(R.id.com_imageedit_zgnum)
    ImageEditWidet1 com_imageedit_zgnum;

    @ViewById(R.id.com_imageedit_office)
    TextView com_imageedit_office;

    @ViewById(R.id.id_flowlayout)
    TagFlowLayout id_flowlayout;

    @ViewById(R.id.com_imageedit_email)
    ImageEditWidet com_imageedit_email;

    @ViewById(R.id.zz_headimg)
    RoundedImageView zz_headimg;

    @ViewById(R.id.zg_headimg)
    RoundedImageView zg_headimg;

    @ViewById(R.id.gridView_zz)
    AutoHeightGridView gridView_zz;

    @ViewById(R.id.gridView_zg)
    AutoHeightGridView gridView_zg;

    @ViewById(R.id.submit)
    Button submit;

    /**
     * Region and hospital rows are read from MainApplication when the activity is constructed, so
     * the pickers show the data held at that moment.
     */
    private List<Aerainfodb> inspectionTypeInfos = MainApplication.getInstance().getaerainfo();//数据库中寻找地区信息

    private List<HospitalInfodb> two = MainApplication.getInstance().gethospitalInfos();//数据库中寻找医院信息

    /**
     * Second level of the hospital picker: entry i holds the hospitals whose province ID equals
     * the primaryid of inspectionTypeInfos entry i.
     */
    private List<List<HospitalInfodb>> options2departMentInfo1 = new ArrayList<>();//医院信息容器

    private List<Aerainfodb> provinceList = MainApplication.getInstance().getaerainfo();

    /**
     * Flat department table; the parent/child tree is rebuilt from each row's pid by
     * ListDepartment.
     */
    List<DepartMentInfodb> departMentInfoDBList = MainApplication.getInstance().getDepartMentinfo();//数据库中寻找科室
    private List<DepartMentInfodb> options1departMentInfo = new ArrayList<>();//科室信息容器
    private List<List<DepartMentInfodb>> options2departMentInfo = new ArrayList<>();//科室信息容器
    List<PositonInfodb> PositonInfoList = MainApplication.getInstance().getPositonInfo();//数据库中寻找职称
    /**
     * Stored profile used by initView to prefill the form; it may be null, and then nothing is
     * prefilled.
     */
    DoctorinfoData doctorinfo = MainApplication.getInstance().getDoctorInfo();
    int imageWidthPx;
    /**
     * Becomes true once at least one certificate photo reference exists, either from the stored
     * profile or from a finished upload; submit refuses to send while it is false.
     */
    boolean isnull = false;
    String iszz;
    String code = "";
    /**
     * Slot of the upload most recently started from onActivityResult. The empty string matches neither slot.
     */
    String uploadCode = "";
    /**
     * Selected IDs for the request; 0 means nothing chosen yet, and submit rejects each one that
     * is still 0.
     */
    int departMentInid, hospitalInfoid, PositonInfoid;
    protected LayoutInflater mInflater;
    ImageSize mSize;
    /**
     * Photo references returned by the upload, not local paths; either may still be null at submit
     * if only one photo was uploaded.
     */
    String ZYPHOTOS, ZGPHOTOS;//资质照片

    private CompletePresenter completePresenter;
    /**
     * Local file paths of the picked photos, used only to open the full-screen preview.
     */
    String zz_photo, zg_photo;

    private PictureConstant pictureConstant;

    @AfterViews
    void init() {
        // Only queues the message, so the worker thread that parses province.json starts after
        // init returns, and the address picker stays blocked until it finishes.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        // Starts with no title selected, so submit reports the title as missing until a tag is
        // tapped or a stored title is restored.
        PositonInfoid = 0;
        initToolbar();
        initView();
        initData();
        com_imageedit_email.OnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Checks the email when the keyboard action key is pressed and clears an invalid
                // entry; returning false lets the default editor action still run.
                if (!TimeZoneUtil.isEmail(com_imageedit_email.getText().toString().trim())) {
                    LogAndToastUtil.toast(CompleteActivity.this, "邮箱格式不正确!");
                    com_imageedit_email.setText("");
                }
                return false;
            }
        });
        com_imageedit_name.setLeftTextafwatch(new TextWatcher() {
            String str;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Strips characters that TimeZoneUtil.stringFilter rejects. setText is called only
                // when the filtered text differs; it fires this watcher again, and the second pass
                // finds the text unchanged and stops.
                String stringname = com_imageedit_name.getText().toString();
                str = TimeZoneUtil.stringFilter(stringname.toString());
                if (!stringname.equals(str)) {
                    com_imageedit_name.setText(str);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    @Override
    protected void initView() {
        final LayoutInflater mInflaters = LayoutInflater.from(this);
        ViseLog.d(PositonInfoList.size());
        // Each PositonInfodb becomes one tag view inflated from R.layout.tv, in list order, so a
        // tag position is the same as an index into PositonInfoList.
        final TagAdapter<PositonInfodb> adapter = new TagAdapter<PositonInfodb>(PositonInfoList) {
            @Override
            public View getView(FlowLayout parent, int position, PositonInfodb o) {
                TextView tv = (TextView) mInflaters.inflate(R.layout.tv,
                        id_flowlayout, false);
                tv.setText(o.getName());
                return tv;
            }
        };
        id_flowlayout.setAdapter(adapter);
        id_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Records the primaryid of the tapped title, not its position; this ID is what
                // submit sends.
                PositonInfoid = PositonInfoList.get(position).getPrimaryid();
                return true;
            }
        });
        if (doctorinfo != null) {
            // A stored certificate or qualification cover means the profile was already submitted,
            // so this screen closes and the waiting screen opens instead of the form.
            if (doctorinfo.getQualifyCover() != null && doctorinfo.getQualifyCover().length() > 0 || doctorinfo.getCertCover() != null && doctorinfo.getCertCover().length() > 0) {
                finish();
                WaitActivity_.intent(this).start();
            } else {
                msg(doctorinfo.getProvenceId() + "");
                if (doctorinfo.getRealName() != null && doctorinfo.getRealName().length() > 0) {
                    com_imageedit_name.setText(doctorinfo.getRealName());
                }
                if (doctorinfo.getIdCard() != null && doctorinfo.getIdCard().length() > 0) {
                    com_imageedit_identityid.setText(doctorinfo.getIdCard());
                }
                if (doctorinfo.getEmail() != null && doctorinfo.getEmail().length() > 0) {
                    com_imageedit_email.setText(doctorinfo.getEmail());
                }
                if (doctorinfo.getAddress() != null && doctorinfo.getAddress().length() > 0) {
                    com_imageedit_address.setText(doctorinfo.getAddress());
                }
                if (doctorinfo.getHospitalname() != null && doctorinfo.getHospitalname().length() > 0) {
                    com_imageedit_hospital.setText(doctorinfo.getHospitalname());
                    // Hospital and department IDs are restored only together with their names, so
                    // a stored name without a matching ID leaves the ID at 0 and submit asks for a
                    // new choice.
                    hospitalInfoid = doctorinfo.getHospitalId();
                }
                if (doctorinfo.getOfficeName() != null && doctorinfo.getOfficeName().length() > 0) {
                    com_imageedit_office.setText(doctorinfo.getOfficeName());
                    departMentInid = doctorinfo.getOfficeId();
                }
                if (doctorinfo.getEmail() != null && doctorinfo.getEmail().length() > 0) {
                    com_imageedit_email.setText(doctorinfo.getEmail());
                }
                // Restores the title tag: the loop finds the list index whose primaryid equals the
                // stored title ID, falling back to index 0 when none matches, while PositonInfoid
                // takes the stored ID directly.
                if (doctorinfo.getTitleId() != 0) {
                    int ChooseSex2 = 0;
                    for (int i = 0; i < PositonInfoList.size(); i++) {
                        if (doctorinfo.getTitleId() == PositonInfoList.get(i).getPrimaryid()) {
                            ChooseSex2 = i;
                            break;
                        }
                    }
                    PositonInfoid = doctorinfo.getTitleId();
                    adapter.setSelectedList(ChooseSex2);
                }
                if (doctorinfo.getCert() != null && doctorinfo.getCert().length() > 0) {
                    com_imageedit_zynum.setText(doctorinfo.getCert());
                }
                if (doctorinfo.getCertCover() != null && doctorinfo.getCertCover().length() > 0) {
                    ZYPHOTOS = doctorinfo.getCertCover();
                    isnull = true;
                    Glide.with(this).load(PublicConstant.PHOTOSURLS + doctorinfo.getCover()).crossFade().into(zz_headimg);
                }
                if (doctorinfo.getQualify() != null && doctorinfo.getQualify().length() > 0) {
                    com_imageedit_zgnum.setText(doctorinfo.getQualify());
                }
                if (doctorinfo.getQualifyCover() != null && doctorinfo.getQualifyCover().length() > 0) {
                    ZGPHOTOS = doctorinfo.getCertCover();
                    isnull = true;
                    Glide.with(this).load(PublicConstant.PHOTOSURLS + doctorinfo.getCover()).crossFade().into(zz_headimg);
                }
            }
        }
    }

    @Override
    protected void initData() {
        // Both helpers get this activity as their callback: the presenter reports through
        // UpdateView, and PictureConstant through the updateUiInit interface, whose updateInit
        // method files the returned reference.
        completePresenter = new CompletePresenter(this);
        pictureConstant = new PictureConstant(this);
        mInflater = getLayoutInflater();
        // Thumbnail edge of 100 dp converted to pixels for the ImageSize.
        imageWidthPx = dpToPx(100); //设置每个image的大小
        mSize = new ImageSize(imageWidthPx, imageWidthPx);
    }


    /**
     * Rounds dp times screen density to the nearest pixel by adding 0.5 before the int cast
     * truncates; e.g. 100 dp at density 2.625 gives 262.5 + 0.5 = 263, and at 1.5 gives 150.5,
     * which truncates to 150.
     */
    public int dpToPx(int dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    //*****************************************************注册事件*****************************************************//

    @Click(R.id.submit)
    public void submit() {
        // Checks run in screen order and stop at the first failure, so the user sees one message
        // at a time.
        if (ISEmpty("请输入真实姓名", com_imageedit_name.getText())) {
            return;
        }
        // A one-character name is rejected as not a real name.
        if (com_imageedit_name.getText().length() == 1) {
            msg("请输入真实姓名!");
            return;
        }
        // The ID number is optional: it is validated with UrlUtils.isLegalId only when something
        // was typed, and an invalid value is cleared.
        if (com_imageedit_identityid.getText().length() > 0)
            if (!(com_imageedit_identityid.getText().toString().trim() != null && UrlUtils.isLegalId(com_imageedit_identityid.getText().toString().trim()))) {
                com_imageedit_identityid.setText("");
                msg("请输入正确的身份证号!");
                return;
            }
        if (ISEmpty("请选择联系地址", com_imageedit_address.getText().toString().trim()))
            return;
        if (ISEmpty("请输入执业证书编号", com_imageedit_zynum.getText())) {
            return;
        }
        // Email is optional too; an invalid one takes the focus and is cleared so the user retypes
        // it.
        if (com_imageedit_email.getText().toString().length() > 0) {
            if (!(com_imageedit_email.getText().toString().trim() != null && TimeZoneUtil.isEmail(com_imageedit_email.getText().toString().trim()))) {
                com_imageedit_email.setFocusable(true);
                com_imageedit_email.setFocusableInTouchMode(true);
                com_imageedit_email.requestFocus();
                com_imageedit_email.requestFocusFromTouch();
                com_imageedit_email.setText("");
                LogAndToastUtil.toast(this, "邮箱格式不正确!");
                return;
            }
        }
        if (hospitalInfoid == 0) {
            msg("请选择医院");
            return;
        }
        if (departMentInid == 0) {
            msg("请选择科室");
            return;
        }
        if (PositonInfoid == 0) {
            msg("请选择职称");
            return;
        }
        // At least one of the two certificate photos must have an uploaded or stored reference.
        if (!isnull) {
            msg("执业证书或资格证书至少需要上传一张图片");
            return;
        }
        // The dialog shown here is closed by UpdateSuccess or UpdateDefeated. The numeric IDs and
        // the qualification number are turned into strings by concatenation, and a photo reference
        // that is still null goes to the presenter as it is.
        if (isNetConnect()) {
            showDialog();
            completePresenter.SubmitUserInformation(com_imageedit_name.getText(), com_imageedit_email.getText(), com_imageedit_identityid.getText(), ZYPHOTOS, com_imageedit_zynum.getText(), com_imageedit_zgnum.getText() + "", ZGPHOTOS, PositonInfoid + "", departMentInid + "", hospitalInfoid + "", com_imageedit_address.getText().toString().trim());
        } else {
            DetectionNewWork();
        }
    }

    //****************************************************照片相关处理代码*******************************************************//
    @Click(R.id.zz_headimg)
    public void zz_headimg() {
        // zz_photo is set only after a pick in onActivityResult, so before that the preview has
        // nothing to show.
        if (zz_photo != null) {
            CompleteImageLookActivity_.intent(CompleteActivity.this).photos(zz_photo).start();
        } else {
            msg("请您先选择照片!");
        }
    }

    @Click(R.id.zg_headimg)
    public void zg_headimg() {
        if (zg_photo != null) {
            CompleteImageLookActivity_.intent(CompleteActivity.this).photos(zg_photo).start();
        } else {
            msg("请您先选择照片!");
        }
    }

    @Click(R.id.com_btn_zynum)
    public void com_btn_zynum() {
        // Both photo buttons use the same PhotoPicker.REQUEST_CODE. code is the only thing that
        // tells onActivityResult which slot the result belongs to. onActivityResult copies it into
        // uploadCode when the upload starts, and updateInit files the reference under uploadCode.
        code = "com_btn_zynum";
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(this, PhotoPicker.REQUEST_CODE);
    }

    @Click(R.id.com_btn_zgnum)
    public void com_btn_zgnum() {
        code = "com_btn_zgnum";
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(this, PhotoPicker.REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the photo picker are handled only when it returned RESULT_OK with data.
        // code picks the slot, and a code other than the two button names changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE && data != null && code != null) {
            if (code.equals("com_btn_zynum")) {
                List<File> files = new ArrayList<>();
                ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                // The picker was limited to one photo, so only index 0 is read; it is shown at
                // once, kept for preview, and uploaded.
                Glide.with(this).load(photos.get(0)).crossFade().into(zz_headimg);
                zz_photo = photos.get(0);
                files.add(new File(photos.get(0)));
                // uploadCode is set before the upload starts, so updateInit files the returned
                // reference under this slot even if the other button changes code meanwhile.
                uploadCode = code;
                updataPhoto(files);
            }
            if (code.equals("com_btn_zgnum")) {
                List<File> files = new ArrayList<>();
                ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                Glide.with(this).load(photos.get(0)).crossFade().into(zg_headimg);
                zg_photo = photos.get(0);
                files.add(new File(photos.get(0)));
                uploadCode = code;
                updataPhoto(files);
            }
        }
    }


    //*************************************************选择科室相关处理代码************************************************************//
    @Click(R.id.com_imageedit_hospital)
    public void com_imageedit_hospital() {
        // Builds one hospital list per region in inspectionTypeInfos order; the picker's first
        // level is provinceList, which comes from the same getaerainfo call, so both levels use
        // the same index i.
        for (int i = 0; i < inspectionTypeInfos.size(); i++) {
            List<HospitalInfodb> departMentInfo1List = this.list(inspectionTypeInfos.get(i).getPrimaryid());
            options2departMentInfo1.add(departMentInfo1List);
        }
        OptionsPickerView mDoctorTypeView;
        mDoctorTypeView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int option3, View v) {
                // options1 indexes the province and options2 the hospital inside that province's
                // list; the hospital's primaryid becomes the ID sent on submit.
                String str = options2departMentInfo1.get(options1).get(options2).getName();
                hospitalInfoid = options2departMentInfo1.get(options1).get(options2).getPrimaryid();
                com_imageedit_hospital.setText(str);
            }
        }).setTitleText("省份信息").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setOutSideCancelable(true).build();
        /*<省
         <市 */
        mDoctorTypeView.setPicker(provinceList, options2departMentInfo1);
        mDoctorTypeView.show();
    }

    /**
     * Linear scan of all hospitals; a province with no hospitals gets an empty list.
     */
    private List<HospitalInfodb> list(int pid) {//根据省份ID找医院
        List<HospitalInfodb> hlist = new ArrayList<HospitalInfodb>();
        for (int i = 0; i < two.size(); i++) {
            if (two.get(i).getProvinceID() == pid) {
                hlist.add(two.get(i));
            }
        }
        return hlist;
    }

    @Click(R.id.com_imageedit_office)
    public void com_imageedit_office() {
        // Top-level departments are those whose pid is 0; each one's children are the rows whose
        // pid equals its primaryid. For example, a root with primaryid 5 lists every row with pid
        // 5 under it.
        options1departMentInfo.clear();
        options1departMentInfo = ListDepartment(0);
        for (int i = 0; i < options1departMentInfo.size(); i++) {
            List<DepartMentInfodb> departMentInfo1List = ListDepartment(options1departMentInfo.get(i).getPrimaryid());
            options2departMentInfo.add(departMentInfo1List);
        }
        OptionsPickerView mDoctorTypeView;
        mDoctorTypeView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int option3, View v) {
                String str = options2departMentInfo.get(options1).get(options2).getName();
                com_imageedit_office.setText(str);
                // Only a child department can be chosen, so departMentInid is always a
                // second-level ID.
                departMentInid = options2departMentInfo.get(options1).get(options2).getPrimaryid();
            }
        }).setTitleText("科室选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setOutSideCancelable(false).build();
        mDoctorTypeView.setPicker(options1departMentInfo, options2departMentInfo);
        mDoctorTypeView.show();
    }


    /**
     * Scans the whole table once per call, so filling the picker costs one full scan per root plus
     * one for the roots.
     */
    public List<DepartMentInfodb> ListDepartment(int pid) {//根据科室父ID找子ID
        List<DepartMentInfodb> departMentInfodbs = new ArrayList<DepartMentInfodb>();
        for (int i = 0, departMentInfosize = departMentInfoDBList.size(); i < departMentInfosize; i++) {
            if (departMentInfoDBList.get(i).getPid() == pid) {
                departMentInfodbs.add(departMentInfoDBList.get(i));
            }
        }
        return departMentInfodbs;
    }

    //***********************************************************上传相关图片代码*******************************************************//

    @Override
    public void UpdateSuccess(String msg) {
        // A worker thread waits 2.5 seconds, then closes the dialog, closes this screen and opens
        // the waiting screen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2500);
                    pd.dismiss();
                    finish();
                    WaitActivity_.intent(CompleteActivity.this).start();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    @Override
    public void UpdateDefeated(String msg) {
        pd.dismiss();
        msg(msg);
    }

    /**
     * Upload callback. msg is kept as the photo reference sent on submit, filed under the slot
     * named by uploadCode. The empty initial uploadCode matches neither slot, so the result is dropped.
     */
    @Override
    public void updateInit(String msg) {
        // A finished upload also sets isnull, which unblocks submit even if the other photo was
        // never uploaded.
        if (uploadCode != null) {
            if (uploadCode.equals("com_btn_zynum")) {
                ZYPHOTOS = msg;
                isnull = true;
            }
            if (uploadCode.equals("com_btn_zgnum")) {
                ZGPHOTOS = msg;
                isnull = true;
            }
        }
    }

    /**
     * Every upload goes through PictureConstant.PostPicture; its result comes back through
     * updateInit and its error path is not handled here.
     */
    public void updataPhoto(List<File> files) {
        pictureConstant.PostPicture(files);
    }

    /**
     * Paths that StringUtils.isUrl accepts as URLs are skipped, so only local files are uploaded;
     * an all-URL list still calls updataPhoto, with an empty list.
     */
    public void UpPHOTOS(List<PhotoModel> PHOTOList) {
        List<File> files = new ArrayList<File>();
        for (int i = 0; i < PHOTOList.size(); i++) {
            if (!StringUtils.isUrl(PHOTOList.get(i).getOriginalPath())) {
                files.add(new File(PHOTOList.get(i).getOriginalPath()));
            }
        }
        updataPhoto(files);
    }

    @Override
    public void QuerySuccess(List<PatientData> listpatient) {

    }

    @Override
    public void AddRemarkSuccess(String Code) {

    }

    @Override
    public void AddSuccess(String msg) {

    }



    //**************************************************根据JSON文件填充地址***************************************************************//

    private Thread thread;

    /**
     * Message codes for mHandler: start the parse, parse finished, parse failed.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Set only on the main thread by MSG_LOAD_SUCCESS; the address picker refuses to open while it
     * is false.
     */
    private boolean isLoaded = false;

    /**
     * Three index-aligned levels for the address picker: options2Items.get(i) holds the city names
     * of province i, and options3Items.get(i).get(c) holds the area names of city c in that
     * province.
     */
    private ArrayList<HospitalBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Runs on the thread that created the activity, so isLoaded and the toast are only touched
     * there while the parse runs on its own thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The thread field stays set after the first start, so a repeated
                    // MSG_LOAD_DATA never parses the file twice.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
                case MSG_LOAD_FAILED:
                    LogAndToastUtil.toast(CompleteActivity.this, "解析数据失败", "");
                    break;
            }
        }
    };

    @Click(R.id.com_imageedit_address)
    public void com_imageedit_address() {
        if (!isLoaded) {
            msg("地区数据正在加载，请稍后再试");
            return;
        }

        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2).get(options3);
                com_imageedit_address.setText(tx);
            }
        })
                .setTitleText("地区选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false).build();/*三级选择器*/

        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Runs on the worker thread. It fills the three level lists and then posts MSG_LOAD_SUCCESS,
     * which lets the address picker open.
     */
    private void initJsonData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<HospitalBean> jsonBean = parseData(JsonData);//用Gson 转成json对象

        options1Items = jsonBean;
        ViseLog.d(options1Items);
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        // Posted even if parseData already reported a failure; options1Items then holds whatever
        // was parsed before the error, possibly nothing.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }


    /**
     * Parses a JSON array one object at a time into HospitalBean with Gson. On any exception it
     * posts MSG_LOAD_FAILED and returns the items parsed so far, so callers never get null.
     */
    public ArrayList<HospitalBean> parseData(String result) {//Gson 解析
        ArrayList<HospitalBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                HospitalBean entity = gson.fromJson(data.optJSONObject(i).toString(), HospitalBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }
}
