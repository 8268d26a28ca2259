/*
 * Lets a doctor add, edit or delete one medicine in a patient's prescription. Each entry holds the
 * drug, spec, dose mode, period, start date and a list of daily dose times with amounts. Launch
 * extras choose the mode: a non-null prescriptionDay prefills an existing entry and shows the
 * delete button. Otherwise, picking a name found in beanList prefills from that entry, and any
 * other name prefills from the medicine library. On submit, the rows in layout become Prescription
 * objects sent as JSON through PrescriptionPresenter, with a clone request first when DataTime's
 * date is not today. Presenter callbacks send a chat notice to the patient and close the screen.
 */
package com.jalvaza.hdoctor.view.patient.prescription;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.BasicData.DoseModedb;
import com.jalvaza.hdoctor.model.BasicData.DosePerioddb;
import com.jalvaza.hdoctor.model.BasicData.MedicineInfodb;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.Alarm;
import com.jalvaza.hdoctor.model.medicalmodel.AlarmTime;
import com.jalvaza.hdoctor.model.medicalmodel.AllprescriptionDataBean;
import com.jalvaza.hdoctor.model.medicalmodel.ClonePrescriptionData;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.model.medicalmodel.PatientSinglePrescrption;
import com.jalvaza.hdoctor.model.medicalmodel.Prescription;
import com.jalvaza.hdoctor.presenter.PrescriptionPresenter;
import com.jalvaza.hdoctor.utils.DateUtil;
import com.jalvaza.hdoctor.utils.TimeZoneUtil;
import com.jalvaza.hdoctor.utils.UrlUtils;
import com.jalvaza.hdoctor.view.viewinterface.OnPrescriptionView;
import com.jalvaza.hdoctor.widght.Widget_Alarm_Item;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.vise.log.ViseLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;
import org.litepal.crud.DataSupport;

/**
 * 功能： 处方新增
 */
@EActivity(R.layout.activity_add_prescription)
@OptionsMenu(R.menu.menu_r_submit)
public class AddPrescriptionActivity extends BaseActivity implements OnPrescriptionView, AdapterView.OnItemClickListener, Widget_Alarm_Item.OnRemove {
    // 布局
    @ViewById(R.id.main_toolbar)    Toolbar main_toolbar;
    /**
     * Holds one Widget_Alarm_Item row per daily dose. Its child count is the number of doses, read
     * by addbt, remove, action_submit, updateInfo, medication and onClonePrescription.
     */
    @ViewById                       LinearLayout layout;
    /**
     * Sent as patientId in every presenter call, and appended to "patient" to form the chat
     * recipient in SendMessage.
     */
    @Extra                          String patientid;
    /**
     * Read only by Updateprescription and deleteListPrescription, which list the other medicines
     * of this prescription in the summary text sent with an update or delete.
     */
    @Extra                          PatientSinglePrescrption.ListBean  ListPrescription; //单项处方
    /**
     * When non-empty, onItemClick looks up the picked name here before the medicine library.
     * prescriptionVal and Updateprescription also list its entries as "name\t每天n次" lines.
     */
    @Extra                          ArrayList<AllprescriptionDataBean> beanList; //时间处方
    /**
     * Non-null switches the screen to edit mode. It sets the title, makes the name read-only,
     * shows the delete button and sends UpdatePrescription with this entry's plId and id instead
     * of addPrescription.
     */
    @Extra                          PatientSinglePrescrption.ListBean.PerscriptDetailListBean prescriptionDay; //每天处方的某个时间的处方
    /**
     * Only its first ten characters, the yyyy-MM-dd part, are used. action_submit compares them
     * with today's date, and a different date sends a clone request before the update or add. When
     * null, submit goes straight to the add path.
     */
    @Extra                          String  DataTime;//记录点击的处方时间
    /**
     * Made visible only in the edit-mode branch of initView; its click handler deletes
     * prescriptionDay.
     */
    @ViewById(R.id.bt_delete)       Button  bt_delete;//删除处方
    /**
     * Editable name field with autocomplete in add mode. In edit mode it is hidden but still given
     * the name, because action_submit, the content builders and SendMessage all read the name from
     * it.
     */
    @ViewById(R.id.av_drugs_name)   AutoCompleteTextView av_drugs_name;  //药品名称
    @ViewById(R.id.av_drugs_tv_name)TextView av_drugs_tv_name;  //药品名称
    @ViewById(R.id.tv_how)          TextView tv_how; //如何服药
    @ViewById(R.id.sw_birthday)     TextView sw_birthday; //服药时间
    @ViewById(R.id.starttime)       TextView starttime; //服药时长
    /**
     * Spec field, filled by DoseShow or from the loaded entry. UpMessage compares its text with
     * isdoseName to report a spec change, and submit rejects it when empty.
     */
    @ViewById(R.id.unit)            AutoCompleteTextView unit;  //规格
    /**
     * Shows the packages text of the chosen entry or library row, or "单次量" when that text is null
     * or empty.
     */
    @ViewById(R.id.tv_specification)TextView tv_specification; //单位
    /**
     * Reassigned each time ll_how opens its dialog; the change listener and affirm handler read
     * these fields.
     */
    private RadioGroup radio_group;
    private RadioButton radioButton1,radioButton2,radioButton3,radioButton4,radioButton5;

    /**
     * Reassigned each time startlayout opens its dialog, like the dose-mode radio fields above.
     */
    private RadioGroup take_day_radio_group;
    private RadioButton take_day_radioButton1,take_day_radioButton2,take_day_radioButton3,take_day_radioButton4,take_day_radioButton5,take_day_radioButton6
            ,take_day_radioButton7,take_day_radioButton8;

    /**
     * Read once when the activity object is created; SendMessage puts its real name into each chat
     * notice.
     */
    DoctorinfoData doctorinfo = MainApplication.getInstance().getDoctorInfo();
    PrescriptionPresenter prescriptionPresenter;
    //药品ID
    int medicineId = 0;
    /**
     * Produces "yyyy-MM-dd HH:mm:ss". substring(0,10) of its output gives the date shown in
     * sw_birthday, and action_submit uses it for each dose time that updateTime later slices.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //初始化时间
    /**
     * The list returned by MainApplication. showList searches it by substring and onItemClick by
     * exact name.
     */
    List<MedicineInfodb> medicineInfoList; //药品库的list
    /**
     * Filled in initData. Lookups match either the display name (dialogs, defaults) or the primary
     * id parsed from a use type id.
     */
    List<DoseModedb>  doseModeList = new ArrayList<>();   //作用方式list
    /**
     * Filled in initData. The primary id of the matched entry is sent as the period id, and its
     * timelen string is parsed as an int for goToSelectPicture.
     */
    List<DosePerioddb> dosePeriodList = new ArrayList<>(); //作用周期list
    /**
     * Replaced by showList with a new adapter of deduplicated names each time the typed text
     * matches at least one library name.
     */
    ArrayAdapter<String> Adapter; //自动搜索适配器
    /**
     * Source of the dose rows. showitems renders it, listLayout rebuilds it from preset times, and
     * remove drops an entry.
     */
    private Alarm alarm = new Alarm(); //存放时间和数量对象
    int hour=8; //记录选中服药时间
    /**
     * action_submit appends the start date plus " 00:00:00" to it. It is emptied only by
     * resetSubmit, so every accepted submit relies on it being empty beforehand.
     */
    StringBuffer statsTimeBuffer = new StringBuffer(); //存放选择的服药时间
    /**
     * Built by AddDrugs over a copy of the library list, so its add calls in showList do not
     * change medicineInfoList.
     */
    ArrayAdapter<MedicineInfodb> medicineAdapter; //药品库适配器
    /**
     * Created by DoseShow only when a drug name has more than one dose in the local database.
     */
    ArrayAdapter<String> doseAdapter; //规格的适配器
    String[] record_doseMode; //记录作用方式
    String[] dosePeriod; //记录作用时长
    /**
     * Library row of the picked drug. On the add paths, its packages text becomes packagescontent,
     * or "" when this is null.
     */
    MedicineInfodb medicineInfo; //获取药品库对象
    /**
     * Current dose mode. Submit refuses to continue while it is null; its primary id and
     * getHowto() are sent with the prescription.
     */
    DoseModedb doseModedb; //获取当前的作用方式
    /**
     * Current period. Submit refuses to continue while it is null; initView, onItemClick and both
     * period dialogs set it.
     */
    DosePerioddb dosePeriodInfo; //获取当前的作用时长
    /**
     * Assigned to every entry the onItemClick loop visits, so it ends at the matching entry, or at
     * the last one visited when nothing matched. medication compares dose amounts against it.
     */
    AllprescriptionDataBean allprescriptionDataBean; //记录当前时间处方的对象
    /**
     * These four come from the beanList entry matching the picked name. The Name!=null update path
     * sends getPlid and getID, and parses getTimeLen as an int, so it must be numeric there.
     */
    String getID;                //保存的ID
    String getTimeLen;           //保存的作用时长
    String getPlid;              //保存的PLID
    String getPackages;          //保存药品规格
    /**
     * Set from the clone result. onClonePrescription passes them in the plId and id positions of
     * UpdatePrescription, and TimeCloneDataId as the clone id of addPrescription.
     */
    String TimeCloneDataId = null; //保存时间处方ID
    String CloneNewId = null; //保存克隆时间处方保存的新Id
    /**
     * JSON array of the Prescription forms built by action_submit. onClonePrescription reads it
     * later, so it must be set before the clone request is made.
     */
    String json; //时间处方list转换成json
    String packagescontent; //药品规格
    /**
     * Day count sent with every add or update. "-1" means no valid count: the add paths stop with
     * a message while it is "-1" or empty.
     */
    String timeLen = "-1"; //记录服药时长
    String periodEndTime = null; //服药结束时间
    /**
     * Set only when a picked name matches a beanList entry. Non-null then selects the update path
     * that uses getPlid, getID and getTimeLen.
     */
    String Name; //药品名称
    /**
     * Primary id of the custom-days period. The custom dialog selects the period with this id, and
     * loaded entries with this period id show their stored day count plus "天".
     */
    int userEdit = 8; //自定义ID
    /**
     * True only after a custom day count was accepted; goToSelectPicture then reads the days from
     * the label.
     */
    boolean istimelen = false;  //判断是否自定义服药时长
    /**
     * "HH:mm" of each loaded dose time in sorted order. updateTime compares them position by
     * position with the submitted times.
     */
    List<String> strings = new ArrayList<>(); //记录服药开始时间
    /**
     * Gate that lets only one submit run at a time; see the comment in action_submit for where it
     * is reset.
     */
    Boolean isClick = true;
    private AlertDialog mDialog;
    private AlertDialog mTakeDialog;
    private AlertDialog mEditDayDialog;
    /**
     * Result of updateTime for the current submit. UpdatePrescription appends it to the content
     * text; the add path does not use it.
     */
    String  msgtime="";
    String dosename;
    String upcontent;
    //判断处方是否做修改
    String isdoseMode;
    String fsdoseMode;
    String isdosePeriod;
    String fsdosePeriod;
    String isdoseName;
    String olddosename;
    String olddoseModename;
    /**
     * Date-only format used for the adjustment date line of the chat notice.
     */
    SimpleDateFormat formatS = new SimpleDateFormat("yyyy-MM-dd"); //初始化时间

