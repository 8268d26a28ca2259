/*
 * Edits the basic profile of one patient passed in as the patientData extra. After the views bind,
 * init fills every widget from that object, starts a one-time background parse of the bundled
 * region JSON for the address picker, and creates the presenter. Click handlers open pickers and
 * dialogs that write the chosen text into widgets and keep chosen ids in string fields.
 * action_save then merges those ids with the stored patient values and submits them through the
 * presenter. The same presenter searches for and links a donor patient, and reports back through
 * the DonatorView callbacks implemented below.
 */
package com.jalvaza.hdoctor.view.patient;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.BasicData.Aerainfodb;
import com.jalvaza.hdoctor.model.BasicData.BloodTypeInfodb;
import com.jalvaza.hdoctor.model.BasicData.GetProtoPathyInfodb;
import com.jalvaza.hdoctor.model.BasicData.HospitalInfodb;
import com.jalvaza.hdoctor.model.BasicData.KidneySourceTypedb;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.model.medicalmodel.DonatorPatientBean;
import com.jalvaza.hdoctor.model.medicalmodel.HospitalBean;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.presenter.DonatorPatientPresenter;
import com.jalvaza.hdoctor.utils.GetJsonDataUtil;
import com.jalvaza.hdoctor.utils.LogAndToastUtil;
import com.jalvaza.hdoctor.utils.TimeZoneUtil;
import com.jalvaza.hdoctor.utils.UrlUtils;
import com.jalvaza.hdoctor.view.adapter.DonatorPatientAdapter;
import com.jalvaza.hdoctor.view.viewinterface.DonatorView;
import com.jalvaza.hdoctor.widght.ThreeTextViewWidget;
import com.jalvaza.hdoctor.widght.TwoTextViewWidget;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.litepal.crud.DataSupport;

/**
 * The annotation processor binds the layout and inflates the save menu; clicks and the menu item
 * reach the annotated methods below.
 */
@EActivity(R.layout.activity_basics)
@OptionsMenu(R.menu.menu_save)
public class BasicsActivity extends BaseActivity implements DonatorView{

    @ViewById(R.id.nick)
    EditText nick;

    @ViewById(R.id.shengri)
    ThreeTextViewWidget shengri;

    @ViewById(R.id.ll_gt)
    LinearLayout ll_gt;

    /**
     * Age display. It is filled from the stored birthday, set by the age picker, or recalculated
     * when a birthday is picked.
     */
    @ViewById(R.id.age)
    ThreeTextViewWidget ages;

    @ViewById(R.id.phone)
    ThreeTextViewWidget phone;

    @ViewById(R.id.btn1)
    RadioButton btn1;

    @ViewById(R.id.btn2)
    RadioButton btn2;

    @ViewById(R.id.xuexing)
    ThreeTextViewWidget xuexing;

    @ViewById(R.id.dizhi)
    ThreeTextViewWidget dizhi;

    @ViewById(R.id.shoushu)
    ThreeTextViewWidget shoushu;

    @ViewById(R.id.apparatus)
    ThreeTextViewWidget apparatus;

    @ViewById(R.id.yiyuan)
    ThreeTextViewWidget yiyuan;

    @ViewById(R.id.concerned_doctorname)
    EditText concerned_doctorname;

    /**
     * Shows how long ago the operation was. It is derived from the operation time in initData, and
     * again whenever a new date is picked in shoushu, rather than typed.
     */
    @ViewById(R.id.surgerytimes)
    TwoTextViewWidget surgerytimes;

    @ViewById(R.id.realname)
    TwoTextViewWidget realname;

    @ViewById(R.id.yuanfa)
    TextView yuanfa;

    @ViewById(R.id.tv_title)
    RadioGroup rg_title;

    @ViewById(R.id.basics_tv_consubstantiality)
    EditText basics_tv_consubstantiality;

    @ViewById(R.id.imageView_touxiang_mine)
    ImageView imageView_touxiang_mine;

    @ViewById(R.id.imageView_touxiang_mine)
    RoundedImageView pic;

    /**
     * Patient being edited, delivered as an intent extra. initData checks it for null, but the
     * search, save and submit paths read it directly.
     */
    @Extra
    PatientData patientData;

    /**
     * Kept in a field so the primary-disease dialog's own buttons can dismiss it.
     */
    private AlertDialog alertDialog3;

