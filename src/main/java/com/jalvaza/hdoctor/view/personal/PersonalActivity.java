/*
 * Edits the signed-in doctor's profile. The form is filled from the cached doctor record, and each
 * choice field is picked from local reference lists: title, department, hospital by province, and
 * an address parsed from a bundled JSON asset. The screen also handles a new portrait (pick or
 * shoot, then crop) and a grid of 21 weekly visit slots that load from the server. Submitting
 * either uploads the cropped portrait first and continues in updateInit with the returned URL, or
 * submits straight away with the current cover. Presenter callbacks then chain the patient
 * notification, the doctor dynamic and the close of the screen.
 */
package com.jalvaza.hdoctor.view.personal;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.BasicData.Aerainfodb;
import com.jalvaza.hdoctor.model.BasicData.DepartMentInfodb;
import com.jalvaza.hdoctor.model.BasicData.HospitalInfodb;
import com.jalvaza.hdoctor.model.BasicData.PositonInfodb;
import com.jalvaza.hdoctor.model.NetworkData.GetAmendVisitInfo;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.model.medicalmodel.DynamicListBean;
import com.jalvaza.hdoctor.model.medicalmodel.HospitalBean;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.model.operationmodel.AccountInfo;
import com.jalvaza.hdoctor.network.RetrofitConnection;
import com.jalvaza.hdoctor.presenter.PersonalPresenter;
import com.jalvaza.hdoctor.presenter.ReleaseDynameicPresenter;
import com.jalvaza.hdoctor.utils.DialogHelp;
import com.jalvaza.hdoctor.utils.FileUtil;
import com.jalvaza.hdoctor.utils.GetJsonDataUtil;
import com.jalvaza.hdoctor.utils.ImageUtils;
import com.jalvaza.hdoctor.utils.LogAndToastUtil;
import com.jalvaza.hdoctor.utils.PictureConstant;
import com.jalvaza.hdoctor.utils.StringUtils;
import com.jalvaza.hdoctor.utils.TimeZoneUtil;
import com.jalvaza.hdoctor.view.viewinterface.DynamicListView;
import com.jalvaza.hdoctor.view.viewinterface.PersonalView;
import com.jalvaza.hdoctor.widght.EditWidget;
import com.jalvaza.hdoctor.widght.InfoWidget;
import com.jalvaza.hdoctor.widght.TextWidget;
import com.jalvaza.hdoctor.widght.WidgetXuanze;
import com.vise.log.ViseLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.litepal.crud.DataSupport;

/**
 * Acts as the view for three presenters and for the picture uploader, so most public methods below
 * are callbacks they invoke and not entry points of their own.
 */
@EActivity(R.layout.activity_personal)
public class PersonalActivity extends BaseActivity implements PersonalView, PictureConstant.updateUiInit, DynamicListView {

    @ViewById(R.id.personal_RI_pic)
    RoundedImageView personal_RI_pic;
    @ViewById(R.id.rb_man)
    RadioButton rb_man;
    @ViewById(R.id.rb_woman)
    RadioButton rb_woman;
    @ViewById(R.id.tx_name)
    EditWidget tx_name;
    @ViewById(R.id.ed_nick)
    EditWidget ed_nick;
    @ViewById(R.id.if_birthday)
    InfoWidget if_birthday;
    @ViewById(R.id.et_remark)
    EditText et_remark;
    @ViewById(R.id.if_phone)
    InfoWidget if_phone;
    @ViewById(R.id.if_age)
    InfoWidget if_age;
    @ViewById(R.id.ed_email)
    EditWidget ed_email;
    @ViewById(R.id.ed_address)
    TextWidget ed_address;
    @ViewById(R.id.wx_affiliated)
    WidgetXuanze wx_affiliated;
    @ViewById(R.id.wx_Departments)
    WidgetXuanze wx_Departments;
    @ViewById(R.id.wx_zhicheng)
    WidgetXuanze wx_zhicheng;
    @ViewById(R.id.ll_information)
    LinearLayout ll_information;
    @ViewById(R.id.eb_st_shock)
    ImageView eb_st_shock;
    /**
     * Side length in pixels used both for the crop output (square, CROP x CROP) and for the
     * thumbnail loaded after cropping.
     */
    private static final int CROP = 200;
    /**
     * Absolute path of the file the camera is asked to write, set in startTakePhoto alongside
     * origUri.
     */
    private String theLarge;