    /**
     * Runs once the injected views exist. initData must run before initView, because initView
     * searches doseModeList and dosePeriodList, which initData fills.
     */
    @AfterViews
    void init(){
        if(prescriptionDay!=null){
            main_toolbar.setTitle("编辑药单");
        }
        initToolbar();
        ViseLog.d("时间"+DataTime);
        // Defaults the start date to today's yyyy-MM-dd. The edit-mode prefill or a picked
        // beanList entry may overwrite it later.
        sw_birthday.setText(format.format(new Date()).substring(0,10));
        initData();
        initView();
    }

    /**
     * Add mode preselects the mode named "每天服用" and the period named "长期", taking timeLen from
     * that period, then wires the autocomplete. Edit mode copies every field of prescriptionDay
     * into the views and tracking fields. Both end by rendering the dose rows from alarm.
     */
    @Override
    protected void initView() {
        if(prescriptionDay==null){
            // When no mode has this exact name, doseModedb stays null and submit asks the user to
            // pick a mode.
            for (int a = 0 ; a <doseModeList.size(); a++){
                if(doseModeList.get(a).getName().equals("每天服用")){
                    doseModedb = doseModeList.get(a);
                    tv_how.setText(doseModedb.getName());
                    break;
                }
            }

            // When no period is named "长期", dosePeriodInfo stays null and timeLen stays "-1", so
            // submit stops until a period is picked.
            for (int a = 0 ; a <dosePeriodList.size(); a++){
                if(dosePeriodList.get(a).getName().equals("长期")){
                    dosePeriodInfo = dosePeriodList.get(a);
                    starttime.setText(dosePeriodInfo.getName());
                    timeLen = dosePeriodInfo.getTimelen();
                    getTimeLen = dosePeriodInfo.getTimelen();
                    break;
                }
            }
            AddDrugs();
        }else {
            // The drug cannot be changed while editing: the text view shows the name, and the
            // hidden field keeps it for the code that reads av_drugs_name.
            av_drugs_name.setVisibility(View.GONE);
            av_drugs_tv_name.setVisibility(View.VISIBLE);
            if(prescriptionDay.getMName()!=null){
                av_drugs_name.setText(prescriptionDay.getMName());
                av_drugs_tv_name.setText(prescriptionDay.getMName());
                medicineId = prescriptionDay.getMid();
            }

            //获取服药结束时间
            if(prescriptionDay.getPeriodEnd()!=null){
                periodEndTime = prescriptionDay.getPeriodEnd();
            }

            //获取规格
            if(prescriptionDay.getDoseName()!=null){
                // Stored as the original spec so that UpMessage can tell whether the user changed
                // the unit text.
                isdoseName = prescriptionDay.getDoseName();
                unit.setText(prescriptionDay.getDoseName());
            }

            //获取包装规格
            if(prescriptionDay.getDoseName()!=null){
                if(prescriptionDay.getPackages()!=null&&prescriptionDay.getPackages().length()>0){
                    tv_specification.setText(prescriptionDay.getPackages());
                }else {
                    tv_specification.setText("单次量");
                }
            }
            //获取服药开始时间
            if(prescriptionDay.getPeriodBegin()!=null){
                // The first ten characters of PeriodBegin are its yyyy-MM-dd date, which
                // goToSelectPicture later reads back from sw_birthday.
                sw_birthday.setText(prescriptionDay.getPeriodBegin().substring(0,10));
            }
            //获取每天服药的次数
            if(prescriptionDay.getPrescriptionDoseDetail()!=null&&prescriptionDay.getPrescriptionDoseDetail().size()>0){
                // Sorts a copy, leaving prescriptionDay's own list in its order. Sorting by use
                // time from earliest keeps the rows, alarm and strings in the same order.
                List<PatientSinglePrescrption.ListBean.PerscriptDetailListBean.PrescriptionDoseDetailBean> minList = new ArrayList<>();
                minList.addAll(prescriptionDay.getPrescriptionDoseDetail());
                Collections.sort(minList, new Comparator<PatientSinglePrescrption.ListBean.PerscriptDetailListBean.PrescriptionDoseDetailBean>(){
                    @Override
                    public int compare(PatientSinglePrescrption.ListBean.PerscriptDetailListBean.PrescriptionDoseDetailBean bean, PatientSinglePrescrption.ListBean.PerscriptDetailListBean.PrescriptionDoseDetailBean t1) {
                        if(DateUtil.stringToDate(bean.getUseTime()).after(DateUtil.stringToDate(t1.getUseTime()))){
                            return 1;
                        }
                        return -1;
                    }
                });
                for (int b = 0 ; b< minList.size() ;b++){
                    AlarmTime timeAlarmTime = new AlarmTime();
                    // Only a numeric use count is parsed into unit; otherwise unit keeps the value
                    // AlarmTime gives it.
                    if(UrlUtils.StrNum(""+minList.get(b).getUseCount())){//判断是否是数字
                        timeAlarmTime.unit = Float.parseFloat(""+minList.get(b).getUseCount());
                    }
                    // The dose row keeps its server id, so that action_submit sends it back as the
                    // form id for that row.
                    timeAlarmTime.setId(""+minList.get(b).getId());
                    String useTime = minList.get(b).getUseTime();
                    // Use times are read as "yyyy-MM-dd HH:mm…": characters 11–13 are the hour and
                    // 14–16 the minute, so "… 08:30:00" gives setTime(8, 30).
                    timeAlarmTime.setTime(Integer.parseInt(useTime.substring(11,13)), Integer.parseInt(useTime.substring(14,16)));
                    alarm.add(timeAlarmTime);
                    StringBuffer times = new StringBuffer();
                    times.append(minList.get(b).getUseTime().substring(11,16));
                    strings.add(times.toString());
                }
            }

            // fsdoseMode is set equal to isdoseMode here. UpMessage therefore reports no mode
            // change unless ll_how later picks a different mode.
            if(prescriptionDay.getUseTypeId()!=null){//获取作用方式
                isdoseMode  = prescriptionDay.getUseTypeId();
                for (int c = 0 ; c< doseModeList.size() ;c++){
                    if(doseModeList.get(c).getPrimaryid()==Integer.parseInt(prescriptionDay.getUseTypeId())){
                        doseModedb = doseModeList.get(c);
                        fsdoseMode  =""+doseModeList.get(c).getPrimaryid();
                        olddoseModename = doseModedb.getName();
                        tv_how.setText(doseModedb.getName());
                        ViseLog.d("如何服药"+doseModedb.getName());
                        break;
                    }
                }
            }

            // A period id of 0 skips the lookup, leaving isdosePeriod and fsdosePeriod unset.
            if(prescriptionDay.getUserPeriodId()!=0){//获取服药周期
                isdosePeriod = prescriptionDay.getUserPeriodId()+"";
                for (int d = 0 ; d< dosePeriodList.size() ;d++){
                    if(dosePeriodList.get(d).getPrimaryid()==prescriptionDay.getUserPeriodId()){
                        starttime.setText(dosePeriodList.get(d).getName());
                        fsdosePeriod=dosePeriodList.get(d).getPrimaryid()+"";
                        ViseLog.d("执行天数"+dosePeriodList.get(d).getPrimaryid());
                        dosePeriodInfo = dosePeriodList.get(d);
                        // For the custom period the label shows the stored day count, for example
                        // "45" becomes "45天", and olddosename keeps the bare count. Other periods
                        // show and remember the table name.
                        if(prescriptionDay.getUserPeriodId()==userEdit){
                            starttime.setText(prescriptionDay.getTimeLen()+"天");
                            olddosename =prescriptionDay.getTimeLen();
                        }else {
                            starttime.setText(dosePeriodList.get(d).getName());
                            olddosename = dosePeriodList.get(d).getName();
                        }
                        timeLen = dosePeriodList.get(d).getTimelen();
                        break;
                    }
                }
            }
            // A stored non-empty day count overrides the table length taken just above, so custom
            // counts survive editing.
            if(prescriptionDay.getTimeLen()!=null&&prescriptionDay.getTimeLen().length()>0){
                ViseLog.d("prescriptionDay.getTimeLen()"+prescriptionDay.getTimeLen());
                timeLen = prescriptionDay.getTimeLen();
            }
            bt_delete.setVisibility(View.VISIBLE);
        }
        // Renders whatever alarm now holds; in edit mode that is the sorted list of loaded dose
        // times.
        showitems();
    }
    /**
     * Loads the medicine, dose-mode and period tables from MainApplication, and builds name arrays
     * of the last two. The presenter is created with this activity as its view, so its results
     * arrive in the On* callbacks below.
     */
    @Override
    protected void initData() {
        //获取药品列表
        medicineInfoList = MainApplication.getInstance().getMedicineInfoList();
        //获取作用方式
        doseModeList.addAll(MainApplication.getInstance().getDoseModeList());
        record_doseMode = new String[doseModeList.size()];
        for (int a = 0 ; a <doseModeList.size(); a++){
            record_doseMode[a] = doseModeList.get(a).getName();
        }
        //获取作用时长
        dosePeriodList.addAll(MainApplication.getInstance().getDosePeriodList());
        dosePeriod = new String[dosePeriodList.size()];
        for (int a = 0 ; a <dosePeriodList.size(); a++){
            dosePeriod[a] = dosePeriodList.get(a).getName();
        }

        prescriptionPresenter = new PrescriptionPresenter(this);
    }