    /**
     * Non-null once the region parsing thread has been started, which is how the MSG_LOAD_DATA
     * handler avoids starting a second one.
     */
    private Thread thread;

    /**
     * Donor search result dialog, kept so SubmitSuccess and OnDefeated can close it.
     */
    AlertDialog dia;

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * These lookup lists are read from MainApplication once, when the activity object is
     * constructed. They then serve as picker data for the click handlers.
     */
    List<BloodTypeInfodb> bloodTypeInfos = MainApplication.getInstance().QueryBloodTypeinfo();
    List<GetProtoPathyInfodb> selectprimaryDiseases = MainApplication.getInstance().QuerySelectprimary();
    /**
     * inspectionTypeInfos and provinceList come from the same getaerainfo call. The hospital
     * groups built from one therefore line up, index by index, with the province column shown from
     * the other.
     */
    private List<Aerainfodb> inspectionTypeInfos = MainApplication.getInstance().getaerainfo();
    private List<HospitalInfodb> two = MainApplication.getInstance().gethospitalInfos();
    /**
     * One hospital list per province, in province order, filled by yiyuan and used as the picker's
     * second column.
     */
    private List<List<HospitalInfodb>> options2departMentInfo1 = new ArrayList<>();
    private List<Aerainfodb> provinceList = MainApplication.getInstance().getaerainfo();
    private List<KidneySourceTypedb> kidneySourceTypedbs = MainApplication.getInstance().QuerKidneySourceListInfo();
    /**
     * Sized once here from the disease list; ll_yuanfa refills its entries every time the dialog
     * opens.
     */
    String[] diseaseArray = new String[selectprimaryDiseases.size()]; //患者原发病

    /**
     * bloodID, kidneySource and hospitalInfoid stay null until the user picks a value, and
     * action_save uses that null to fall back to the stored patient values. Xuexingname holds the
     * last accepted blood type name, and yuanfacontent the current primary disease text.
     */
    String bloodID,kidneySource,hospitalInfoid,Xuexingname,commonId,doctornames,YuandaContents,YuanfaID,yuanfacontent,time;

    DoctorinfoData doctorinfo = MainApplication.getInstance().getDoctorInfo();
    boolean issubmit = false;

    /**
     * Set from the radio buttons just before saving: btn1 gives 1 and btn2 gives 0, matching how
     * initData checks them.
     */
    int sex;

    @AfterViews
    void init(){
        initToolbar();
        initView();
        initData();
        Forbidsymbol(basics_tv_consubstantiality);
    }

    @Override
    protected void initView() {
        // Starts the region JSON parse through the handler rather than directly; the handler
        // decides whether a thread is already running.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        // The presenter created here is used by ll_refresh1, the donor list dialog and
        // action_save.
        donatorPatientPresenter = new DonatorPatientPresenter(this);
    }

