/*
 * Form screen where a doctor registers a patient. The reference lists (blood types, primary
 * diseases, provinces, hospitals) come from MainApplication when the activity object is built.
 * initData then groups hospitals by province and fills the disease names. The province/city/area
 * data for the address picker is parsed from an asset on a background thread, which mHandler
 * starts, and the result is handed back to the main thread through the same handler. Each picker
 * writes its choice into a SelectWidget, and for blood type and hospital also into an id field.
 * action_save validates the form, shows a progress dialog and sends the data through
 * AddPatientPresenter. The dialog is closed in UpdateSuccess or UpdateDefeated.
 */
package com.jalvaza.hdoctor.view.patient;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.jalvaza.hdoctor.Event.NumEvent;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.model.BasicData.Aerainfodb;
import com.jalvaza.hdoctor.model.BasicData.BloodTypeInfodb;
import com.jalvaza.hdoctor.model.BasicData.GetProtoPathyInfodb;
import com.jalvaza.hdoctor.model.BasicData.HospitalInfodb;
import com.jalvaza.hdoctor.model.medicalmodel.HospitalBean;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.presenter.AddPatientPresenter;
import com.jalvaza.hdoctor.utils.GetJsonDataUtil;
import com.jalvaza.hdoctor.utils.LogAndToastUtil;
import com.jalvaza.hdoctor.utils.TimeZoneUtil;
import com.jalvaza.hdoctor.utils.UrlUtils;
import com.jalvaza.hdoctor.view.viewinterface.UpdateView;
import com.jalvaza.hdoctor.widght.SelectWidget;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * 医生录入患者：姓名、性别、出生日期（或年龄）、身份证号、血型、住址、手术日期、手术医院、原发病、手机号。
 */
@EActivity(R.layout.activity_add_patient)
@OptionsMenu(R.menu.menu_save)
public class AddPatientActivity extends BaseActivity implements UpdateView {

    @ViewById(R.id.ew_name)
    EditText ew_name;
    @ViewById(R.id.sw_birthday)
    SelectWidget sw_birthday;
    @ViewById(R.id.ew_age)
    SelectWidget ew_age;
    @ViewById(R.id.ew_usid)
    EditText ew_usid;
    @ViewById(R.id.sw_blood)
    SelectWidget sw_blood;
    @ViewById(R.id.sw_operationday)
    SelectWidget sw_operationday;
    @ViewById(R.id.sw_hospital)
    SelectWidget sw_hospital;
    @ViewById(R.id.sw_donor)
    SelectWidget sw_donor;
    @ViewById(R.id.ew_phone)
    EditText ew_phone;
    @ViewById(R.id.ew_address)
    SelectWidget ew_address;
    @ViewById(R.id.btn1)
    RadioButton btn1;
    @ViewById(R.id.btn2)
    RadioButton btn2;

    private AddPatientPresenter addPatientPresenter;
    private Thread thread;

    /**
     * These field initialisers run when the activity object is constructed, before onCreate, so
     * MainApplication must already hold the data at that point.
     */
    List<BloodTypeInfodb> bloodTypeInfos = MainApplication.getInstance().QueryBloodTypeinfo();
    List<GetProtoPathyInfodb> selectprimaryDiseases = MainApplication.getInstance().QuerySelectprimary();
    private List<Aerainfodb> provinceList = MainApplication.getInstance().getaerainfo();
    /**
     * All hospitals from every province; list() filters them by province.
     */
    private List<HospitalInfodb> two = MainApplication.getInstance().gethospitalInfos();
    /**
     * Index i holds the hospitals whose ProvinceID equals provinceList.get(i).getPrimaryid(), so
     * it stays the same length and order as provinceList; a province with no hospitals gets an
     * empty list.
     */
    private List<List<HospitalInfodb>> options2departMentInfo1 = new ArrayList<>();
    /**
     * Only sized here, while selectprimaryDiseases is known; the names are filled in by initData,
     * so the array holds nulls until then.
     */
    String[] diseaseArray = new String[selectprimaryDiseases.size()]; //患者原发病

    /**
     * Both stay null until the matching picker is used, and action_save passes them on as they
     * are.
     */
    String bloodID, hospitalInfoid;
    /**
     * Starts at 0 and is set only by the radio buttons in action_save; if neither is checked, the
     * previous value (0 on first save) is sent.
     */
    int sex;