    /*************************************************** 设置服药时间 ************************************************************/
    public void showitems() {
        List<Integer> integerList = new ArrayList<>();
        integerList.clear();
        // Clearing first keeps rows from piling up, because every call adds one row per AlarmTime
        // again.
        layout.removeAllViews();
        List<AlarmTime> times = alarm.getTimes();

        for (int a = 0; a < times.size(); a++) {
            AlarmTime a_time = times.get(a);
            a_time.name = "第" + (a + 1) + "次";
            Widget_Alarm_Item item = new Widget_Alarm_Item(this);
            item.setItem(a_time);
            item.setRemove(this);
            layout.addView(item);
        }
    }

    /*************************************************** 药品选择弹出框 ************************************************************/
    public void AddDrugs(){

        // new ArrayList copies the library list; ArrayAdapter.add writes into the list it wraps,
        // so the copy keeps showList from growing medicineInfoList.
        medicineAdapter=new ArrayAdapter<MedicineInfodb>(AddPrescriptionActivity.this,android.R.layout.simple_list_item_1, new ArrayList<MedicineInfodb>(medicineInfoList));
        av_drugs_name.setAdapter(medicineAdapter);
        av_drugs_name.setThreshold(1);
        av_drugs_name.setOnItemClickListener(this);
        av_drugs_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is skipped, so clearing the field does not search the library.
                String code = "" + editable.toString();
                if(code.length()>0){
                    showList(code);
                }
            }
        });
    }

    //出现选择药品列表
    private void showList(String s) {
        // The bracket-stripped text is only logged; the search below uses s unchanged.
        ViseLog.d("去除文字中的括号"+s.replaceAll("\\(|\\)", "").replaceAll("（","").replaceAll("）","").replaceAll("\\{|\\}", "").replaceAll("\\[|\\]", ""));
        List<String> ziM = new ArrayList<>();
        for (int i = 0; i < medicineInfoList.size(); i++) {
            if (medicineInfoList.get(i).getName().indexOf(s) != -1 ) {
                medicineAdapter.add(medicineInfoList.get(i));
                dosename = medicineInfoList.get(i).getName();
                ziM.add(medicineInfoList.get(i).getName());
            }
        }
        if(ziM.size()>0){
            // The library can hold several rows with one name (DoseShow reads one dose per row),
            // so duplicates are removed to show each name once.
            Adapter = new ArrayAdapter<>(AddPrescriptionActivity.this, android.R.layout.simple_list_item_1, removeDuplicate(ziM));
            av_drugs_name.setFocusable(true);
            av_drugs_name.setAdapter(Adapter);
            av_drugs_name.showDropDown();
            Adapter.notifyDataSetChanged();
        }
    }

    //列表去除重复数据
    public static List removeDuplicate(List list)   {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    //获取可选择的规格
    public void DoseShow(String name){
        List<String> medicines = new ArrayList<>();
        List<MedicineInfodb> dose = new ArrayList<>();
        if(name!=null) {
            // The name goes in as a bound argument of "name=?", not into the query text.
            dose.addAll(DataSupport.where("name=?", name).find(MedicineInfodb.class));
            for (int a = 0 ; a <dose.size(); a++){
                medicines.add(dose.get(a).getDoses());
            }
        }
        if(medicines.size()>0){
            ViseLog.d(medicines.size());
            if(medicines.size()>1){
                doseAdapter = new ArrayAdapter<>(AddPrescriptionActivity.this, android.R.layout.simple_list_item_1, medicines);
                unit.setAdapter(doseAdapter);
                unit.showDropDown();
            }else {
                unit.setText(medicines.get(0));
            }
        }
    }

    /**
     * Runs when a dropdown name is chosen; the field text then holds that name. With a non-empty
     * beanList an exact match prefills everything from that entry, and other entries fall back to
     * the library row. Without beanList only the library row is used.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String code = av_drugs_name.getText().toString();//药品名称
        if(beanList!=null&&beanList.size()>0){
            // Old rows and times are cleared so the prefill does not add to them.
            alarm.clearList();
            showitems();
            strings.clear();
            for (int a = 0 ;a<beanList.size() ;a++){
                allprescriptionDataBean =  beanList.get(a);
                if(code.equals(beanList.get(a).getPer_name())){
                     Name =  beanList.get(a).getPer_name();
                     main_toolbar.setTitle("编辑药单");
                    av_drugs_name.setText(beanList.get(a).getPer_name());
                    medicineId = Integer.parseInt(beanList.get(a).getmID());
                    getTimeLen = beanList.get(a).getTimeLen();
                    getID = beanList.get(a).getId();
                    DoseShow(code);
                    isdoseName = beanList.get(a).getDoseName();
                    getPackages = beanList.get(a).getPackages();
                    getPlid = beanList.get(a).getPlId();
                    timeLen = beanList.get(a).getTimeLen();
                    // A prefilled entry uses its table period length, not a leftover custom count.
                    istimelen = false;
                    // The entry's start time must be at least ten characters; its yyyy-MM-dd part
                    // becomes the start date.
                    sw_birthday.setText(beanList.get(a).getStartTime().substring(0,10));
                    if(beanList.get(a).getUseTypeId()!=null){
                        isdoseMode = beanList.get(a).getUseTypeId();
                        for (int c = 0 ; c< doseModeList.size() ;c++){
                            if(doseModeList.get(c).getPrimaryid()==Integer.parseInt(beanList.get(a).getUseTypeId())){
                                fsdoseMode  =""+doseModeList.get(c).getPrimaryid();
                                // olddoseModename is read before doseModedb is replaced, so it
                                // holds the mode selected before this pick, or this one if none was.
                                olddoseModename = doseModedb != null ? doseModedb.getName() : doseModeList.get(c).getName();
                                doseModedb = doseModeList.get(c);
                                tv_how.setText(doseModedb.getName());
                                ViseLog.d("如何服药"+beanList.get(a).getUseTypeId());
                                break;
                            }
                        }
                    }
                    if(beanList.get(a).getUserPeriodId()!=null){
                        for (int d = 0 ; d< dosePeriodList.size() ;d++){
                            if(dosePeriodList.get(d).getPrimaryid()==Integer.parseInt(beanList.get(a).getUserPeriodId())){
                                isdosePeriod = beanList.get(a).getUserPeriodId();
                                fsdosePeriod=dosePeriodList.get(d).getPrimaryid()+"";
                                // The period id is compared as a string with userEdit, so "8"
                                // selects the custom label built from the stored day count.
                                if(beanList.get(a).getUserPeriodId().equals(userEdit+"")){
                                    starttime.setText(beanList.get(a).getTimeLen()+"天");
                                    olddosename =beanList.get(a).getTimeLen();
                                }else {
                                    olddosename = dosePeriodList.get(d).getName();
                                    starttime.setText(dosePeriodList.get(d).getName());
                                }
                                // Replaces the stored day count taken at the top of this branch
                                // with the period table's length whenever the period id is found.
                                timeLen = dosePeriodList.get(d).getTimelen();
                                ViseLog.d("执行天数"+beanList.get(a).getUserPeriodId());
                                dosePeriodInfo = dosePeriodList.get(d);
                                break;
                            }
                        }
                    }
                    if(getPackages!=null&&getPackages.length()>0){
                        tv_specification.setText(getPackages);
                    }else {
                        tv_specification.setText("单次量");
                    }

                    // Dose details are copied and sorted by use time, as in initView, so rows and
                    // strings follow the day's order.
                    int count = beanList.get(a).getPrescriptionDoseDetail().size();
                    List<AllprescriptionDataBean.PrescriptionDoseDetailBean> min = new ArrayList<>();
                    for (int b = 0 ; b< count; b++){
                        min.add(beanList.get(a).getPrescriptionDoseDetail().get(b));
                    }
                    //时间规则的排序
                    Collections.sort(min, new Comparator<AllprescriptionDataBean.PrescriptionDoseDetailBean>(){
                        @Override
                        public int compare(AllprescriptionDataBean.PrescriptionDoseDetailBean e1, AllprescriptionDataBean.PrescriptionDoseDetailBean e2) {
                            if(DateUtil.stringToDate(e1.getUseTime()).after(DateUtil.stringToDate(e2.getUseTime()))){
                                return 1;
                            }
                            return -1;
                        }
                    });

                    for (int b = 0 ; b< count; b++){
                        AlarmTime timeAlarmTime = new AlarmTime();
                        if(UrlUtils.StrNum(""+min.get(b).getUseCount())){//判断是否是数字
                            timeAlarmTime.unit = Float.parseFloat(""+min.get(b).getUseCount());
                        }
                        timeAlarmTime.setId(""+min.get(b).getId());
                        String useTime = min.get(b).getUseTime();
                        // Same "yyyy-MM-dd HH:mm" slicing as in initView: hour from 11–13, minute
                        // from 14–16.
                        timeAlarmTime.setTime(Integer.parseInt(useTime.substring(11,13)), Integer.parseInt(useTime.substring(14,16)));
                        alarm.add(timeAlarmTime);
                        StringBuffer times = new StringBuffer();
                        times.append(useTime.substring(11,16));
                        strings.add(times.toString());
                    }
                    // Rendering and returning here stop the search, so the library lookup below
                    // does not run for the matched entry.
                    showitems();
                    return;
                }
                //不在时间处方中，从药品库中查找
                for (int c = 0 ;c<medicineInfoList.size() ;c++){
                    if(medicineInfoList.get(c).getName().equals(code)){
                        medicineId = medicineInfoList.get(c).getPrimaryid();//保存药物ID
                        DoseShow(code);
                        medicineInfo = medicineInfoList.get(c);
                        if(medicineInfoList.get(c).getPackages()!=null&&medicineInfoList.get(c).getPackages().length()>0){
                            tv_specification.setText(medicineInfoList.get(c).getPackages());
                        }else {
                            tv_specification.setText("单次量");
                        }
                        break;
                    }
                }
                if (medicineId<0){
                    return;
                }
            }
        }else {
            // beanList is null or empty, so only the library is searched; strings and alarm are
            // emptied first.
            strings.clear();
            alarm.clearList();
            for (int a = 0 ;a<medicineInfoList.size() ;a++){
                if(medicineInfoList.get(a).getName().equals(code)){
                    DoseShow(code);
                    medicineId = medicineInfoList.get(a).getPrimaryid();//保存药物ID
                    medicineInfo = medicineInfoList.get(a);
                    ViseLog.d("medicineInfoList.get(a).getPrimaryid()："+medicineInfoList.get(a).getPrimaryid());
                    if(medicineInfoList.get(a).getPackages()!=null&&medicineInfoList.get(a).getPackages().length()>0){
                        tv_specification.setText(medicineInfoList.get(a).getPackages());
                    }else {
                        tv_specification.setText("单次量");
                    }
                    break;
                }
            }
            if (medicineId<0){
                return;
            }
        }
    }

    /*************************************************** 服药开始时间修改 ************************************************************/
    @Click(R.id.ll_time)
    public void ll_time() {
        Date nowDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog DateDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(Calendar.YEAR, i);
                        newDate.set(Calendar.MONTH, i1);
                        newDate.set(Calendar.DAY_OF_MONTH, i2);
                        String saveTime = format.format(newDate.getTime());
                        saveTime = saveTime.substring(0,10);
                        sw_birthday.setText(saveTime);
                    }
                }, year, month, day);
        DatePicker datePickers = DateDialog.getDatePicker();
        DateDialog.setTitle("选择服药时间");
        DateDialog.show();
    }

    /*************************************************** 选择如何服药 ************************************************************/
    @Click(R.id.ll_how)
    public void ll_how(){
        AlertDialog.Builder builder = new AlertDialog.Builder(AddPrescriptionActivity.this);
        final View view = View.inflate(AddPrescriptionActivity.this, R.layout.medication_cycle_dialog, null);// 获取自定义布局的视图
        builder.setView(view);
        mDialog = builder.create();
        mDialog.setCanceledOnTouchOutside(true); //设置点击Dialog外部任意区域关闭Dialog

        radio_group = (RadioGroup) view.findViewById(R.id.radio_group);
        TextView cancel=(TextView)view.findViewById(R.id.cancel);
        TextView affirm=(TextView)view.findViewById(R.id.affirm);

        radioButton1=(RadioButton)view.findViewById(R.id.radioButton1);
        radioButton2=(RadioButton)view.findViewById(R.id.radioButton2);
        radioButton3=(RadioButton)view.findViewById(R.id.radioButton3);
        radioButton4=(RadioButton)view.findViewById(R.id.radioButton4);
        radioButton5=(RadioButton)view.findViewById(R.id.radioButton5);

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                switch (radio_group.getCheckedRadioButtonId()) {
                    case R.id.radioButton1:
                        radioButton1.setChecked(true);
                        radioButton2.setChecked(false);
                        radioButton3.setChecked(false);
                        radioButton4.setChecked(false);
                        radioButton5.setChecked(false);
                        break;
                    case R.id.radioButton2:
                        radioButton1.setChecked(false);
                        radioButton2.setChecked(true);
                        radioButton3.setChecked(false);
                        radioButton4.setChecked(false);
                        radioButton5.setChecked(false);
                        break;
                    case R.id.radioButton3:
                        radioButton1.setChecked(false);
                        radioButton2.setChecked(false);
                        radioButton3.setChecked(true);
                        radioButton4.setChecked(false);
                        radioButton5.setChecked(false);
                        break;
                    case R.id.radioButton4:
                        radioButton1.setChecked(false);
                        radioButton2.setChecked(false);
                        radioButton3.setChecked(false);
                        radioButton4.setChecked(true);
                        radioButton5.setChecked(false);
                        break;
                    case R.id.radioButton5:
                        radioButton1.setChecked(false);
                        radioButton2.setChecked(false);
                        radioButton3.setChecked(false);
                        radioButton4.setChecked(false);
                        radioButton5.setChecked(true);
                        break;
                }
            }
        });

        affirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Every child of radio_group is cast to RadioButton, so the layout may hold only
                // radio buttons in this group.
                for (int i = 0; i < radio_group.getChildCount(); i++) {
                    RadioButton radio = (RadioButton) radio_group.getChildAt(i);
                    if (radio.isChecked()) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        tv_how.setText(""+(radio.getText()));
                        // doseModedb and fsdoseMode change only when a mode has exactly the
                        // button's label as its name.
                        for (int c = 0; c < doseModeList.size(); c++) {
                            if (doseModeList.get(c).getName().equals(radio.getText().toString())) {
                                doseModedb = doseModeList.get(c);
                                fsdoseMode = ""+doseModedb.getPrimaryid();
                                break;
                            }
                        }
                    }
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        mDialog.show();
    }

    /*************************************************** 服药多长时间 ************************************************************/
    @Click(R.id.startlayout)
    public void startlayout(){
        AlertDialog.Builder builder = new AlertDialog.Builder(AddPrescriptionActivity.this);
        final View view = View.inflate(AddPrescriptionActivity.this, R.layout.taking_days_dialog, null);// 获取自定义布局的视图
        builder.setView(view);
        mTakeDialog = builder.create();
        mTakeDialog.setCanceledOnTouchOutside(true); //设置点击Dialog外部任意区域关闭Dialog
        take_day_radio_group = (RadioGroup) view.findViewById(R.id.radio_group);

        TextView cancel=(TextView)view.findViewById(R.id.take_day_cancel);
        TextView affirm=(TextView)view.findViewById(R.id.take_day_confirm);

        take_day_radioButton1=(RadioButton)view.findViewById(R.id.take_day_radioButton1);
        take_day_radioButton2=(RadioButton)view.findViewById(R.id.take_day_radioButton2);
        take_day_radioButton3=(RadioButton)view.findViewById(R.id.take_day_radioButton3);
        take_day_radioButton4=(RadioButton)view.findViewById(R.id.take_day_radioButton4);
        take_day_radioButton5=(RadioButton)view.findViewById(R.id.take_day_radioButton5);
        take_day_radioButton6=(RadioButton)view.findViewById(R.id.take_day_radioButton6);
        take_day_radioButton7=(RadioButton)view.findViewById(R.id.take_day_radioButton7);
        take_day_radioButton8=(RadioButton)view.findViewById(R.id.take_day_radioButton8);
        take_day_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                switch (take_day_radio_group.getCheckedRadioButtonId()) {
                    case R.id.take_day_radioButton1:
                        take_day_radioButton1.setChecked(true);
                        take_day_radioButton2.setChecked(false);
                        take_day_radioButton3.setChecked(false);
                        take_day_radioButton4.setChecked(false);
                        take_day_radioButton5.setChecked(false);
                        take_day_radioButton6.setChecked(false);
                        take_day_radioButton7.setChecked(false);
                        take_day_radioButton8.setChecked(false);
                        break;
                    case R.id.take_day_radioButton2:
                        take_day_radioButton1.setChecked(false);
                        take_day_radioButton2.setChecked(true);
                        take_day_radioButton3.setChecked(false);
                        take_day_radioButton4.setChecked(false);
                        take_day_radioButton5.setChecked(false);
                        take_day_radioButton6.setChecked(false);
                        take_day_radioButton7.setChecked(false);
                        take_day_radioButton8.setChecked(false);
                        break;
                    case R.id.take_day_radioButton3:
                        take_day_radioButton1.setChecked(false);
                        take_day_radioButton2.setChecked(false);
                        take_day_radioButton3.setChecked(true);
                        take_day_radioButton4.setChecked(false);
                        take_day_radioButton5.setChecked(false);
                        take_day_radioButton6.setChecked(false);
                        take_day_radioButton7.setChecked(false);
                        take_day_radioButton8.setChecked(false);
                        break;
                    case R.id.take_day_radioButton4:
                        take_day_radioButton1.setChecked(false);
                        take_day_radioButton2.setChecked(false);
                        take_day_radioButton3.setChecked(false);
                        take_day_radioButton4.setChecked(true);
                        take_day_radioButton5.setChecked(false);
                        take_day_radioButton6.setChecked(false);
                        take_day_radioButton7.setChecked(false);
                        take_day_radioButton8.setChecked(false);
                        break;
                    case R.id.take_day_radioButton5:
                        take_day_radioButton1.setChecked(false);
                        take_day_radioButton2.setChecked(false);
                        take_day_radioButton3.setChecked(false);
                        take_day_radioButton4.setChecked(false);
                        take_day_radioButton5.setChecked(true);
                        take_day_radioButton6.setChecked(false);
                        take_day_radioButton7.setChecked(false);
                        take_day_radioButton8.setChecked(false);
                        break;
                    case R.id.take_day_radioButton6:
                        take_day_radioButton1.setChecked(false);
                        take_day_radioButton2.setChecked(false);
                        take_day_radioButton3.setChecked(false);
                        take_day_radioButton4.setChecked(false);
                        take_day_radioButton5.setChecked(false);
                        take_day_radioButton6.setChecked(true);
                        take_day_radioButton7.setChecked(false);
                        take_day_radioButton8.setChecked(false);
                        break;
                    case R.id.take_day_radioButton7:
                        take_day_radioButton1.setChecked(false);
                        take_day_radioButton2.setChecked(false);
                        take_day_radioButton3.setChecked(false);
                        take_day_radioButton4.setChecked(false);
                        take_day_radioButton5.setChecked(false);
                        take_day_radioButton6.setChecked(false);
                        take_day_radioButton7.setChecked(true);
                        take_day_radioButton8.setChecked(false);
                        break;
                    case R.id.take_day_radioButton8:
                        take_day_radioButton1.setChecked(false);
                        take_day_radioButton2.setChecked(false);
                        take_day_radioButton3.setChecked(false);
                        take_day_radioButton4.setChecked(false);
                        take_day_radioButton5.setChecked(false);
                        take_day_radioButton6.setChecked(false);
                        take_day_radioButton7.setChecked(false);
                        take_day_radioButton8.setChecked(true);
                        break;
                }
            }
        });
        affirm.setOnClickListener(new View.OnClickListener() {
            private EditText edit_day;

            @Override
            public void onClick(View view) {
                for (int i = 0; i < take_day_radio_group.getChildCount(); i++) {
                    RadioButton radio = (RadioButton) take_day_radio_group.getChildAt(i);
                    if (radio.isChecked()) {
                        if (mTakeDialog != null) {
                            mTakeDialog.dismiss();
                        }
                        if("自定义".equals(radio.getText())){
                            //自定义Dialog
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddPrescriptionActivity.this);
                            final View view1 = View.inflate(AddPrescriptionActivity.this, R.layout.edit_day_dialog, null);// 获取自定义布局的视图
                            builder.setView(view1);
                            mEditDayDialog = builder.create();
                            mEditDayDialog.setCanceledOnTouchOutside(true); //设置点击Dialog外部任意区域关闭Dialog
                            edit_day = (EditText) view1.findViewById(R.id.edit_day);
                            TextView edit_day_confirm = (TextView) view1.findViewById(R.id.edit_day_confirm);
                            edit_day_confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String str = edit_day.getText().toString().trim();
                                    // Accepts only positive integers without a leading zero: "30"
                                    // passes, "0" and "030" show the toast.
                                    if (!str.matches("^[1-9]\\d*$")) {
                                        Toast.makeText(AddPrescriptionActivity.this, "请输入正确天数", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // More than six digits is refused, so the largest count is
                                    // 999999, which keeps Integer.parseInt in goToSelectPicture
                                    // within int range.
                                    if (str.length() > 6) {
                                        Toast.makeText(AddPrescriptionActivity.this, "请重新输入服药天数", Toast.LENGTH_SHORT).show();
                                    }else {
                                        // For input "30" the label becomes "30天", timeLen becomes
                                        // "30", and istimelen lets goToSelectPicture read the
                                        // count back from the label.
                                        starttime.setText(str+"天");
                                        timeLen = str;
                                        istimelen = true;
                                        // The period with primary id userEdit becomes the sent
                                        // period, so the server receives the custom period id
                                        // together with timeLen.
                                        for (int d = 0; d < dosePeriodList.size(); d++) {
                                            if (dosePeriodList.get(d).getPrimaryid() == userEdit) {
                                                dosePeriodInfo = dosePeriodList.get(d);
                                                fsdosePeriod = dosePeriodInfo.getPrimaryid()+"";
                                                break;
                                            }
                                        }
                                        // The dialog closes only on an accepted count; rejected
                                        // input leaves it open for another try.
                                        if (mEditDayDialog != null) {
                                            mEditDayDialog.dismiss();
                                        }
                                    }
                                }
                            });
                            mEditDayDialog.show();
                        }else {
                            // A named option ends any custom count and copies the table length
                            // into both timeLen and getTimeLen.
                            starttime.setText(""+(radio.getText()));
                            istimelen = false;
                            for (int d = 0; d < dosePeriodList.size(); d++) {
                                if (dosePeriodList.get(d).getName().equals(radio.getText().toString())) {
                                    dosePeriodInfo = dosePeriodList.get(d);
                                    fsdosePeriod = dosePeriodInfo.getPrimaryid()+"";
                                    timeLen = dosePeriodInfo.getTimelen();
                                    getTimeLen = timeLen;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTakeDialog != null) {
                    mTakeDialog.dismiss();
                }
            }
        });
        mTakeDialog.show();
    }

    /*************************************************** 添加服药时间 ************************************************************/
    @Click(R.id.iv_addpreson)
    public void addbt() {
        // Adds one dose through listLayout. With 0, 1, 2 or 3 rows it rebuilds the preset schedule
        // with one more time; with 4 or more rows it appends a 23:00 dose.
        listLayout(layout.getChildCount(),1);
    }

    /*************************************************** 获取服数据网络请求 ************************************************************/

    @Override
    public void onSuccess(DataStateResult result) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    //定时器
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // Re-enables submit, sends the chat notice with "新增" and the drug name, then closes the
        // screen.
        isClick = true;
        SendMessage("新增了" +av_drugs_name.getText().toString().trim());
        pd.dismiss();

        finish();
    }

    @Override
    public void onError(String result) {
        if (result!=null) {
            msg("网络异常,请重新提交");
            isClick=true;
            pd.dismiss();
            finish();
        }
    }

    @Override
    public void onClonePrescription(ClonePrescriptionData result) {
        if (result.getMsgCode().equals("0x00000000")) {//获取到数据就处理程序逻辑
            // The row count goes into the "每天服用n次" text of a new entry.
            int buttonCount = layout.getChildCount();
            //获取保存时间处方的Id
            TimeCloneDataId = result.getPiid();
            CloneNewId = result.getNewId();
            String code = av_drugs_name.getText().toString().trim();
            //判断输入处方的内容
            if(code==null||code.length()==0){
                msg("药品名称不能为空");
                return;
            }
            String maintenance = unit.getText().toString().trim(); //规格
            if(maintenance==null||maintenance.length()==0){
                msg("规格不能为空");
                return;
            }
            if (doseModedb==null) {
                msg("请选择如何服药");
                return;
            }
            if (dosePeriodInfo==null) {
                msg("请选择服药时长");
                return;
            }

            //修改服药详情
            if(prescriptionDay!=null){
                String content;
                // A newline joins the two texts only when updateInfo has a count change; otherwise
                // they are simply concatenated.
                if(updateInfo(code)!=null&&updateInfo(code).length()>0){
                    content = UpMessage(code)+"\n"+updateInfo(code);
                }else {
                    content = UpMessage(code)+updateInfo(code);
                }
                if(prescriptionDay.getPackages()!=null&&prescriptionDay.getPackages().length()>0){
                    packagescontent =  prescriptionDay.getPackages();
                }else {
                    packagescontent = "";
                }
                UpdatePrescription(patientid,""+TimeCloneDataId,""+CloneNewId,""+ PublicConstant.USERTYPE_DOCTOR, statsTimeBuffer.toString(), ""+doseModedb.getPrimaryid(), ""+dosePeriodInfo.getPrimaryid(), json, content,""+CloneNewId, goToSelectPicture(Integer.parseInt(dosePeriodInfo.getTimelen())) ,code,
                        unit.getText().toString().trim(),packagescontent,doseModedb.getHowto(),timeLen);
            }else if(Name!=null){

                String content;
                if(updateInfo(code)!=null&&updateInfo(code).length()>0){
                    content = UpMessage(code)+"\n"+updateInfo(code);
                }else {
                    content = UpMessage(code)+updateInfo(code);
                }
                if(getPackages!=null&&getPackages.length()>0){
                    packagescontent =  getPackages;
                }else {
                    packagescontent = "";
                }
                UpdatePrescription(patientid,""+TimeCloneDataId,""+CloneNewId,""+ PublicConstant.USERTYPE_DOCTOR, statsTimeBuffer.toString(), ""+doseModedb.getPrimaryid(), ""+dosePeriodInfo.getPrimaryid(), json, content,""+CloneNewId, goToSelectPicture(Integer.parseInt(getTimeLen)) ,code,
                        unit.getText().toString().trim(),packagescontent,doseModedb.getHowto(),timeLen);
            }else {//添加服药详情
                ViseLog.d(" medicineInfo.getDoses()"+ (medicineInfo != null ? medicineInfo.getDoses() : null));
                // For example, three rows give content ending in "每天服用3次"; this path puts a comma
                // after the drug name.
                String content = "新增"+code+","+tv_how.getText().toString().trim()+"\t每天服用"+buttonCount+"次"; //增加未确认的药物内容
                if(medicineInfo!=null){
                    if(medicineInfo.getPackages()!=null&&medicineInfo.getPackages().length()>0){
                        packagescontent =  medicineInfo.getPackages();
                    }else {
                        packagescontent = "";
                    }
                }else {
                    packagescontent = "";
                }
                // TimeCloneDataId goes in the clone-id position; the direct add paths pass ""
                // there.
                addPrescription(patientid,""+medicineId, statsTimeBuffer.toString(),""+doseModedb.getPrimaryid(), ""+dosePeriodInfo.getPrimaryid(), json, content,""+TimeCloneDataId, goToSelectPicture(Integer.parseInt(""+dosePeriodInfo.getTimelen())) ,code,
                        unit.getText().toString().trim(),packagescontent,doseModedb.getHowto(),timeLen);
            }
        }
    }

    //自定义服药时间
    public void customData(){
        final EditText et = new EditText(this);
        et.setInputType(InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
        et.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        new android.app.AlertDialog.Builder(this).setTitle("请输入服药天数")
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String input = et.getText().toString().trim();
                        if (input != null && input.length() != 0 &&! input.equals("")) {
                            if (!input.matches("^[1-9]\\d*$")) {
                                msg("请输入正确天数");
                                starttime.setText("");
                                return;
                            }
                            if (input.length() > 6) {
                                msg("请重新输入服药天数!");
                                starttime.setText("");
                                timeLen = "-1";
                            }else {
                                istimelen = true;
                                starttime.setText(input + "天");
                                timeLen = input;
                            }
                        } else {
                            msg("请输入服药天数");
                            timeLen = "-1";
                            ViseLog.d("请输入服药天数"+timeLen);
                        }
                    }
                })
                .show();
    }

    /**
     * Reports a dose time change only when the row count equals the loaded count; otherwise
     * updateInfo reports the count change. The first position whose "HH:mm" differs adds a single
     * line. For example, loaded 08:00 and 12:00 against submitted 08:00 and 13:00 gives
     * "\n修改了<name>的服药时间".
     */
    public String updateTime(List<Prescription> dosetime,String Prescription){
        StringBuffer buffer = new StringBuffer();
        int count  = strings.size();
        if(count == dosetime.size()){
            for (int a = 0 ; a<count; a++){
                ViseLog.d("时间不相等修改了服药时间++++"+dosetime.get(a).getDoseTime().substring(11,16)+"**"+strings.get(a));
                // Characters 11–16 of a "yyyy-MM-dd HH:mm:ss" dose time are "HH:mm", the same form
                // stored in strings.
                if(!dosetime.get(a).getDoseTime().substring(11,16).equals(strings.get(a))){
                    buffer.append("\n修改了"+Prescription+"的服药时间");
                    break;
                }
            }
        }
        return buffer.toString();
    }

    /*************************************************** 处方的修改与删除网络请求 ***********************************************************/
    @Override
    public void onDeletePrescription(DataStateResult result) {
        // Only the success code sends the "删除了" notice and closes; any other code leaves the
        // screen as it is.
        if (result.getMsgCode().equals("0x00000000")) {
            isClick = true;
            SendMessage("删除了"+av_drugs_name.getText().toString());
            pd.dismiss();
            msg("成功");
            finish();
        }
    }

    @Override
    public void onUpPrescription(DataStateResult result) {
        // Only the success code sends the "修改了" notice and closes; any other code leaves the
        // screen as it is.
        if (result.getMsgCode().equals("0x00000000")) {
            isClick = true;
            SendMessage("修改了"+av_drugs_name.getText().toString());
            pd.dismiss();
            msg("成功");
            finish();
        }
    }

    /*************************************************** 点击删除的操作 ************************************************************/
    @Override
    public void remove(Widget_Alarm_Item item) {
        alarm.remove(item.getItem());
        layout.removeView(item);
        // One less than the child count matches the listLayout case for that many rows, for
        // example 2 rows left means case 1. With no rows left it is -1 and no case runs.
        int count = layout.getChildCount()-1;
        listLayout(count,0);
    }

    /*************************************************** 点击提交的操作 ***********************************************************/
    @OptionsItem(R.id.action_submit)
    public void action_submit() {
        //判断输入处方的内容
        String code = av_drugs_name.getText().toString().trim();
        if(code==null||code.length()==0){
            msg("药品名称不能为空");
            return;
        }
        String maintenance = unit.getText().toString().trim(); //规格
        if(maintenance==null||maintenance.length()==0){
            msg("规格不能为空");
            return;
        }
        if (doseModedb==null) {
            msg("请选择如何服药");
            return;
        }
        if (dosePeriodInfo==null) {
            msg("请选择服药时长");
            return;
        }
        // The label can be empty after customData rejects input.
        if(starttime.getText().toString().length()==0){
            msg("请选择服药天数");
            return;
        }

        List<Prescription> forms = new ArrayList<>();
        int count = layout.getChildCount();
        // At least one dose row is required.
        if (count==0) {
            msg("请选择服药详情");
            return;
        }
        for (int a = 0; a < count; a++) {
            View v = layout.getChildAt(a);
            // Only alarm rows become forms; index runs from 1 in screen order.
            if (v instanceof Widget_Alarm_Item) {
                Widget_Alarm_Item dt = (Widget_Alarm_Item) v;
                dt.getItem().getDate();
                ViseLog.d(dt.getItem().getDate());
                Prescription form = new Prescription();
                form.setCount(dt.getItem().unit);
                form.setIndex(a + 1); //这是服药次数，1，2，3... n
                // A row id is sent only when present, and it must parse as an int.
                if(dt.getItem().getId()!=null&&dt.getItem().getId().length()>0){
                    int ID = Integer.parseInt(dt.getItem().getId());
                    form.setId(ID);
                }
                // Each dose time is sent as "yyyy-MM-dd HH:mm:ss"; updateTime and transformation
                // slice that layout.
                form.setDoseTime(format.format(dt.getItem().getDate()));
                forms.add(form);
            }
        }

        // isClick blocks a second submit while a request is out. It is set back to true by
        // onSuccess, onDeletePrescription, onUpPrescription, a non-null onError and resetSubmit.
        if (isClick) {
            isClick = false;
            showDialog();
            // The JSON and msgtime are built before any request, so both the direct paths and
            // onClonePrescription read them.
            json = JSON.toJSONString(forms); //获取时间转换成json串
            msgtime = updateTime(forms,code);

            String start = sw_birthday.getText().toString().trim();
            if (start!=null&&start.length()>0) {
                // 移动端传日期格式：2016-10-10 00:00:00;
                statsTimeBuffer.append(start);
                statsTimeBuffer.append(" 00:00:00");
            }
            // A null DataTime always takes the add path below.
            if(DataTime!=null){
                String cloneTime = DataTime.substring(0,10);
                // A different date means the prescription for that day is cloned first, and the
                // update or add continues in onClonePrescription.
                if(!cloneTime.equals(format.format(new Date()).substring(0,10))){
                    ViseLog.d("需要克隆"+cloneTime+"++++");
                    ClonePrescription(patientid,cloneTime,code,unit.getText().toString().trim());
                }else {//不用克隆处理修改和新增操作
                    if(prescriptionDay!=null){
                        StringBuffer buffer = new StringBuffer();
                        ViseLog.d("fsdosePeriod:"+fsdosePeriod+"isdosePeriod:"+isdosePeriod);
                        String content = updateInfo(code) !=null&&updateInfo(code).length()>0?UpMessage(code)+"\n"+updateInfo(code):UpMessage(code)+updateInfo(code);
                        if(prescriptionDay.getPackages()!=null&&prescriptionDay.getPackages().length()>0){
                            packagescontent =  prescriptionDay.getPackages();
                        }else {
                            packagescontent = "";
                        }
                        // Edit mode sends prescriptionDay's plId and id. The period end comes from
                        // the period table length, unless a custom count was accepted.
                        UpdatePrescription(patientid,""+prescriptionDay.getPlId(),""+medicineId,""+PublicConstant.USERTYPE_DOCTOR, statsTimeBuffer.toString(), ""+doseModedb.getPrimaryid(), ""+dosePeriodInfo.getPrimaryid(), json, content,""+prescriptionDay.getId(), goToSelectPicture(Integer.parseInt(dosePeriodInfo.getTimelen())) ,code,
                                unit.getText().toString().trim(),packagescontent,doseModedb.getHowto(),timeLen);
                    }else if(Name!=null){

                        String content = updateInfo(code)!=null&&updateInfo(code).length()>0?UpMessage(code)+"\n"+updateInfo(code):UpMessage(code)+updateInfo(code);

                        if(getPackages!=null&&getPackages.length()>0){
                            packagescontent =  getPackages;
                        }else {
                            packagescontent = "";
                        }
                        // A name matched in beanList sends that entry's plId and id.
                        // goToSelectPicture parses getTimeLen, so it must be numeric.
                        UpdatePrescription(patientid,""+getPlid,""+medicineId,""+ PublicConstant.USERTYPE_DOCTOR, statsTimeBuffer.toString(), ""+doseModedb.getPrimaryid(), ""+dosePeriodInfo.getPrimaryid(), json, content,""+getID, goToSelectPicture(Integer.parseInt(getTimeLen)) ,code,
                                unit.getText().toString().trim(),packagescontent,doseModedb.getHowto(),timeLen);
                    }else {
                        ViseLog.d("2222222222");
                        ViseLog.d("lslslslsls"+json.length());
                        String content = "新增"+code+tv_how.getText().toString().trim()+"\t每天服用"+count+"次"; //增加未确认的药物内容
                        if(medicineInfo!=null){
                            if(medicineInfo.getPackages()!=null&&medicineInfo.getPackages().length()>0){
                                packagescontent =  medicineInfo.getPackages();
                            }else {
                                packagescontent = "";
                            }
                        }else {
                                packagescontent = "";
                        }
                        ViseLog.d("请选择自定义服药天数"+timeLen);
                        // "-1" or an empty timeLen means no valid day count; resetSubmit
                        // re-enables submit so the user can fix it.
                        if(timeLen!=null&&timeLen.length()>0){
                            if(timeLen.equals("-1")){
                                msg("请选择自定义服药天数");
                                resetSubmit();
                                return;
                            }
                        }else {
                            msg("请选择自定义服药天数");
                            resetSubmit();
                            return;
                        }
                        addPrescription(patientid,""+medicineId, statsTimeBuffer.toString(),""+doseModedb.getPrimaryid(), ""+dosePeriodInfo.getPrimaryid(), json, content,"", goToSelectPicture(Integer.parseInt(""+dosePeriodInfo.getTimelen())) ,code,
                                unit.getText().toString().trim(),packagescontent,doseModedb.getHowto(),timeLen);
                    }

                }
            }else {
                //新增
                String content = "新增"+code+tv_how.getText().toString().trim()+"\t每天服用"+count+"次"; //增加未确认的药物内容
                if(medicineInfo!=null){
                    if(medicineInfo.getPackages()!=null&&medicineInfo.getPackages().length()>0){
                        packagescontent =  medicineInfo.getPackages();
                    }else {
                        packagescontent = "";
                    }
                }else {
                    packagescontent = "";
                }
                // Same day-count check as the direct add path: it stops and re-enables submit when
                // timeLen is "-1" or empty.
                ViseLog.d("请选择自定义服药天数"+timeLen);
                if(timeLen!=null&&timeLen.length()>0){
                    if(timeLen.equals("-1")){
                        msg("请选择自定义服药天数");
                        resetSubmit();
                        return;
                    }
                }else {
                    msg("请选择自定义服药天数");
                    resetSubmit();
                    return;
                }
                addPrescription(patientid,""+medicineId, statsTimeBuffer.toString(),""+doseModedb.getPrimaryid(), ""+dosePeriodInfo.getPrimaryid(), json, content,"", goToSelectPicture(Integer.parseInt(""+dosePeriodInfo.getTimelen())) ,code,
                        unit.getText().toString().trim(),packagescontent,doseModedb.getHowto(),timeLen);
            }
        }
    }

    /**
     * Builds the whole-prescription summary sent with an update. It removes the edited name from
     * ListPrescription's detail list and from beanList, then writes the edited drug first and
     * every remaining entry after it. For example, drug "X" with 3 doses and one other entry "Y"
     * with 2 gives "X\t每天3次\nY\t每天2次\n".
     */
    public String Updateprescription(String content,String json){
        String code = av_drugs_name.getText().toString().trim();
        StringBuffer buffer = new StringBuffer();
        // Each JSON form becomes one string, so only the list size is used, as the daily count.
        List<String> forms = JSON.parseArray(json, String.class);
        if (ListPrescription!=null&&ListPrescription.getPerscriptDetailList()!=null&&ListPrescription.getPerscriptDetailList().size()>0) {
            for (int a = 0 ;a<ListPrescription.getPerscriptDetailList().size(); a++){
                if (ListPrescription.getPerscriptDetailList().get(a).getMName().equals(code)) {
                    // Only the first entry with this name is removed, and the removal changes the
                    // list held by the extra.
                    ListPrescription.getPerscriptDetailList().remove(a);
                    break;
                }
            }
            if(content.length()>0&&forms.size()!=0){
                buffer.append(content);
                buffer.append("\t每天"+forms.size()+"次\n");
            }

            for (int a = 0 ;a<ListPrescription.getPerscriptDetailList().size(); a++){
                buffer.append(ListPrescription.getPerscriptDetailList().get(a).getMName());
                buffer.append("\t每天"+ListPrescription.getPerscriptDetailList().get(a).getPrescriptionDoseDetail().size()+"次\n");
            }
        }

        if (beanList!=null&&beanList!=null&&beanList.size()>0) {
            for (int a = 0 ;a<beanList.size(); a++){
                if (beanList.get(a).getPer_name().equals(code)) {
                    beanList.remove(a);
                    break;
                }
            }
            if(content.length()>0&&forms.size()!=0){
                buffer.append(content);
                buffer.append("\t每天"+forms.size()+"次\n");
            }

            for (int a = 0 ;a<beanList.size(); a++){
                buffer.append(beanList.get(a).getPer_name());
                buffer.append("\t每天"+beanList.get(a).getPrescriptionDoseDetail().size()+"次\n");
            }
        }
        return buffer.toString();
    }

    /**
     * Summary for a new entry: the new drug and its daily count come first, then every beanList
     * entry with a non-empty name. For example, drug "X" with 2 doses and entry "Y" with 3 gives
     * "X\t每天2次\nY\t每天3次\n". Nothing is written for the new drug when the name is empty or the
     * count is 0.
     */
    public String prescriptionVal(String code,int count){
        StringBuffer sb_content = new StringBuffer();

        if(code.length()>0&&count!=0){
            sb_content.append(code);
            sb_content.append("\t每天"+count+"次\n");
        }

        if (beanList!=null&&beanList.size()>0) {
            for (int a = 0 ;a<beanList.size(); a++){
                if (beanList.get(a).getPer_name()!=null&&beanList.get(a).getPer_name().length()>0) {
                    sb_content.append(beanList.get(a).getPer_name());
                    sb_content.append("\t每天"+beanList.get(a).getPrescriptionDoseDetail().size()+"次\n");
                }
            }
        }
        return sb_content.toString();
    }
    /**
     * Undoes the start of a submit that stopped at a local check.
     */
    private void resetSubmit() {
        isClick = true;
        // Emptying the buffer stops a retry from appending the date twice, which would send
        // "<date> 00:00:00<date> 00:00:00".
        statsTimeBuffer.setLength(0);
        pd.dismiss();
    }
    /**************************** 处方周期 ************************************/
    private String goToSelectPicture(int timelen) {
        // Computes the period end from the start date. istimelen is true only after a custom day
        // count was accepted, and then the count is read back from the label, for example "30天"
        // gives 30. Otherwise the given length is used; callers parse it from dosePeriodInfo or
        // getTimeLen, so it must be numeric.
        if (istimelen) {
            return TimeZoneUtil.setDrugsStatetime(Integer.parseInt(starttime.getText().toString().trim().replace("天","")), sw_birthday.getText().toString().trim());
        } else {
            // sw_birthday must hold the yyyy-MM-dd text that init, initView, onItemClick or
            // ll_time writes.
            return TimeZoneUtil.setDrugsStatetime(timelen, sw_birthday.getText().toString().trim());
        }
    }
    /**
     * Builds the "修改…从…改为…" text for an update. It compares the original and current period id,
     * mode id and spec, and picks the first branch matching the set of changes, from all three
     * down to one. medication then appends per-dose amount changes. isdosePeriod, isdoseMode and
     * isdoseName are dereferenced here, so they must already be set.
     */
    private String UpMessage(String code){
        StringBuffer sb_content = new StringBuffer();
        ViseLog.d(isdosePeriod+"---"+fsdosePeriod+"---"+olddoseModename+"--"+olddosename);
        // All three changed: spec, period and mode lines follow in that order, each starting
        // "修改<name>\t从".
        if(!isdosePeriod.equals(fsdosePeriod) && !isdoseMode.equals(fsdoseMode) && !isdoseName.equals(unit.getText().toString().trim())){
            return sb_content.append("修改"+code+"\t从"+isdoseName+"改为"+unit.getText().toString().trim()+"\n修改"+code+"\t从"+olddosename+"改为"+starttime.getText().toString().trim()+"\n修改"+code+"\t从"+olddoseModename+"改为"+tv_how.getText().toString().trim()).toString()+medication(code);
        }else if(!isdosePeriod.equals(fsdosePeriod) && !isdoseMode.equals(fsdoseMode)){
            return sb_content.append("修改"+code+"\t从"+olddosename+"改为"+starttime.getText().toString().trim()+"\n修改"+code+"\t从"+olddoseModename+"改为"+tv_how.getText().toString().trim()).toString()+medication(code);
        }else if(!isdoseMode.equals(fsdoseMode) && !isdoseName.equals(unit.getText().toString().trim())){
            ViseLog.d("22222");
            return sb_content.append("修改"+code+"\t从"+isdoseName+"改为"+unit.getText().toString().trim()+"\n修改"+code+"\t从"+olddoseModename+"改为"+tv_how.getText().toString().trim()).toString()+medication(code);
        }else if(!isdosePeriod.equals(fsdosePeriod) && !isdoseName.equals(unit.getText().toString().trim())){
            return sb_content.append("修改"+code+"\t从"+olddosename+"改为"+starttime.getText().toString().trim()+"\n修改"+code+"\t从"+isdoseName+"改为"+unit.getText().toString().trim()).toString()+medication(code);
        }else if(!isdoseName.equals(unit.getText().toString().trim())){
            ViseLog.d("判断是否修改规格");
            // For example, the spec changed from A to B only: "修改<name>\t从A改为B".
            return sb_content.append("修改"+code+"\t从"+isdoseName+"改为"+unit.getText().toString().trim()).toString()+medication(code);
        }else if(!isdosePeriod.equals(fsdosePeriod)){
            ViseLog.d("判断是否修改服药天数"+fsdosePeriod);
            return sb_content.append("修改"+code+"\t从"+olddosename+"改为"+starttime.getText().toString().trim()).toString()+medication(code);
        }else if(!isdoseMode.equals(fsdoseMode)){
            ViseLog.d("判断是否修改如何服药");
            return sb_content.append("修改"+code+"\t从"+olddoseModename+"改为"+tv_how.getText().toString().trim()).toString()+medication(code);
        }else if(isdosePeriod.equals(fsdosePeriod)){
            if(istimelen){
                ViseLog.d("天数:"+fsdosePeriod);
                return sb_content.append("修改"+code+"\t从"+olddosename+"天改为"+starttime.getText().toString().trim()).toString()+medication(code);
            }
        }
        return sb_content.toString()+medication(code);
    }
    /**
     * Only in edit mode, it compares the loaded dose count with the current row count. A rise or a
     * drop gives the same text, for example 2 to 3 gives "修改<name>\t服药次数从2次修改为3次". Equal counts,
     * or add mode, give "".
     */
    public String updateInfo(String code){
        StringBuffer buffer = new StringBuffer();
        int counts = layout.getChildCount();
        if(prescriptionDay!=null){
            if(prescriptionDay.getPrescriptionDoseDetail().size()<counts){
                buffer.append("修改"+code+"\t服药次数从"+prescriptionDay.getPrescriptionDoseDetail().size()+"次修改为"+counts+"次");
            }else if(prescriptionDay.getPrescriptionDoseDetail().size()>counts){
                buffer.append("修改"+code+"\t服药次数从"+prescriptionDay.getPrescriptionDoseDetail().size()+"次修改为"+counts+"次");
            }else {
                buffer.append("");
            }
        }
        return buffer.toString();
    }
    /*************************  删除操作 ************************************/
    @Click(R.id.bt_delete)
    public void bt_delete() {
        Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                super.onPositiveActionClicked(fragment);
                showDialog();
                String conetens = "删除"+av_drugs_name.getText().toString();
                if(prescriptionDay!=null){
                    deletePrescription(patientid,""+prescriptionDay.getId(),conetens);
                }
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };
        builder.title("确定删除该药品吗？")
                .positiveAction("确定")
                .negativeAction("取消");
        ((SimpleDialog.Builder)builder).message("注：调整药单时请及时通知患者!");

        DialogFragment fragment = DialogFragment.newInstance(builder);
        if (this instanceof AppCompatActivity) {
            fragment.show(getSupportFragmentManager(), null);
        }
    }

    /**
     * Turns the forms JSON into one line per dose. Characters 10–16 of the time include the space
     * before the hour, so a dose at "… 08:00:00" with count 1.5 and name N gives "\n\t\t\t
     * 08:00,1.5*N\t".
     */
    public String transformation(String json ,String name){
        List<Prescription> prescriptionList = JSON.parseArray(json,Prescription.class);
        StringBuffer str = new StringBuffer();
        for (int a = 0 ; a<prescriptionList.size(); a++){
            str.append("\n\t\t\t"+prescriptionList.get(a).getDoseTime().substring(10,16)+",");
            str.append(prescriptionList.get(a).getCount());
            str.append("*"+name+"\t");
        }
        return str.toString();
    }
    /**
     * For count 0–3 it rebuilds alarm as count+1 preset times: 08:00; 09:00/21:00;
     * 08:00/16:00/22:00; or 08:00/12:00/18:00/22:00. Units carry over by position, and a new last
     * entry gets 1.0. For counts from 1 to 3, alarm must hold at least count entries. Then, when
     * adding past four rows, it appends a 23:00 dose. It always ends by re-rendering.
     */
    public void listLayout(int count, int index){
        switch (count) {
            case 0:{
                List<AlarmTime> times = alarm.getTimes();
                AlarmTime t1 = new AlarmTime();
                // After a removal alarm already holds count+1 entries, so the last unit is kept;
                // when adding, it holds count entries and the new one gets 1.0.
                if (times.size()!=0) {
                    t1.unit = times.get(0).unit;
                }else {
                    t1.unit = 1.0f;
                }
                t1.setTime(8,00);
                // The units are copied into the new objects before clearList, so clearing does not
                // lose them.
                alarm.clearList();
                alarm.add(t1); //只保留计数器第一次记录的内容1个
            }
            break;

            case 1:{
                List<AlarmTime> times = alarm.getTimes();
                AlarmTime t1 = new AlarmTime();
                t1.unit = times.get(0).unit;
                t1.setTime(9,00);
                AlarmTime t2 = new AlarmTime();
                if (times.size()!=1) {
                    t2.unit = times.get(1).unit;
                }else {
                    t2.unit = 1.0f;
                }
                t2.setTime(21,00);
                alarm.clearList();
                alarm.add(t1);
                alarm.add(t2); //只保留计数器第一次记录的内容2个
            }
            break;

            case 2:{
                List<AlarmTime> times = alarm.getTimes();
                AlarmTime t1 = new AlarmTime();
                t1.unit = times.get(0).unit;
                t1.setTime(8,00);
                AlarmTime t2 = new AlarmTime();
                t2.unit = times.get(1).unit;
                t2.setTime(16,00);
                AlarmTime t3 = new AlarmTime();
                // For example, adding to two rows with units 1.0 and 0.5 gives 08:00×1.0,
                // 16:00×0.5 and a new 22:00×1.0.
                if (times.size()!=2) {
                    t3.unit = times.get(2).unit;
                }else {
                    t3.unit = 1.0f;
                }
                t3.setTime(22,00);
                alarm.clearList();
                alarm.add(t1);
                alarm.add(t2);
                alarm.add(t3); //只保留计数器第一次记录的内容3个
            }
            break;

            case 3:{
                List<AlarmTime> times = alarm.getTimes();
                AlarmTime t1 = new AlarmTime();
                t1.unit = times.get(0).unit;
                t1.setTime(8,00);
                AlarmTime t2 = new AlarmTime();
                t2.unit = times.get(1).unit;
                t2.setTime(12,00);
                AlarmTime t3 = new AlarmTime();
                t3.unit = times.get(2).unit;
                t3.setTime(18,00);
                AlarmTime t4 = new AlarmTime();
                if (times.size()!=3) {
                    t4.unit = times.get(3).unit;
                }else {
                    t4.unit = 1.0f;
                }
                t4.setTime(22,00);
                alarm.clearList();
                alarm.add(t1);
                alarm.add(t2);
                alarm.add(t3);
                alarm.add(t4); //只保留计数器第一次记录的内容4个
            }
            break;
        }
        // Only when adding to four or more rows: for five rows it appends a sixth at 23:00 with
        // the fifth row's unit, times.get(4). Removals leaving five or more rows keep the
        // remaining times unchanged.
        if(index!=0&&count>3){
            //直接添加最后一个
            List<AlarmTime> times = alarm.getTimes();
            AlarmTime t1 = new AlarmTime();
            t1.unit = times.get(count-1).unit;
            t1.setTime(23,00);
            alarm.add(t1);
        }

        showitems();
    }