    @Override
    protected void initData() {
        // With no patient extra, every widget keeps its layout default.
        if (patientData != null) {
            if (patientData.getCover() != null) {
                // The stored cover is a relative path appended to the photo base URL. A patient
                // without one gets the bundled placeholder image.
                Glide.with(this).load(PublicConstant.PHOTOSURLS + patientData.getCover())
                        .crossFade()
                        .into(pic);
            } else {
                Glide.with(getApplicationContext())
                        .load(R.mipmap.patient12).into(pic);
            }
            if (patientData.getSupervisorDoctor() != null) {
                concerned_doctorname.setText("" + patientData.getSupervisorDoctor());
            }

            if (patientData.getProtopathy() != null) {
                yuanfa.setText("" + patientData.getProtopathy());
                // Seeding yuanfacontent here lets tv_look_yuanfa show the stored text before any
                // new selection is made.
                yuanfacontent = "" + patientData.getProtopathy();
            }
            if (patientData.getRealName() != null) {
                realname.setText(patientData.getRealName());
            }
            if (patientData.getPhone() != null) {
                phone.setText(patientData.getPhone());
            }
            if (patientData.getNick() != null) {
                nick.setText(patientData.getNick());
            }
            if (patientData.getBirthday() != null && patientData.getBirthday().length() > 0) {
                // Only the first ten characters, the yyyy-MM-dd date part, are shown.
                shengri.setText(patientData.getBirthday().substring(0, 10));
            }
            if (patientData.getAddress() != null) {
                dizhi.setText(patientData.getAddress());
            }
            // Sex 0 checks btn2 and sex 1 checks btn1; any other value leaves both radio buttons
            // as the layout sets them.
            if (patientData.getSex() == 0) {
                btn2.setChecked(true);
            }
            if (patientData.getSex() == 1) {
                btn1.setChecked(true);
            }
            if (patientData.getBloodId() != 0) {
                // The stored blood id is matched against the primaryid column of the local LitePal
                // table, and the name of the first row is shown. Xuexingname is seeded here so
                // that cancelling a later pick restores this name.
                List<BloodTypeInfodb> bloodTypeInfodbs = DataSupport.where("primaryid=?", "" + patientData.getBloodId()).find(BloodTypeInfodb.class);
                String name = bloodTypeInfodbs.get(0).getName();
                Xuexingname = name;
                xuexing.setText(name);
            }
            if (patientData.getPatientOperationInfo() != null) {
                if (patientData.getPatientOperationInfo().getOperationTime() != null) {
                    shoushu.setText(patientData.getPatientOperationInfo().getOperationTime().substring(0, 10));
                    String strdate = patientData.getPatientOperationInfo().getOperationTime();
                    // The current time is rounded to whole seconds by a format round trip. It and
                    // the stored operation time are parsed with the same pattern, so the stored
                    // value must be in yyyy-MM-dd HH:mm:ss form.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    Date date = new Date();
                    String strTime = simpleDateFormat.format(date);
                    Date dateFirst = null;
                    try {
                        date = simpleDateFormat.parse(strTime);
                        dateFirst = simpleDateFormat.parse(strdate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The millisecond gap is divided by 86,400,000 and truncated to whole days.
                    // For 400 days, 400 / 365 gives 1 year, 35 / 30 gives 1 month and 35 % 30
                    // leaves 5 days, shown as 1年1月5天. Zero parts are dropped, so 30 days shows 1月.
                    Long l = (date.getTime() - dateFirst.getTime()) / (1000 * 60 * 60 * 24);
                    //  按每年365天、每月30天折算，未考虑闰年
                    Long l1 = l / 365;
                    Long l2 = l % 365 / 30;
                    Long l3 = l % 365 % 30;
                    StringBuffer stringBuffer = new StringBuffer();
                    if (l1 > 0) {
                        stringBuffer.append(l1 + "年");
                    }
                    if (l2 > 0) {
                        stringBuffer.append(l2 + "月");
                    }
                    if (l3 > 0) {
                        // Both branches append the same text here, unlike shoushu, which adds 零
                        // before the days when there are whole years.
                        if (l1 > 0) {

                            stringBuffer.append(l3 + "天");
                        } else {
                            stringBuffer.append(l3 + "天");
                        }
                    }
                    // An operation less than one day old yields no parts at all, so 1天 is shown
                    // instead of an empty label.
                    if (l1 == 0 && l2 == 0 && l3 == 0) {
                        surgerytimes.setText("1天");
                    } else {
                        surgerytimes.setText(stringBuffer.toString());
                    }
                }
                if (patientData.getPatientOperationInfo().getSourceId() != 0) {
                    // The kidney source id and the hospital id are resolved to names through the
                    // same primaryid lookup as blood type. A hospital id of 0 clears the hospital
                    // label instead.
                    List<KidneySourceTypedb> sourceTypedbs = KidneySourceTypedb.where("primaryid=?", "" + patientData.getPatientOperationInfo().getSourceId()).find(KidneySourceTypedb.class);
                    String name = sourceTypedbs.get(0).getName();
                    if (name != null) {
                        apparatus.setText(name);
                    }
                }
                if (patientData.getPatientOperationInfo().getHospitalId() == 0) {
                    yiyuan.setText("");
                } else {
                    List<HospitalInfodb> hospitalInfodbs = DataSupport.where("primaryid =?", "" + patientData.getPatientOperationInfo().getHospitalId()).find(HospitalInfodb.class);
                    String name = hospitalInfodbs.get(0).getName();
                    if (name != null) {
                        yiyuan.setText(name);
                    }
                }
                if (patientData.getPatientOperationInfo().getCommonName() != null) {
                    basics_tv_consubstantiality.setText(patientData.getPatientOperationInfo().getCommonName());
                }
            }
            // Age is recomputed from the stored birthday each time, using TimeZoneUtil.getage. An
            // age of 0 is shown as 1, while a negative result or a parse failure leaves the age
            // field unchanged.
            if (patientData.getBirthday() != null && patientData.getBirthday().length() > 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = sdf.parse(patientData.getBirthday());
                    int age = TimeZoneUtil.getage(date);
                    if (age > 0) {
                        ages.setText("" + age);
                    } else if (age == 0) {
                        ages.setText("1");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Click(R.id.apparatus)
    public void apparatus(){
        // The picker lists kidney source entries by their picker text. The chosen row's primaryid
        // goes into kidneySource for saving.
        OptionsPickerView pvOptions=new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String name = kidneySourceTypedbs.get(options1).getPickerViewText();
                apparatus.setText(name);
                kidneySource = ""+kidneySourceTypedbs.get(options1).getPrimaryid();
            }
        }).setTitleText("请选择血型").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setOutSideCancelable(true).build();
        pvOptions.setPicker(kidneySourceTypedbs);
        pvOptions.show();
    }

    @Click(R.id.shoushu)
    public void shoushu(){
        // The dialog opens on today's date.
        Calendar c = Calendar.getInstance();
        int year1 = c.get(Calendar.YEAR);
        int month1 = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePicker.OnDateChangedListener dateListener = new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
            }
        };
        DatePickerDialog sDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month);
                c.set(Calendar.DAY_OF_MONTH, day);
                // The first ten characters of format's output for the picked day are shown. They
                // are reused with 00:00:00 appended, so the gap below is measured from midnight of
                // that day.
                shoushu.setText(format.format(c.getTime()).substring(0, 10));
                String strTime = format.format(c.getTime());
                //比较差值
                String strdate = strTime+" 00:00:00";

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                Date date=new Date();
                String str=simpleDateFormat.format(date);
                Date dateFirst=null;
                try {
                    date=simpleDateFormat.parse(str);
                    dateFirst=simpleDateFormat.parse(strdate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                //  求出相差多少天
                Long l = (date.getTime() - dateFirst.getTime()) / (1000*60*60*24);
                //  按每年365天、每月30天折算，未考虑闰年
                Long l1 = l / 365;
                // This uses the same 365-day year and 30-day month split as initData. A day picked
                // 10 days ago gives 10天, and 400 days gives 1年1月零5天; 零 is added only when whole
                // years come before the days.
                Long l2 = l%365/30;
                Long l3 = l%365%30;
                StringBuffer stringBuffer = new StringBuffer();
                if (l1 > 0) {
                    stringBuffer.append(l1 + "年");
                }
                if (l2 > 0) {
                    stringBuffer.append(l2 + "月");
                }
                if (l3 > 0) {
                    if (l1 > 0) {

                        stringBuffer.append("零"+l3 + "天");
                    } else {
                        stringBuffer.append(l3 + "天");
                    }
                }
                // Picking today gives a zero gap, which is shown as 1天.
                if (l1 == 0 && l2 == 0 && l3 == 0) {
                    surgerytimes.setText("1天");
                } else {
                    surgerytimes.setText(stringBuffer.toString());
                }

            }
        }, year1, month1, day);
        DatePicker datePicker = sDialog.getDatePicker();
        // A maximum date of now keeps the picked day from being in the future, so the day count is
        // not negative.
        datePicker.setMaxDate(new Date().getTime()); //最大日期为当前
        sDialog.setTitle("请选择手术时间");
        sDialog.show();//显示设置框
    }

    @Click(R.id.age)
    public void age(){
        // Ages 1 to 100 are stored as strings, so picker index 0 means age 1.
        List<String> agelist = new ArrayList<>();
        for (int i = 1; i < 101; i++) {
            agelist.add(""+i);
        }
        OptionsPickerView pvOptions=new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String str = agelist.get(options1);
                ages.setText(str);
                // The birthday is reset to January 1 of the current year minus the picked age. The
                // year is taken from the first four characters of format's output, so picking 30
                // in year Y gives (Y-30)-01-01. Only the year is derived.
                int i = Integer.parseInt(str);
                String format1 = format.format(new Date());
                String substring = format1.substring(0, 4);
                int i1 = Integer.parseInt(substring);
                int i2 = i1 - i;
                shengri.setText(i2+"-01-01");
            }
        }).setTitleText("请选择年龄").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setOutSideCancelable(true).build();
        pvOptions.setPicker(agelist);
        pvOptions.show();
    }

    @Click(R.id.shengri)
    public void shengri(){
        Calendar c = Calendar.getInstance();
        int year2 = c.get(Calendar.YEAR);
        int month2 = c.get(Calendar.MONTH);
        int day2 = c.get(Calendar.DAY_OF_MONTH);
        DatePicker.OnDateChangedListener dateListener = new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
            }
        };
        DatePickerDialog bDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month);
                c.set(Calendar.DAY_OF_MONTH, day);
                // The picked date is shown as yyyy-MM-dd and parsed back to compute the age with
                // TimeZoneUtil.getAge. Zero or negative ages show 0 here, whereas initData shows 1
                // for age 0.
                shengri.setText(format.format(c.getTime()).substring(0, 10));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    int age = TimeZoneUtil.getAge(sdf.parse(format.format(c.getTime()).substring(0, 10)));
                    if (age > 0) {
                        ages.setText("" + age);
                    } else {
                        ages.setText("0");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }, year2, month2, day2);
        DatePicker datePicker = bDialog.getDatePicker();
        datePicker.setMaxDate(new Date().getTime());
        bDialog.setTitle("选择出生日期");
        bDialog.show();//显示设置框
    }

    /**
     * Opens a two-column picker with provinces in the first column and, for the selected province,
     * its hospitals in the second. The groups are built by filtering the full hospital list by
     * province id, one group per province, in the order of inspectionTypeInfos.
     */
    @Click(R.id.yiyuan)
    public void yiyuan(){
        /**
         * 按省份取出对应的医院列表
         */
        for (int i = 0; i < inspectionTypeInfos.size(); i++) {
            int primaryid = inspectionTypeInfos.get(i).getPrimaryid();
            List<HospitalInfodb> areaInQueryPrimaryid = list(primaryid);
            options2departMentInfo1.add(areaInQueryPrimaryid);
        }

        OptionsPickerView pvOptions=new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // A province with no hospitals has an empty second column, so the selection is
                    // ignored and the previous hospital stays.
                    if (options2departMentInfo1.get(options1).isEmpty()) {
                        return;
                    }
                    String name = options2departMentInfo1.get(options1).get(option2).getName();
                    // The hospital's primaryid is kept as text for action_save.
                    hospitalInfoid = ""+options2departMentInfo1.get(options1).get(option2).getPrimaryid();
                yiyuan.setText(name);
            }
        }).setTitleText("省份信息").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setOutSideCancelable(true).build();
        /**
         * 第一个参数：省份
         * 第二个参数：各省份下的医院
         */
        pvOptions.setPicker(provinceList, options2departMentInfo1);
        pvOptions.show();
    }

    /**
     * Scans all hospitals in order and keeps those whose province id equals the argument. An
     * unknown id yields an empty list.
     */
    private List<HospitalInfodb> list(int ProvinceID) {
        List<HospitalInfodb> mlists = new ArrayList<>();
        for (int i = 0; i < two.size(); i++) {
            if (two.get(i).getProvinceID() == ProvinceID) {
                mlists.add(two.get(i));
            }
        }
        return mlists;
    }

    /**
     * Blood types whose name contains 阴性 need confirmation before they are applied; other picks
     * are applied at once. The accepted name is kept in Xuexingname and the id in bloodID.
     */
    @Click(R.id.xuexing)
    public void xuexing(){
        OptionsPickerView pvOptions=new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String name = bloodTypeInfos.get(options1).getPickerViewText();
                if (name.indexOf("阴性") !=-1){
                    new AlertDialog.Builder(BasicsActivity.this)
                            .setTitle("确定选择\t\t"+name+"\t\t血型吗?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0,
                                                    int arg1) {
                                    //修改
                                    xuexing.setText(name);
                                    bloodID = ""+bloodTypeInfos.get(options1).getPrimaryid();
                                    Xuexingname = name;

                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // Cancelling puts back the last accepted name. Xuexingname is
                                    // set only from the stored patient or an accepted pick.
                                    xuexing.setText(Xuexingname);
                                }
                            })
                            .show();
                    // Returning here leaves the value to the confirm dialog's buttons, so the
                    // immediate assignment below runs only for names without 阴性.
                    return;
                }
                xuexing.setText(name);
                bloodID = ""+bloodTypeInfos.get(options1).getPrimaryid();
                Xuexingname = name;
            }
        }).setTitleText("请选择血型").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setOutSideCancelable(true).build();
        pvOptions.setPicker(bloodTypeInfos);
        pvOptions.show();
    }

    /**
     * The region lists are filled by the background thread. The picker is refused with a message
     * until MSG_LOAD_SUCCESS has set isLoaded.
     */
    @Click(R.id.dizhi)
    public void dizhi(){
        if (!isLoaded) {
            msg("数据加载中,请稍后");
            return;
        }
        OptionsPickerView pvOptions=new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Province, city and area texts are joined with no separator. Every city has at
                // least one area entry, an empty string when the data has none, so the three
                // columns stay aligned.
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2).get(options3);
                dizhi.setText(tx);
            }
        }).setTitleText("地区选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setOutSideCancelable(false).build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    @Click(R.id.tv_look_yuanfa)
    public void tv_look_yuanfa(){
        // Shows the current primary disease text, which is either the stored value or the last
        // confirmed selection from ll_yuanfa.
        new AlertDialog.Builder(this)
                .setMessage("原发病:  " + "\n\n描述:  " + yuanfacontent)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Multi-choice dialog over the primary disease names. Nothing is pre-checked, and checked
     * names are collected in click order. Confirming replaces the text with those names joined by
     * commas, so checking A then B gives A,B, and confirming with nothing checked clears it.
     */
    @Click(R.id.ll_yuanfa)
    public void ll_yuanfa(){
        final StringBuffer buf = new StringBuffer(100);
            /*读取可选择的列表的标签*/
        for (int i = 0; i < selectprimaryDiseases.size(); i++) {
            diseaseArray[i] = selectprimaryDiseases.get(i).getName();
        }
            /*保存选中的标签*/
        final List<String> selectedItems = new ArrayList<>();
        AlertDialog.Builder builderMultiChoice = new AlertDialog.Builder(this);
        builderMultiChoice.setTitle("原发病");
        builderMultiChoice.setMultiChoiceItems(diseaseArray, null, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            selectedItems.add(diseaseArray[which]);
                        } else {
                            // Unchecking removes the first equal name from the list, so the order
                            // of the remaining picks is kept.
                            selectedItems.remove(diseaseArray[which]);
                        }
                    }
                }
        );
        //点击弹出框内“确定”的监听
        builderMultiChoice.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (int i = 0; i < selectedItems.size(); i++) {
                    buf.append(selectedItems.get(i) + ",");
                }
                // 去掉末尾的逗号，未选择时为空
                String selected = buf.length() > 0 ? buf.toString().substring(0, buf.length() - 1) : "";
                yuanfa.setText("" + selected);
                yuanfacontent = ""+selected;
                yuanfa.setVisibility(View.VISIBLE);
                // The dialog is dismissed through alertDialog3, which is assigned below before the
                // dialog is shown.
                alertDialog3.dismiss();//点击完确定按钮取消对话框
            }
        });
        //点击弹出框内“取消”的监听
        builderMultiChoice.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog3.dismiss();//点击完取消按钮取消对话框
            }
        });
        alertDialog3 = builderMultiChoice.create();
        alertDialog3.show();
    }

    @Click(R.id.ll_refresh1)
    public void ll_refresh1(){
        // The search stops here when ISEmpty reports the text as empty. All-digit input must pass
        // UrlUtils.isLegalId or isTelPhoneNumber, otherwise the field is cleared with a message.
        // Text containing any non-digit goes to the search unchanged.
        if (ISEmpty("请输入搜索内容",basics_tv_consubstantiality.getText().toString().trim()))
            return;
        if (!TextUtils.isEmpty(basics_tv_consubstantiality.getText().toString().trim())){
            Pattern p = Pattern.compile("[0-9]*");
            Matcher m = p.matcher(basics_tv_consubstantiality.getText().toString().trim());
            if (m.matches()){
                if (UrlUtils.isLegalId (basics_tv_consubstantiality.getText().toString().trim())){

                }else if (UrlUtils.isTelPhoneNumber(basics_tv_consubstantiality.getText().toString().trim())){

                }else{
                    basics_tv_consubstantiality.setText("");
                    msg("请输入正确的号码");
                    return;
                }
            }
        }
        // The search sends the typed text, the patient id and an operation time. That time is the
        // stored one when present, and an empty string when the patient has no operation info at
        // all.
        if (patientData.getPatientOperationInfo()!=null){
            if (patientData.getPatientOperationInfo().getOperationTime()!=null){
                time = patientData.getPatientOperationInfo().getOperationTime();
            }
        }else{
            time = "";
        }
        donatorPatientPresenter.GetDonatorPatientInfoList(basics_tv_consubstantiality.getText().toString().trim(), patientData.getId()+"",time);

    }

    private DonatorPatientPresenter donatorPatientPresenter;
    List<DonatorPatientBean> mlist = null;

    /**
     * Receives the donor search result. A null result does nothing, and an empty list only shows a
     * message. Otherwise a dialog lists the donors, and tapping an item's submit button links that
     * donor to this patient through SubmitDonatorPatient.
     */
    @Override
    public void OnDonatorPatientinfoList(AnotherResult<DonatorPatientBean> result) {
        if (result != null){
            mlist = new ArrayList<>();
            if (result.getList()!=null && result.getList().size()>0){
                mlist.addAll(result.getList());
            }else{
                msg("暂无信息");
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.activity_donator_patient, null);
            builder.setView(view);
            // dia keeps the shown dialog so SubmitSuccess or OnDefeated can close it after the
            // link request finishes.
            dia = builder.show();
            RecyclerView view1 = view.findViewById(R.id.rv_list);
            view1.setLayoutManager(new LinearLayoutManager(this));
            DonatorPatientAdapter donatorPatientAdapter = new DonatorPatientAdapter();
            donatorPatientAdapter.addData(mlist);
            donatorPatientAdapter.setNewData(mlist);
            view1.setAdapter(donatorPatientAdapter);
            donatorPatientAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    DonatorPatientBean item = (DonatorPatientBean) adapter.getItem(position);
                    if (view.getId() == R.id.btn_don_submit){
                        donatorPatientPresenter.SubmitDonatorPatient(patientData.getId()+"", item.getId()+"",item.getRname());
                    }
                }
            });

        }
    }

    @Override
    public void OnDefeated(String code) {
        msg(code);
        if (dia != null) {
            dia.dismiss();
        }
    }

    /**
     * 提交信息
     * @param code
     */
    @Override
    public void SubmitSuccess(String code) {
        // Only the code 0x00000000 shows the success message and closes the donor dialog; other
        // codes are ignored here.
        if (code.equals("0x00000000")){
            msg("成功");
            dia.dismiss();
        }
    }

    @Override
    public void OnSuccess(String code) {
        // Applies the same success code check, with no dialog to close.
        if (code.equals("0x00000000")){
            msg("成功");
        }
    }

    /**
     * Save asks for confirmation first. On confirm, each value is chosen by precedence: a value
     * picked in this session first, then the stored patient value. Phone, cover, real name and ID
     * card are taken from patientData, and the rest from the widgets or picked ids.
     */
    @OptionsItem(R.id.action_save)
    public void action_save(){
        new AlertDialog.Builder(this)
                .setTitle("确定要编辑信息吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (btn1.isChecked()) {
                            sex = 1;
                        }
                        if (btn2.isChecked()) {
                            sex = 0;
                        }
                        String PatientID = ""+patientData.getId();
                        String Phone = ""+patientData.getPhone();
                        String cover = ""+patientData.getCover();
                        String nicks = nick.getText().toString().trim();
                        String realnames = ""+patientData.getRealName();
                        String supervisorDoctor = concerned_doctorname.getText().toString().trim();
                        String BloodType;
                        // bloodID is null until a blood type is accepted in xuexing, so in that
                        // case the stored blood id is sent.
                        if (bloodID!=null){
                            BloodType = ""+bloodID;
                        }else{
                            BloodType = ""+patientData.getBloodId();
                        }

                        String IDCard = ""+patientData.getIdCard();
                        String Birthday = shengri.getText().toString().trim();
                        String OperationTime = shoushu.getText().toString().trim();
                        String hospitalId;
                        // A picked hospital id wins. Without one, a patient with no operation info
                        // sends an empty string, and operation info with hospital id 0 sends null.
                        // The kidney source below follows the same three cases.
                        if (hospitalInfoid!=null){
                            hospitalId = ""+hospitalInfoid;
                        }else{
                            if (patientData.getPatientOperationInfo() == null){
                                hospitalId = "";
                            }else {
                                if (patientData.getPatientOperationInfo().getHospitalId()!=0){
                                    hospitalId = ""+patientData.getPatientOperationInfo().getHospitalId();
                                }else{
                                    hospitalId = null;
                                }
                            }
                        }

                        String sourceid;
                        if (kidneySource!=null){
                            sourceid = ""+kidneySource;
                        }else{
                            if (patientData.getPatientOperationInfo() == null){
                                sourceid = "";
                            }else {
                                if (patientData.getPatientOperationInfo().getSourceId()!=0){
                                    sourceid = ""+patientData.getPatientOperationInfo().getSourceId();
                                }else{
                                    sourceid = null;
                                }
                            }
                        }
                        // commonId is never picked on this screen. It is the stored nonzero id, or
                        // an empty string otherwise.
                        if (patientData.getPatientOperationInfo() != null){
                            if (patientData.getPatientOperationInfo().getCommonId()!=0){
                                commonId = ""+patientData.getPatientOperationInfo().getCommonId();
                            }else{
                                commonId = "";
                            }
                        }else{
                            commonId = "";
                        }

                        if (supervisorDoctor!=null){
                            doctornames = supervisorDoctor;
                        }else{
                            doctornames = "";
                        }

                        String address = dizhi.getText().toString().trim();
                        // The primary disease sent is whatever the yuanfa label shows, so a
                        // cancelled ll_yuanfa dialog leaves the stored value in place.
                        String protopathy = yuanfa.getText().toString().trim();
                        if (protopathy!=null){
                            YuandaContents = protopathy;
                        }else{
                            YuandaContents = "";
                        }
                        // All sixteen values go to the presenter in this fixed order, with sex
                        // sent as text.
                        donatorPatientPresenter.LXT_User_SubmitAllUserInformation(PatientID,Phone,cover,nicks,realnames,BloodType,IDCard,Birthday,sex+"",OperationTime,hospitalId,sourceid,commonId,address,doctornames,YuandaContents);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }})
                .show();

    }

    /**
     * Tapping the phone row hands the displayed number to call.
     */
    @Click(R.id.phone)
    public void phone(){
        if (phone.getText().toString().trim()!=null){
            call(phone.getText().toString().trim());
        }
    }

    private void call(String number) {
        // ACTION_DIAL opens the dialer with the number filled in, and the user still places the
        // call. FLAG_ACTIVITY_NEW_TASK starts the dialer as a new task.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Handler 接收数据
     */
    private static final int MSG_LOAD_DATA = 1;
    /**
     * Message codes for the handler: MSG_LOAD_DATA starts parsing, MSG_LOAD_SUCCESS marks the
     * region lists ready, and MSG_LOAD_FAILED reports a parse error.
     */
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;

    /**
     * Read by dizhi, and set only on the handler's thread when MSG_LOAD_SUCCESS arrives.
     */
    private boolean isLoaded = false;

    /**
     * Three parallel picker columns for the address picker: provinces, then each province's city
     * names, then each province's per-city area names. Index i in each list refers to the same
     * province.
     */
    private ArrayList<HospitalBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Created without a Looper argument while the activity is constructed on the main thread.
     * Messages sent from the parsing thread are therefore handled on the main thread, where
     * isLoaded is set and the toast is shown.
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
                    LogAndToastUtil.toast(BasicsActivity.this,"解析数据失败","");
                    break;
            }
        }
    };

    /**
     * Runs on the background thread. It reads province.json, turns it into province beans and
     * builds the city and area columns from them, then posts MSG_LOAD_SUCCESS. A city with areas a
     * and b gets the column [a, b], and a city with none gets [""].
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this,"province.json");//获取assets目录下的json文件数据

        ArrayList<HospitalBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // Each province appends exactly one city list and one area list, which keeps the three
        // columns the same length.
        for (int i=0;i<jsonBean.size();i++){//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）


            for (int c=0; c<jsonBean.get(i).getCityList().size(); c++){//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        ||jsonBean.get(i).getCityList().get(c).getArea().size()==0) {
                    City_AreaList.add("");
                }else {

                    for (int d=0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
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
        // This is posted after any run of parseData, including one that sent MSG_LOAD_FAILED. The
        // lists then hold only the entries parsed before the error.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Parses the text as a JSON array and maps each element to a HospitalBean with Gson, in array
     * order. Any exception stops the loop, posts MSG_LOAD_FAILED and returns the beans read so
     * far, possibly none.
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