    /**
     * goToSelectPicture switches on the literals 0 and 1, which match these two values: 0 opens
     * the gallery and 1 the camera.
     */
    public static final int ACTION_TYPE_ALBUM = 0;
    public static final int ACTION_TYPE_PHOTO = 1;
    /**
     * Directory for cropped portraits, resolved once when the class loads; getUploadTempFile
     * creates it on demand.
     */
    private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/OSChina/Portrait/";
    /**
     * File Uri passed to the camera as its output; it is read back when request code 1 returns, to
     * start cropping.
     */
    private Uri origUri;
    private File protraitFile;
    private Bitmap protraitBitmap;
    /**
     * Set as a side effect of getUploadTempFile when a crop is launched; a non-null value makes
     * btn_submit upload this file before submitting the profile.
     */
    private String protraitPath;
    private Uri cropUri;
    private PersonalPresenter personalPresenter;
    private PictureConstant pictureConstant;//网络图片上传
    private ReleaseDynameicPresenter releaseDynameicPresenter;
    /**
     * Date-only pattern used for the birthday shown in if_birthday.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The fields from here down are taken from the application object when the activity is
     * constructed, so they are a snapshot and later changes there are not seen.
     */
    String userCode = MainApplication.getInstance().getUserCode();
    DoctorinfoData doctorinfo = MainApplication.getInstance().getDoctorInfo();
    Map<String, String> map = MainApplication.getInstance().MsgList();
    List<PositonInfodb> PositonInfoList = MainApplication.getInstance().getPositonInfo();
    private List<Aerainfodb> inspectionTypeInfos = MainApplication.getInstance().getaerainfo();
    private List<HospitalInfodb> two = MainApplication.getInstance().gethospitalInfos();
    /**
     * Second-level hospital lists, one per province, index-aligned with provinceList;
     * wx_affiliated appends to it.
     */
    private List<List<HospitalInfodb>> options2departMentInfo1 = new ArrayList<List<HospitalInfodb>>();
    private List<Aerainfodb> provinceList = MainApplication.getInstance().getaerainfo();
    List<DepartMentInfodb> departMentInfoDBList = MainApplication.getInstance().getDepartMentinfo();
    /**
     * Department picker data: top-level departments and, at the same index, the list of their
     * children.
     */
    private List<DepartMentInfodb> options1departMentInfo = new ArrayList<DepartMentInfodb>();
    private List<List<DepartMentInfodb>> options2departMentInfo = new ArrayList<List<DepartMentInfodb>>();
    /**
     * These ids go to the server as strings on submit; 0 is the value used when the record has no
     * title, department or hospital.
     */
    int PositonInfoid;
    int hospitalInfoid;
    int departMentInid;
    int sex;