    @AfterViews
    void init() {
        initToolbar();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // The presenter gets this activity as its view, which is how the Update/Query/Add
        // callbacks below are reached.
        addPatientPresenter = new AddPatientPresenter(this);
        // 省市区数据在子线程解析，地址选择要用
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    @Override
    protected void initData() {
        // 按省份取出对应的医院列表，与 provinceList 同序
        for (int i = 0; i < provinceList.size(); i++) {
            // Done once here rather than on each picker open, because list() scans every hospital
            // for each province.
            options2departMentInfo1.add(list(provinceList.get(i).getPrimaryid()));
        }
        for (int i = 0; i < selectprimaryDiseases.size(); i++) {
            diseaseArray[i] = selectprimaryDiseases.get(i).getName();
        }
    }

    /**
     * Linear scan over all hospitals; it returns a new list, which is empty when no hospital
     * matches.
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

    @Click(R.id.sw_birthday)
    public void sw_birthday() {
        Calendar c = Calendar.getInstance();
        // The dialog opens on today's date. onDateSet gets a zero-based month, the same convention
        // Calendar.set uses, so it is passed through unchanged.
        DatePickerDialog bDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar c = Calendar.getInstance();
                c.set(year, month, day);
                String birthday = format.format(c.getTime());
                sw_birthday.setText(birthday);
                try {
                    // The date text is parsed back with the same format to get a Date for
                    // TimeZoneUtil.getAge, and a negative age is shown as 0.
                    int age = TimeZoneUtil.getAge(format.parse(birthday));
                    ew_age.setText("" + (age > 0 ? age : 0));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Today is the latest date that can be picked, so a birthday can't lie in the future.
        bDialog.getDatePicker().setMaxDate(new Date().getTime());
        bDialog.setTitle("选择出生日期");
        bDialog.show();
    }

    /**
     * 只知道年龄时，出生日期记为那一年的1月1日。
     */
    @Click(R.id.ew_age)
    public void ew_age() {
        final List<String> agelist = new ArrayList<>();
        // Ages 1 to 100, so picker index i stands for age i+1.
        for (int i = 1; i < 101; i++) {
            agelist.add("" + i);
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String str = agelist.get(options1);
                ew_age.setText(str);
                // Example: index 29 gives age "30", so the birthday becomes January 1 of the year
                // thirty years before the current one.
                int year = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(str);
                sw_birthday.setText(year + "-01-01");
            }
        }).setTitleText("请选择年龄").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setOutSideCancelable(true).build();
        pvOptions.setPicker(agelist);
        pvOptions.show();
    }

    @Click(R.id.sw_blood)
    public void sw_blood() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The same objects are the picker items, so options1 indexes bloodTypeInfos
                // directly; the id is kept as a string for the request.
                sw_blood.setText(bloodTypeInfos.get(options1).getPickerViewText());
                bloodID = "" + bloodTypeInfos.get(options1).getPrimaryid();
            }
        }).setTitleText("请选择血型").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setOutSideCancelable(true).build();
        pvOptions.setPicker(bloodTypeInfos);
        pvOptions.show();
    }

    @Click(R.id.sw_operationday)
    public void sw_operationday() {
        Calendar c = Calendar.getInstance();
        DatePickerDialog sDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar c = Calendar.getInstance();
                c.set(year, month, day);
                sw_operationday.setText(format.format(c.getTime()));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        sDialog.getDatePicker().setMaxDate(new Date().getTime()); //最大日期为当前
        sDialog.setTitle("请选择手术时间");
        sDialog.show();
    }

    @Click(R.id.sw_hospital)
    public void sw_hospital() {
        // Two linked levels: the provinces, then the hospitals of the chosen province from
        // options2departMentInfo1.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // option1 是省份，option2 是该省的医院
                List<HospitalInfodb> hospitals = options2departMentInfo1.get(options1);
                // A province with no hospitals has no second-level item to index. The choice is
                // ignored, and any earlier hospital stays selected.
                if (hospitals.isEmpty()) {
                    return;
                }
                HospitalInfodb hospital = hospitals.get(option2);
                sw_hospital.setText(hospital.getName());
                hospitalInfoid = "" + hospital.getPrimaryid();
            }
        }).setTitleText("省份信息").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setOutSideCancelable(true).build();
        pvOptions.setPicker(provinceList, options2departMentInfo1);
        pvOptions.show();
    }

    /**
     * 原发病，可多选，以逗号相连。
     */
    @Click(R.id.sw_donor)
    public void sw_donor() {
        // Holds names in the order they were ticked; unticking removes the first equal name. The
        // dialog always opens with nothing ticked, so each confirm replaces the earlier text, and
        // confirming with nothing ticked gives an empty text.
        final List<String> selectedItems = new ArrayList<>();
        new AlertDialog.Builder(this)
                .setTitle("原发病")
                .setMultiChoiceItems(diseaseArray, null, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            selectedItems.add(diseaseArray[which]);
                        } else {
                            selectedItems.remove(diseaseArray[which]);
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sw_donor.setText(TextUtils.join(",", selectedItems));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Click(R.id.ew_address)
    public void ew_address() {
        // options1Items stays empty until the background parse has posted its result, and also
        // when parsing failed, so a tap does nothing until then.
        if (options1Items.isEmpty()) {
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The names are joined with no separator. A city without areas contributes the ""
                // placeholder, so the text is just province plus city.
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2).get(options3);
                ew_address.setText(tx);
            }
        }).setTitleText("地区选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setOutSideCancelable(false).build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    @OptionsItem(R.id.action_save)
    public void action_save() {
        // Only the name is required; the ID card and phone are checked only when they are filled
        // in.
        String name = ew_name.getText().toString().trim();
        String idCard = ew_usid.getText().toString().trim();
        String phone = ew_phone.getText().toString().trim();
        if (ISEmpty("请输入患者姓名", name))
            return;
        if (!TextUtils.isEmpty(idCard) && !UrlUtils.isLegalId(idCard)) {
            msg("请输入正确的身份证号");
            return;
        }
        if (!TextUtils.isEmpty(phone) && !UrlUtils.isTelPhoneNumber(phone)) {
            msg("请输入正确的手机号");
            return;
        }
        if (btn1.isChecked()) {
            sex = 1;
        }
        if (btn2.isChecked()) {
            sex = 0;
        }
        // Stays visible until the presenter calls UpdateSuccess or UpdateDefeated.
        showDialog();
        // 服务器按此顺序取值：姓名、性别、出生日期、身份证号、血型、住址、手术时间、医院、原发病、手机号
        addPatientPresenter.LXT_User_DoctorRegisterPatient(name, sex + "", sw_birthday.getText(), idCard, bloodID,
                ew_address.getText(), sw_operationday.getText(), hospitalInfoid, sw_donor.getText(), phone);
    }

    @Override
    public void UpdateSuccess(String code) {
        dissDialog();
        // Only this code counts as success; any other code closes the dialog but leaves the form
        // open with no message.
        if (code.equals("0x00000000")) {
            msg("添加成功");
            // 我的患者页重新取列表
            EventBus.getDefault().post(new NumEvent("获取病人数据"));
            finish();
        }
    }

    @Override
    public void UpdateDefeated(String s) {
        dissDialog();
        msg(s);
    }

    /**
     * The callbacks below are required by UpdateView and have no use on this screen.
     */
    @Override
    public void QuerySuccess(List<PatientData> list) {

    }

    @Override
    public void AddSuccess(String s) {

    }

    @Override
    public void AddRemarkSuccess(String s) {

    }

    /**
     * Handler 接收数据
     */
    private static final int MSG_LOAD_DATA = 1;
    /**
     * Sent from parseData when the JSON can't be read, so the toast is shown through the handler.
     */
    private static final int MSG_LOAD_FAILED = 3;

    /**
     * Three parallel levels for the address picker: options2Items.get(i) are the cities of
     * province i, and options3Items.get(i).get(c) are the areas of city c. All three are replaced
     * together on the main thread once parsing ends.
     */
    private ArrayList<HospitalBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Built during construction on the main thread, so its messages and posted Runnables run
     * there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Guards against a second parse when MSG_LOAD_DATA arrives again.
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

                case MSG_LOAD_FAILED:
                    LogAndToastUtil.toast(AddPatientActivity.this, "解析数据失败", "");
                    break;
            }
        }
    };

    /**
     * 解析 assets 里的 province.json，得到省、市、区三级。
     */
    private void initJsonData() {
        // Runs on the background thread and touches only local lists until the final post.
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");
        // If parsing fails part way, the entries read so far are still used and MSG_LOAD_FAILED
        // has already been queued.
        final ArrayList<HospitalBean> jsonBean = parseData(JsonData);
        final ArrayList<ArrayList<String>> cities = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                CityList.add(jsonBean.get(i).getCityList().get(c).getName());
                ArrayList<String> City_AreaList = new ArrayList<>();
                //无地区数据时放一个空字符串，三级的长度才对得上
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);
            }
            cities.add(CityList);
            areas.add(Province_AreaList);
        }
        // The three fields are assigned on the main thread in one step, so the address picker
        // never sees half-built levels.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                options1Items = jsonBean;
                options2Items = cities;
                options3Items = areas;
            }
        });
    }

    /**
     * Each array element is deserialised on its own. optJSONObject gives null for an element that
     * is not an object, and the resulting exception ends the loop through the catch.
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