/*************************************** 获取数据网络请求 ****************************************************/
    /**
     * 时间处方克隆
     */
    public void ClonePrescription(String patientId, String cloneTime,String dosage,String maintenance){
        prescriptionPresenter.ClonePrescriptionData(patientId,cloneTime,dosage,maintenance);
    }

    /**
     * 删除处方
     */
    public String deleteListPrescription(){
        String code = av_drugs_name.getText().toString().trim();
        StringBuffer buffer = new StringBuffer();

        if (ListPrescription!=null&&ListPrescription.getPerscriptDetailList()!=null&&ListPrescription.getPerscriptDetailList().size()>0) {
                for (int a = 0 ;a<ListPrescription.getPerscriptDetailList().size(); a++){
                   if (!ListPrescription.getPerscriptDetailList().get(a).getMName().equals(code)) {
                       buffer.append(ListPrescription.getPerscriptDetailList().get(a).getMName());
                       buffer.append("\t每天"+ListPrescription.getPerscriptDetailList().get(a).getPrescriptionDoseDetail().size()+"次\n");
                   }
                }
        }
        return buffer.toString();
    }
    public void deletePrescription(String patientId,String prescriptionId,String Content){
        prescriptionPresenter.DeletePrescriptionData(patientId,prescriptionId,Content,""+PublicConstant.USERTYPE_DOCTOR,deleteListPrescription());
    }
    /**
     * 处方修改保存
     */
    public void UpdatePrescription(String patientId, String plId,  String medicineId, String userTy, String starTime, String dosemodeId, String periodId, String statJson, String  content, String CloneNewId, String
    timeDrugState,String drugName, String standard,String packages,String howTo,String timeLen) {
        prescriptionPresenter.updatePrescriptionData(patientId, plId, medicineId, userTy, starTime, dosemodeId, periodId, statJson, content+msgtime, CloneNewId, timeDrugState ,drugName ,standard ,packages, howTo ,timeLen ,"",Updateprescription(drugName,statJson));
    }
    /**
     * 处方新增
     */
    public void addPrescription(String patientId, String medicineId,  String starTime, String dosemodeId, String periodId, String statJson, String  content, String CloneNewId, String timeDrugState,
                                String drugName, String standard,String packages,String howTo,String timeLen) {
        List<String> strings = JSON.parseArray(statJson, String.class);
        prescriptionPresenter.AddPrescriptionData(patientId, medicineId, starTime, dosemodeId, periodId, statJson, content, CloneNewId, timeDrugState , drugName , standard , packages, howTo , timeLen, PublicConstant.USERTYPE_DOCTOR ,"",prescriptionVal(drugName,strings.size()));
    }

    /**
     * Sends the patient a chat text with a fixed header, the doctor's real name, the quoted
     * content and today's date, to the user "patient"+patientid through the EMClient chat manager.
     * The success callbacks call it just before finish.
     */
    public void SendMessage(String content){

        EMMessage message = EMMessage.createTxtSendMessage(new StringBuffer().append("[药单调整结果]\n")
                        .append("--------------------------------------------------\n")
                        .append(doctorinfo.getRealName()+" 调整了你的药单 ："+"\n").append("“"+content+"”\n")
                        .append("药单调整时间:"+formatS.format(new Date())+"\n")
                        .append("--------------------------------------------------\n")
                        .append("以上为自动通知，如有疑问请及时回复。").toString(),
                "patient"+patientid);

        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Lists each row's unit as text. In edit mode, or else against allprescriptionDataBean, it
     * compares them by position with the loaded use counts when the counts are equal. Each
     * difference adds a line, for example "\n修改<name>第2次由1.0改为0.5\t". Different counts add
     * nothing.
     */
    public String medication(String code){
        List<String> times = new ArrayList<>();
        int count = layout.getChildCount();
        for (int b = 0 ; b< count; b++){
            View v = layout.getChildAt(b);
            if (v instanceof Widget_Alarm_Item) {
                Widget_Alarm_Item dt = (Widget_Alarm_Item) v;
                times.add(dt.getItem().unit+"");//吃几片数量
            }
        }
        StringBuffer sb = new StringBuffer();
        if(prescriptionDay!=null){
            if(times.size()==prescriptionDay.getPrescriptionDoseDetail().size()){
                for (int c = 0 ; c< prescriptionDay.getPrescriptionDoseDetail().size() ;c++){
                    if(!times.get(c).equals(prescriptionDay.getPrescriptionDoseDetail().get(c).getUseCount()+"")){
                        sb.append("\n修改"+code+"第"+(c+1)+"次由"+prescriptionDay.getPrescriptionDoseDetail().get(c).getUseCount()+"改为"+times.get(c)+"\t");
                    }
                }
                ViseLog.d("进入了prescriptionDay");
           }
        }else if(allprescriptionDataBean!=null){
            if(times.size()==allprescriptionDataBean.getPrescriptionDoseDetail().size()){
                for (int c = 0 ; c< allprescriptionDataBean.getPrescriptionDoseDetail().size() ;c++){
                    if(!times.get(c).equals(allprescriptionDataBean.getPrescriptionDoseDetail().get(c).getUseCount()+"")){
                        sb.append("\n修改"+code+"第"+(c+1)+"次,由"+allprescriptionDataBean.getPrescriptionDoseDetail().get(c).getUseCount()+"改为"+times.get(c)+"\t");
                    }
                }
                ViseLog.d("allprescriptionDataBean");
            }
        }
        return sb.toString();
    }

    /**
     * Left empty: this screen does nothing when a refresh is requested.
     */
    @Override
    public void onRefreshUI() {

    }

}