    /**
     * Runs once the annotated views are bound; initView must come before initData so the
     * address-data load is started early.
     */
    @AfterViews
    void init() {
        initToolbar();
        initView();
        initData();
        // The email is checked when the keyboard action fires, and an invalid value is cleared at
        // once; returning false lets the default editor action still run.
        ed_email.OnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (!TimeZoneUtil.isEmail(ed_email.getText().toString().trim())) {
                    LogAndToastUtil.toast(PersonalActivity.this, "邮箱格式不正确!");
                    ed_email.setText("");
                }
                return false;
            }
        });

        // Each edit re-filters the name and writes it back only when filtering changed it; the
        // equality check stops the setText call from looping, because the second pass finds the
        // text already clean.
        tx_name.setLeftTextafwatch(new TextWatcher() {
            String str;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = tx_name.getText().toString();
                str = TimeZoneUtil.stringFilter(temp.toString());
                if (!temp.equals(str)) {
                    tx_name.setText(str);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * True while the visit panel is collapsed; each tap on rl_info flips it together with the
     * panel visibility and the arrow icon.
     */
    Boolean isNeverClick = true;//判断出诊信息
    /**
     * Comma-joined names of the selected slots, built in PostAmendVisition.
     */
    String jobname = "";
    /**
     * Number of slots the server returned in showinfo_cd.
     */
    int AmendSize = 0;
    @Click(R.id.rl_info)
    public void rl_info() {
        if (isNeverClick) {
            ll_information.setVisibility(View.VISIBLE);
            eb_st_shock.setImageResource(R.mipmap.ss4533);
            isNeverClick = false;
        } else {
            ll_information.setVisibility(View.GONE);
            eb_st_shock.setImageResource(R.mipmap.s45772);
            isNeverClick = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Message 1 equals MSG_LOAD_DATA, so this starts the background parse of the province JSON
     * that ed_address waits for.
     */
    @Override
    protected void initView() {
        mHandler.sendEmptyMessage(1);
        tx_name.OnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
    }

    @Override
    protected void initData() {

        // The presenters and the uploader are created here, before any click handler can use them.
        pictureConstant = new PictureConstant(this);
        personalPresenter = new PersonalPresenter(this);
        releaseDynameicPresenter = new ReleaseDynameicPresenter(this);
        // With no cached doctor record the form stays empty and the visit slots are not requested.
        if (doctorinfo != null) {
            // The slot request is asynchronous; its result marks the grid later on the main thread
            // and sets isVisitLoaded.
            GetAmendVisitinfo();
            if (doctorinfo.getCover() != null && doctorinfo.getCover().length() > 0) {
                Glide.with(this).load(PublicConstant.PHOTOSURLS + doctorinfo.getCover()).crossFade().into(personal_RI_pic);
            } else {
                Glide.with(this).load(R.mipmap.doctorpic).crossFade().into(personal_RI_pic);
            }
            // Sex codes: 1 checks the male button and 0 the female one; any other value leaves
            // both unchecked.
            if (doctorinfo.getSex() == 1) {
                rb_man.setChecked(true);
            }
            if (doctorinfo.getSex() == 0) {
                rb_woman.setChecked(true);
            }

            if (doctorinfo.getRealName() != null) {
                tx_name.setText(doctorinfo.getRealName());
            }
            if (doctorinfo.getNick() != null) {
                ed_nick.setText(doctorinfo.getNick());
            }
            if (doctorinfo.getBirthday() != null && doctorinfo.getBirthday().length() > 0) {
                // Keeps the first ten characters, the yyyy-MM-dd part: "1980-05-17 00:00:00" shows
                // as "1980-05-17". The stored value must be at least ten characters long.
                if_birthday.setText(doctorinfo.getBirthday().substring(0, 10));
                // The full timestamp is parsed only to compute the age; if parsing fails the stack
                // trace is printed and the age field stays blank.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                try {
                    int age = TimeZoneUtil.getAge(sdf.parse(doctorinfo.getBirthday()));
                    if_age.setText(age + "");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (doctorinfo.getRemark() != null) {
                et_remark.setText(doctorinfo.getRemark());
            }
            if (doctorinfo.getPhone() != null) {
                if_phone.setText(doctorinfo.getPhone());
            }
            if (doctorinfo.getAddress() != null) {
                ed_address.setText(doctorinfo.getAddress());
            }
            if (doctorinfo.getEmail() != null) {
                ed_email.setText(doctorinfo.getEmail());
            }
            // 0 means no title. Otherwise the name is looked up in the local table by row id, and
            // the id is kept even when no row is found, so a resubmit still sends it.
            if (doctorinfo.getTitleId() == 0) {
                wx_zhicheng.setText("");
            } else {
                PositonInfodb infodb = DataSupport.find(PositonInfodb.class, doctorinfo.getTitleId());
                PositonInfoid = doctorinfo.getTitleId();
                if (infodb != null) {
                    wx_zhicheng.setText(infodb.getName());
                }
            }
            if (doctorinfo.getOfficeId() == 0) {
                wx_Departments.setText("");
            } else {
                // Departments are looked up by row id, like titles, while hospitals below are
                // matched on the primaryid column.
                DepartMentInfodb infodb = DataSupport.find(DepartMentInfodb.class, doctorinfo.getOfficeId());
                departMentInid = doctorinfo.getOfficeId();
                if (infodb != null) {
                    wx_Departments.setText(infodb.getName());
                }
            }
            if (doctorinfo.getHospitalId() == 0) {
                wx_affiliated.setText("");
            } else {
                // The hospital id is matched as a string against primaryid, and only the first
                // match supplies the displayed name.
                List<HospitalInfodb> list = DataSupport.where("primaryid =?", doctorinfo.getHospitalId() + "").find(HospitalInfodb.class);
                hospitalInfoid = doctorinfo.getHospitalId();
                if (list != null && !list.isEmpty()) {
                    wx_affiliated.setText(list.get(0).getName());
                }
            }
        }
    }

    @Click(R.id.personal_RI_pic)
    public void personal_RI_pic() {
        // The index of the chosen dialog item goes to goToSelectPicture: 0 for the gallery, 1 for
        // the camera.
        DialogHelp.getSelectDialog(this, "选择图片", getResources().getStringArray(R.array.choose_picture), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                goToSelectPicture(which);
            }
        }).show();
    }

    /**
     * Checks run in this order: birthday required, email optional but validated when present, then
     * network. Only then does the submit start, either through a portrait upload or directly.
     */
    @Click(R.id.btn_submit)
    public void btn_submit() {
        if (ISEmpty("请选择出生日期", if_birthday.getText().toString().trim())) return;
        // The length check lets an empty email pass without validation.
        if (ed_email.getText().toString().length() > 0 && ed_email.getText().toString().trim() != null) {
            if (!TimeZoneUtil.isEmail(ed_email.getText().toString().trim())) {
                LogAndToastUtil.toast(this, "邮箱格式不正确!");
                return;
            }
        }
        if (isNetConnect()) {
            showDialog();
            if (protraitPath != null) {
                List<File> files = new ArrayList<>();
                files.add(new File(protraitPath));
                // Submission continues in updateInit once the uploader returns the image URL.
                updataPhoto(files);
            } else {
                // The existing cover path is resent so the server keeps the current portrait.
                SubmitUserInfo(doctorinfo.getCover());
            }
        } else {
            DetectionNewWork();
        }
    }

    /**
     * Collects the form values and sends them in one presenter call. sex keeps its previous value,
     * initially 0, when neither radio button is checked.
     */
    public void SubmitUserInfo(String url) {
        String true_name = tx_name.getText().toString().trim();
        String nick = ed_nick.getText().toString().trim();
        String email = ed_email.getText().toString().trim();
        String address = ed_address.getText().toString().trim();
        String remark = et_remark.getText().toString().trim();
        String birthday = if_birthday.getText().toString().trim();
        if (rb_man.isChecked()) {
            sex = 1;

        }
        if (rb_woman.isChecked()) {
            sex = 0;
        }
        true_name = true_name == null && true_name.length() == 0 ? "" : true_name;
        address = address == null && address.length() == 0 ? "" : address;
        nick = nick == null && nick.length() == 0 ? "" : nick;
        email = email == null && email.length() == 0 ? "" : email;

        // Ids are sent as decimal strings, and the phone comes from the cached record, not from
        // the form.
        personalPresenter.SubmitAllUserInformation(true_name, nick, email, birthday, sex + "",
                PositonInfoid + "", hospitalInfoid + ""
                , departMentInid + "", address
                , doctorinfo.getPhone(), remark, url);
        // Visit slots are uploaded only if they loaded from the server and a slot was toggled on
        // this screen. Otherwise the slots on the server are left untouched.
        if (isclick && isVisitLoaded){//如果点击了出诊信息，上传出诊信息
            PostAmendVisition();
        }
    }

    /**
     * Keys of the slots currently marked, such as "3-2"; filled from the server in showinfo_cd and
     * changed by clickJobInfo.
     */
    private HashSet<String> joblist = new HashSet<>();

    /**
     * 上传坐诊信息
     */
    public void PostAmendVisition() {
        // With no slot marked, the literal "0-0" is sent in place of a list.
        if (joblist == null || joblist.size() == 0) {
            personalPresenter.UpdateAmendVisitinfo("0-0");
            return;
        }
        JSONArray array = new JSONArray();
        String s = JSON.toJSONString(joblist);
        // Joins the keys with commas and drops the trailing one: {"1-1","3-2"} gives "1-1,3-2,"
        // and then "1-1,3-2". A HashSet has no fixed order, so the order of keys in the string can
        // vary.
        String result = "";
        for (String tmp : joblist) {
            result += tmp + ",";
        }
        String s2 = result.substring(0, result.length() - 1);
        // Builds the same comma-joined form for the display names, appending to whatever jobname
        // already holds.
        for (String string : joblistname) {
            jobname += string + ",";
        }
        jobname = jobname.substring(0, jobname.length() - 1);
        personalPresenter.UpdateAmendVisitinfo(s2);
    }

    /**
     * Requests on the IO scheduler and delivers on the main thread. On error only a toast is shown
     * and isVisitLoaded stays false, so SubmitUserInfo will not overwrite the server's slots with
     * an unloaded grid.
     */
    public void GetAmendVisitinfo() {
        RetrofitConnection.getRoutineApi().SelectAmendVisitiInfo(userCode, doctorinfo.getId() + "")
                .subscribeOn(Schedulers.io())               //执行在io线程
                .observeOn(AndroidSchedulers.mainThread())  //执行在UI线程
                .subscribe(new Observer<GetAmendVisitInfo>() { //回调在UI线程
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogAndToastUtil.toast(PersonalActivity.this, "出诊信息加载失败");
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(@NonNull GetAmendVisitInfo json) {
                        showinfo_cd(json);
                        isVisitLoaded = true;
                    }
                });
    }

    /**
     * Marks each grid cell whose key appears in the server list and records the matching keys and
     * names. Server entries that are not among the 21 known keys are ignored.
     */
    private void showinfo_cd(GetAmendVisitInfo json) {
        List<String> visitInfo = json.getVisitInfo();
        if (visitInfo != null) {
            AmendSize = visitInfo.size();
        }
        TextView tx;
        if (visitInfo != null) {
            // setCompoundDrawables draws a drawable at its existing bounds, so the bounds are set
            // to the icon's own size first.
            Drawable nav_up = getResources().getDrawable(R.mipmap.ico_c);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            for (String key : hashMap.keySet()) {
                for (String str : visitInfo) {
                    if (str.equals(key)) {
                        joblist.add(key);
                        ViseLog.d("显示出诊信息  " + joblist.size());
                        // The map holds the view id as an Integer; it is turned into an int
                        // through its string form and used to find the cell.
                        tx = (TextView) findViewById(Integer.parseInt(hashMap.get(key) + ""));
                        tx.setCompoundDrawables(nav_up, null, null, null);
                        tx.setText("出诊");
                    }
                }
            }

            // A second pass over the name map gives joblistname the same slots as joblist, so the
            // two sets stay in step.
            for (String key : outcalls.keySet()) {
                String value = outcalls.get(key);
                for (String str : visitInfo) {
                    if (str.equals(key)) {
                        joblistname.add(value);
                        ViseLog.d("显示出诊信息  " + joblistname.size());
                    }
                }
            }

        }
    }

    static SparseArray<String> idss = new SparseArray<>();
    //出诊时段编号 -> 对应的控件id
    static Map<String, Integer> hashMap = new TreeMap<String, Integer>(new Comparator<String>() {
        @Override
        public int compare(String o1, String o2) {
            return o1.compareTo(o2);
        }
    });
    //出诊时段编号 -> 时段名称
    static Map<String, String> outcalls = new TreeMap<String, String>(new Comparator<String>() {
        @Override
        public int compare(String o1, String o2) {
            return o1.compareTo(o2);
        }
    });

    static {
        hashMap.put("1-1", R.id.day_1_1);
        outcalls.put("1-1", "星期一上午");

        hashMap.put("1-2", R.id.day_1_2);
        outcalls.put("1-2", "星期一下午");

        hashMap.put("1-3", R.id.day_1_3);
        outcalls.put("1-3", "星期一晚上");

        hashMap.put("2-1", R.id.day_2_1);
        outcalls.put("2-1", "星期二上午");

        hashMap.put("2-2", R.id.day_2_2);
        outcalls.put("2-2", "星期二下午");

        hashMap.put("2-3", R.id.day_2_3);
        outcalls.put("2-3", "星期二晚上");

        hashMap.put("3-1", R.id.day_3_1);
        outcalls.put("3-1", "星期三上午");

        hashMap.put("3-2", R.id.day_3_2);
        outcalls.put("3-2", "星期三下午");

        hashMap.put("3-3", R.id.day_3_3);
        outcalls.put("3-3", "星期三晚上");

        hashMap.put("4-1", R.id.day_4_1);
        outcalls.put("4-1", "星期四上午");

        hashMap.put("4-2", R.id.day_4_2);
        outcalls.put("4-2", "星期四下午");

        hashMap.put("4-3", R.id.day_4_3);
        outcalls.put("4-3", "星期四晚上");

        hashMap.put("5-1", R.id.day_5_1);
        outcalls.put("5-1", "星期五上午");

        hashMap.put("5-2", R.id.day_5_2);
        outcalls.put("5-2", "星期五下午");


        hashMap.put("5-3", R.id.day_5_3);
        outcalls.put("5-3", "星期五晚上");

        hashMap.put("6-1", R.id.day_6_1);
        outcalls.put("6-1", "星期六上午");

        hashMap.put("6-2", R.id.day_6_2);
        outcalls.put("6-2", "星期六下午");

        hashMap.put("6-3", R.id.day_6_3);
        outcalls.put("6-3", "星期六晚上");

        hashMap.put("7-1", R.id.day_7_1);
        outcalls.put("7-1", "星期天上午");

        hashMap.put("7-2", R.id.day_7_2);
        outcalls.put("7-2", "星期天下午");

        hashMap.put("7-3", R.id.day_7_3);
        outcalls.put("7-3", "星期天晚上");
    }

    /**
     * Set by any slot toggle and not reset afterwards; together with isVisitLoaded it decides
     * whether SubmitUserInfo uploads the slots.
     */
    boolean isclick = false;
    boolean isVisitLoaded = false;

    /**
     * Translates the tapped cell's view id into its slot key and display name.
     */
    @Click({R.id.day_1_1, R.id.day_1_2, R.id.day_1_3, R.id.day_2_1, R.id.day_2_2, R.id.day_2_3
            , R.id.day_3_1, R.id.day_3_2, R.id.day_3_3, R.id.day_4_1, R.id.day_4_2, R.id.day_4_3, R.id.day_5_1
            , R.id.day_5_2, R.id.day_5_3, R.id.day_6_1, R.id.day_6_2, R.id.day_6_3, R.id.day_7_1, R.id.day_7_2, R.id.day_7_3
    })
    void jobClick(View v) {
        switch (v.getId()) {
            case R.id.day_1_1:
                clickJobInfo(v, "1-1", "星期一上午");
                break;
            case R.id.day_1_2:
                clickJobInfo(v, "1-2", "星期一下午");
                break;
            case R.id.day_1_3:
                clickJobInfo(v, "1-3", "星期一晚上");
                break;
            case R.id.day_2_1:
                clickJobInfo(v, "2-1", "星期二上午");
                break;
            case R.id.day_2_2:
                clickJobInfo(v, "2-2", "星期二下午");
                break;
            case R.id.day_2_3:
                clickJobInfo(v, "2-3", "星期二晚上");
                break;
            case R.id.day_3_1:
                clickJobInfo(v, "3-1", "星期三上午");
                break;
            case R.id.day_3_2:
                clickJobInfo(v, "3-2", "星期三下午");
                break;
            case R.id.day_3_3:
                clickJobInfo(v, "3-3", "星期三晚上");
                break;
            case R.id.day_4_1:
                clickJobInfo(v, "4-1", "星期四上午");
                break;
            case R.id.day_4_2:
                clickJobInfo(v, "4-2", "星期四下午");
                break;
            case R.id.day_4_3:
                clickJobInfo(v, "4-3", "星期四晚上");
                break;
            case R.id.day_5_1:
                clickJobInfo(v, "5-1", "星期五上午");
                break;
            case R.id.day_5_2:
                clickJobInfo(v, "5-2", "星期五下午");
                break;
            case R.id.day_5_3:
                clickJobInfo(v, "5-3", "星期五晚上");
                break;
            case R.id.day_6_1:
                clickJobInfo(v, "6-1", "星期六上午");
                break;
            case R.id.day_6_2:
                clickJobInfo(v, "6-2", "星期六下午");
                break;
            case R.id.day_6_3:
                clickJobInfo(v, "6-3", "星期六晚上");
                break;
            case R.id.day_7_1:
                clickJobInfo(v, "7-1", "星期天上午");
                break;
            case R.id.day_7_2:
                clickJobInfo(v, "7-2", "星期天下午");
                break;
            case R.id.day_7_3:
                clickJobInfo(v, "7-3", "星期天晚上");
                break;
        }
    }

    //切换某一时段的出诊状态
    private void clickJobInfo(View v, String key, String name) {
        isclick = true;
        Drawable nav_up = getResources().getDrawable(R.mipmap.ico_c);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        if (v instanceof TextView) {
            TextView tx = (TextView) v;
            if (!"出诊".equals(tx.getText().toString())) {
                tx.setCompoundDrawables(nav_up, null, null, null);
                tx.setText("出诊");
                if (!joblist.contains(key)) {
                    joblist.add(key);
                }
                if (!joblistname.contains(name)) {
                    joblistname.add(name);
                }
            } else {
                tx.setCompoundDrawables(null, null, null, null);
                tx.setText("");
                if (joblist.contains(key)) {
                    joblist.remove(key);
                }
                if (joblistname.contains(name)) {
                    joblistname.remove(name);
                }
            }
        }
    }

    /**
     * Display names of the marked slots, kept alongside joblist.
     */
    private HashSet<String> joblistname = new HashSet<>();

    /**
     * Called by the presenter after a successful update. It sends the patient notice, then
     * requests the patient list, and the flow continues in OnGetMyPatientsBombSuccess.
     */
    @Override
    public void UpdateSuccess(String msg) {
        if (jobname != null) {//如果修改出诊信息就通知患者
            releaseDynameicPresenter.LXT_sendMessageOfPatient(doctorinfo.getRealName() + "修改坐诊时间!");
        }
        personalPresenter.LXT_GetMyPatientsBomb();
    }

    @Override
    public void UpdateDefeated(String msg) {
        msg(msg);
    }

    /**
     * Saves the returned record locally, shows the message, then waits two seconds on a worker
     * thread before dismissing and closing the screen.
     */
    @Override
    public void QueryInfo(String msg, DoctorinfoData doctorinfo) {
        AccountInfo.saveAccount(PersonalActivity.this, doctorinfo);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    pd.dismiss();
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        msg(msg);
    }

    /**
     * Final step of the success chain: posts a dynamic that starts now and ends at a fixed
     * far-future time, then closes the screen.
     */
    @Override
    public void OnGetMyPatientsBombSuccess(AnotherResult<PatientData> json) {
        msg("发布成功");
        if (doctorinfo.getRealName() != null) {//如果修改出诊信息就通知患者
            releaseDynameicPresenter.UpdateDoctorDynamic(doctorinfo.getRealName() + "修改坐诊时间!", formatss.format(new Date()), "2200-12-31 00:00:00");
        }
        finish();
    }

    /**
     * Any index other than 0 or 1 does nothing.
     */
    private void goToSelectPicture(int position) {
        switch (position) {
            case 0:
                startImagePick();
                break;
            case 1:
                startTakePhoto();
                break;
        }

    }

    /**
     * 24-hour timestamp pattern used as the start time of the posted dynamic.
     */
    SimpleDateFormat formatss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Opens a date picker that starts on today and cannot go past today. The chosen date fills the
     * birthday, and the age is recomputed and clamped at 0.
     */
    @Click(R.id.ll_birthday)
    public void birthday() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePicker.OnDateChangedListener onDateChangedListener2 = new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            }
        };
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are 0-based, like Calendar.MONTH, so they are set without
                // adjustment.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                // The yyyy-MM-dd result is already ten characters, so the substring keeps it
                // whole.
                if_birthday.setText(format.format(calendar.getTime()).substring(0, 10));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    int age = TimeZoneUtil.getAge(sdf.parse(format.format(calendar.getTime()).substring(0, 10)));
                    if (age > 0) {
                        if_age.setText(age + "");
                    } else {
                        if_age.setText(0 + "");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        };
        DatePickerDialog dialog = new DatePickerDialog(this, onDateSetListener, year, month, day);
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.setTitle("选择出生日期");
        dialog.show();
    }

    /**
     * Request code 2 returns the chosen image to onActivityResult. Before KitKat a generic content
     * chooser is used; from KitKat on, a pick from the media store.
     */
    private void startImagePick() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        }
    }


    /**
     * Needs mounted external storage and creates the camera folder if missing; without storage it
     * shows a toast and nothing starts.
     */
    private void startTakePhoto() {
        //判断是否挂载了SD卡
        String savePath = "";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            savePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/oschina/Camera/";
            File saveDir = new File(savePath);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
        }

        if (StringUtils.isEmpty(savePath)) {
            LogAndToastUtil.toast(this, "无法保存照片，请检查SD卡是否挂载");
            return;
        }

        // The second-resolution timestamp gives each shot its own name, of the form
        // osc_yyyyMMddHHmmss.jpg.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date());
        String fileName = "osc_" + timeStamp + ".jpg";// 照片命名
        File out = new File(savePath, fileName);
        origUri = Uri.fromFile(out);
        theLarge = savePath + fileName;// 该照片的绝对路径
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android自带的照相机
        intent.putExtra(MediaStore.EXTRA_OUTPUT, origUri);
        // Request code 1 returns to onActivityResult, which then crops origUri.
        startActivityForResult(intent, 1);
    }

    /**
     * The request codes form a chain: gallery (2) or camera (1) leads to crop, and crop (0) leads
     * to uploadNewPhoto. A result other than RESULT_OK is ignored, so cancelling any step ends the
     * chain.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0://裁剪后
                    uploadNewPhoto();
                    break;
                case 1://拍照后
                    startActionCrop(origUri);// 拍照后裁剪
                    break;
                case 2://选择好时
                    startActionCrop(data.getData());// 选择图库后 照片更换后裁剪
                    break;
            }
        }
    }


    /**
     * Asks the system crop activity for a square CROP x CROP image written to a fresh temp file,
     * with scaling up allowed for small sources. The result comes back under request code 0.
     */
    private void startActionCrop(Uri data) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");// 设置数据源
        intent.putExtra("output", getUploadTempFile(data));// 指定输出地点
        intent.putExtra("crop", "true");// 允许编辑操作
        intent.putExtra("aspectX", 1);// 裁剪比例x轴的分数
        intent.putExtra("aspectY", 1);// 裁剪比例Y轴的分数
        intent.putExtra("outputX", CROP);// 裁剪后的x轴尺寸
        intent.putExtra("outputY", CROP);// 裁剪后的y轴尺寸
        intent.putExtra("scale", true);// 是否支持缩放
        intent.putExtra("scaleUpIfNeeded", true);// 是否在小于规定输出尺寸时放大
        startActivityForResult(intent, 0);
    }


    /**
     * Only previews the cropped file in the avatar view. The upload itself happens at submit time
     * through protraitPath, and a missing file is reported with a toast.
     */
    private void uploadNewPhoto() {
        // 获取头像缩略图
        if (!StringUtils.isEmpty(protraitPath) && protraitFile.exists()) {
            protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath, CROP,
                    CROP);
            Bitmap bitmap2 = BitmapFactory.decodeFile(protraitPath);
            ViseLog.d("ls" + protraitPath);
            personal_RI_pic.setImageBitmap(bitmap2);//展示修改后的bitmap
        } else {
            LogAndToastUtil.toast(this, "图像不存在，上传失败");
        }
    }


    /**
     * 获取更新头像的临时文件
     */
    private Uri getUploadTempFile(Uri uri) {
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            File savedir = new File(FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        } else {
            LogAndToastUtil.toast(this, "无法保存上传的头像，请检查SD卡是否挂载");
            return null;
        }
        // 裁剪头像的绝对路径
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date());

        // Two ways of resolving the source to an absolute path are tried in turn, so the suffix
        // can be read from either kind of Uri.
        String cropFilePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);
        if (StringUtils.isEmpty(cropFilePath)) {
            cropFilePath = ImageUtils.getAbsoluteImagePath(this, uri);
        }
        String cropFileSuffix = FileUtil.getFileFormat(cropFilePath);
        if (StringUtils.isEmpty(cropFileSuffix)) {
            cropFileSuffix = "jpg";
        }

        protraitPath = FILE_SAVEPATH + "osc_crop_" + timeStamp + "." + cropFileSuffix;
        protraitFile = new File(protraitPath);

        cropUri = Uri.fromFile(protraitFile);
        return this.cropUri;
    }

    @Click(R.id.wx_zhicheng)
    public void wx_zhicheng() {
        // Single-level picker over the title list; the selected item's primaryid is kept for
        // submission.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = PositonInfoList.get(options1).getPickerViewText();
                PositonInfoid = PositonInfoList.get(options1).getPrimaryid();
                wx_zhicheng.setText(tx);
            }
        })
                .setTitleText("所属单位")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(true)
                .build();
        pvOptions.setPicker(PositonInfoList);
        pvOptions.show();
    }

    /**
     * 科室信息
     */
    @Click(R.id.wx_Departments)
    public void wx_Departments() {
        options1departMentInfo.clear();
        options1departMentInfo = ListDepartment(0);
        for (int i = 0; i < options1departMentInfo.size(); i++) {
            List<DepartMentInfodb> options2Items = ListDepartment(options1departMentInfo.get(i).getPrimaryid());
            options2departMentInfo.add(options2Items);
        }
        OptionsPickerView

                pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The name and primaryid both come from the chosen child; the top-level department
                // itself is never stored.
                String tx = options2departMentInfo.get(options1).get(options2).getName();
                wx_Departments.setText(tx);
                departMentInid = options2departMentInfo.get(options1).get(options2).getPrimaryid();
            }
        })
                .setTitleText("科室选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(options1departMentInfo, options2departMentInfo);
        pvOptions.show();
    }

    /**
     * Linear filter over the cached departments by parent id; passing 0 returns the top level.
     */
    public List<DepartMentInfodb> ListDepartment(int id) {
        int size = departMentInfoDBList.size();
        List<DepartMentInfodb> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (departMentInfoDBList.get(i).getPid() == id) {
                list.add(departMentInfoDBList.get(i));
            }
        }
        return list;
    }

    /**
     * 所属单位信息
     */
    @Click(R.id.wx_affiliated)
    public void wx_affiliated() {
        for (int i = 0; i < inspectionTypeInfos.size(); i++) {//二级列表
            List<HospitalInfodb> options2Items = list(inspectionTypeInfos.get(i).getPrimaryid());
            options2departMentInfo1.add(options2Items);
        }
        //条件选择
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // An area with no hospitals yields an empty second level, so the selection is
                // ignored.
                if (options2departMentInfo1.get(options1).isEmpty()) {
                    return;
                }
                String tx = options2departMentInfo1.get(options1).get(options2).getName();
                hospitalInfoid = options2departMentInfo1.get(options1).get(options2).getPrimaryid();
                wx_affiliated.setText(tx);
            }
        })
                .setTitleText("省份信息")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(true)
                .build();

        // provinceList and inspectionTypeInfos both come from getaerainfo(); the picker relies on
        // their indices matching the hospital lists built above.
        pvOptions.setPicker(provinceList, options2departMentInfo1);
        pvOptions.show();
    }

    /**
     * Linear filter over the cached hospitals by province id; an unmatched id gives an empty list.
     */
    private List<HospitalInfodb> list(int root_id) {
        int size = two.size();
        List<HospitalInfodb> list2 = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (two.get(i).getProvinceID() == root_id) {
                list2.add(two.get(i));
            }
        }
        return list2;
    }

    /**
     * Called by the uploader once the portrait upload finishes; with a null URL no profile
     * submission is made.
     */
    @Override
    public void updateInit(String picUrl) {
        //头像上传完成后提交资料
        if (picUrl != null) {
            SubmitUserInfo(picUrl);
        }
    }


    public void updataPhoto(List<File> imagePaths) {
        pictureConstant.PostPicture(imagePaths);
    }

    /**
     * Three index-aligned levels for the address picker: provinces, then each province's cities,
     * then each city's areas.
     */
    private ArrayList<HospitalBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Set only through MSG_LOAD_SUCCESS on the handler, so ed_address opens only after
     * initJsonData has filled all three lists.
     */
    private boolean isLoaded = false;
    /**
     * Remembers the parser thread so a repeated MSG_LOAD_DATA does not start a second one.
     */
    private Thread thread;
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Joins the three picked names into one string; a city without areas adds the "" placeholder,
     * so the province and city names stand alone.
     */
    @Click(R.id.ed_address)
    public void ed_address() {
        if (!isLoaded) {
            msg("数据加载中,请稍后");
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                String province = options1Items.get(options1).getPickerViewText();
                String city = options2Items.get(options1).get(options2);

                String area = options3Items.get(options1).get(options2).get(options3);

                String tx = province + city + area;

                ed_address.setText(tx);
            }
        })
                .setTitleText("地区选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Created while the activity is being constructed, so it processes messages on the main
     * thread; the worker thread reports back to the UI through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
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
                    LogAndToastUtil.toast(PersonalActivity.this, "解析数据失败", "");
                    break;
            }
        }
    };

    /**
     * Runs on the worker thread and fills the three lists before posting MSG_LOAD_SUCCESS.
     */
    private void initJsonData() {
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<HospitalBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;
        ViseLog.d(options1Items);

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // One empty entry keeps every city with a third-level list, so all three
                    // picker levels have matching lengths.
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

        // If parsing failed, parseData has already posted MSG_LOAD_FAILED and returned an empty
        // list, and loading is still marked done here.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Parses the top-level JSON array, then maps each object to a HospitalBean through Gson. On
     * any exception it posts MSG_LOAD_FAILED and returns the items parsed so far.
     */
    public ArrayList<HospitalBean> parseData(String result) {//Gson 解析
        ArrayList<HospitalBean> detail = new ArrayList<>();
        try {
            org.json.JSONArray data = new org.json.JSONArray(result);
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

    @Override
    public void onDefeated(String msg) {

    }

    @Override
    public void Submitinfo(String msg) {

    }

    /**
     * A successful mass message closes the screen.
     */
    @Override
    public void OnMassSuccess(String msg) {
        finish();
    }

    @Override
    public void OnMassDefeated(String msg) {

    }

    /**
     * Sends a fixed text notice with the doctor's name, through the chat client, to the
     * conversation named by the argument.
     */
    public void SendMessage(String sendtmessage) {
        String text = "[动态修改]\n" +
                "--------------------------------------------------\n" +
                "\n" +
                doctorinfo.getRealName() + "修改了坐诊信息!\n" +
                "\n" +
                "--------------------------------------------------\n" +
                "以上为自动通知，如有疑问请及时回复。";
        EMMessage message = EMMessage.createTxtSendMessage(text, sendtmessage);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @Override
    public void OnSuccess(AnotherResult<DynamicListBean> json) {
    }

    @Override
    public void OnGetPatientsBombDefeated(String msg) {
    }

    @Override
    public void OnDefeated(String msg) {

    }

    @Override
    public void OnSuccess(String msg) {

    }
}
