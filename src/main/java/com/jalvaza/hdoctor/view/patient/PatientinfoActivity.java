package com.jalvaza.hdoctor.view.patient;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import chatui.ui.ChatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.jalvaza.hdoctor.Event.AddRemarkEvent;
import com.jalvaza.hdoctor.Event.ApplyEvent;
import com.jalvaza.hdoctor.Event.DataNum;
import com.jalvaza.hdoctor.Event.NumEvent;
import com.jalvaza.hdoctor.Event.PatientNumEvent;
import com.jalvaza.hdoctor.Event.RefshuEvent;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.BasicData.HospitalInfodb;
import com.jalvaza.hdoctor.model.BasicData.KidneySourceTypedb;
import com.jalvaza.hdoctor.model.BasicData.MyPatientinfodb;
import com.jalvaza.hdoctor.model.NetworkData.GetAmendVisitInfo;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataHeadResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.GetUserLatestMessage;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.model.medicalmodel.UserLatestMessage;
import com.jalvaza.hdoctor.presenter.MessagePersenter;
import com.jalvaza.hdoctor.presenter.PatientinfoPresenter;
import com.jalvaza.hdoctor.presenter.PatientinfosPresenter;
import com.jalvaza.hdoctor.utils.DateUtil;
import com.jalvaza.hdoctor.utils.DialogHelp;
import com.jalvaza.hdoctor.utils.LogAndToastUtil;
import com.jalvaza.hdoctor.utils.Spanny;
import com.jalvaza.hdoctor.utils.TimeZoneUtil;
import com.jalvaza.hdoctor.view.patient.prescription.AtPrescriptionActivity_;
import com.jalvaza.hdoctor.view.viewinterface.MessageView;
import com.jalvaza.hdoctor.view.viewinterface.PatientinfoView;
import com.jalvaza.hdoctor.view.viewinterface.UpdateView;
import com.jalvaza.hdoctor.widght.ThreeTextViewWidget;
import com.vise.log.ViseLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

@EActivity(R.layout.activity_patientinfo)
public class PatientinfoActivity extends BaseActivity implements UpdateView, PatientinfoView,MessageView {
    @Extra
    PatientData patientData;
    @Extra
    String patientId;
    @Extra
   String messageId;
    PatientData patientDatas;
    @ViewById(R.id.imageView_touxiang_mine)
    ImageView imageView_touxiang_mine;
    @ViewById(R.id.name)
    TextView name;
    @ViewById(R.id.sex)
    TextView sex;
    @ViewById(R.id.age)
    TextView Age;
    @ViewById(R.id.tv_beizhu)
    TextView tv_beizhu;
    @ViewById(R.id.tv_qiguan)
    TextView tv_qiguan;
    @ViewById(R.id.tv_surgeryed)
    TextView tv_surgeryed;
    @ViewById(R.id.tv_yiyuan)
    TextView tv_yiyuan;
    @Extra
    String isShowButton;
    @ViewById(R.id.apply)
    Button apply;
    @ViewById(R.id.Refuse)
    Button Refuse;
    @ViewById(R.id.ll_visibili)
    LinearLayout ll_visibili;
    String input;

    /**
     * This runs after the views are bound and before onResume, so the presenters exist by the time
     * onResume queries.
     */
    @AfterViews
    void init() {
        initToolbar();
        // Any non-null isShowButton value shows the agree and refuse buttons. The value itself is
        // never inspected.
        ISShwoButton();
        // When a PatientData extra is given, its id replaces any patientId extra.
        if (patientData != null) {
            patientId = "" + patientData.getId();
            patientDatas = patientData;
            initData();
        }
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The patient is queried again every time the screen returns to the front. OnSuccess then
        // redraws it, so changes made on the screens opened from here show up.
        patientinfosPresenter.LXT_QueryByIdOfPatientInfo(patientId);
    }

    //是否显示按钮
    public void ISShwoButton() {
        if (isShowButton != null) {
            Refuse.setVisibility(View.VISIBLE);
            apply.setVisibility(View.VISIBLE);
        }
    }
    @Click(R.id.apply)//同意
    public void apply() {
        showDialog();
        patientinfoPresenter.AgreePatientApply(""+patientId);
    }

    @Click(R.id.Refuse)//拒绝
    public void Refuse() {
        final EditText et = new EditText(this);

        new AlertDialog.Builder(this).setTitle("请输入拒绝理由")
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //按下确定键后的事件
                        input = et.getText().toString();
                        // Only an exactly empty reason is rejected. A reason made only of spaces
                        // is still sent.
                        if (input.equals("")) {
                            LogAndToastUtil.toast(PatientinfoActivity.this, "拒绝内容不能为空!");
                        } else {
                            showDialog();
                            RefusalPatient(input);
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    //拒绝患者申请
    public void RefusalPatient(String reason) {
        patientinfoPresenter.Refuse(patientId,reason);
    }

    private PatientinfoPresenter patientinfoPresenter;
    private PatientinfosPresenter patientinfosPresenter;
    private MessagePersenter messagePersenter;

    @Override
    protected void initView() {
        patientinfoPresenter = new PatientinfoPresenter(PatientinfoActivity.this,this);
        patientinfosPresenter = new PatientinfosPresenter(PatientinfoActivity.this);
        messagePersenter=new MessagePersenter(this);
        patientinfosPresenter.LXT_QueryByIdOfPatientInfo(patientId);
        patientinfosPresenter.LXT_GetUserLatestMessageEx(patientId);
    }

    @Override
    protected void initData() {
        if (patientDatas != null) {
        //防止医生为主管医生
            if (patientDatas.getDoctorPatientRelative()!=null){
                // Relation type 1 hides the ll_visibili block. Other types leave it as it is.
                if (patientDatas.getDoctorPatientRelative().getRelationType()==1) {
                    ll_visibili.setVisibility(View.GONE);
                }}

            if (patientDatas.getRealName() != null&&patientDatas.getRealName().length()>0) {
                name.setText(patientDatas.getRealName());
            }
            if (patientDatas.getCover()!=null) {
                // The image load and the local cover update both happen only on the main thread.
                // Off it, neither runs.
                if (Util.isOnMainThread()) {
                    Glide.with(getApplicationContext())
                            .load(PublicConstant.PHOTOSURLS + patientDatas.getCover())
                            .crossFade().into(imageView_touxiang_mine);
                    MyPatientinfodb patientinfodb = new MyPatientinfodb();
                    patientinfodb.setCover(patientDatas.getCover());
                    // Only the cover is set on this object, so the update changes only the cover
                    // of the cached row for this patient and doctor.
                    patientinfodb.updateAll("patientid = ? and doctorid = ?", "" + patientId, "" + doctorinfo.getId());
                }
            }else {
                if (Util.isOnMainThread()) {
                    Glide.with(getApplicationContext())
                            .load(R.mipmap.patient12)
                            .into(imageView_touxiang_mine);
                }
            }
            // Sex 0 shows female and 1 shows male. Any other value leaves the text unchanged.
            if (patientDatas.getSex() == 0) {
                sex.setText("女");
            }
            if (patientDatas.getSex() == 1) {
                sex.setText("男");
            }
            if (patientDatas.getRemark() != null && patientDatas.getRemark().length() > 0) {
                tv_beizhu.setText(patientDatas.getRemark());
            }
            if (patientDatas.getBirthday() != null && patientDatas.getBirthday().length() > 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    int age = TimeZoneUtil.getAge(sdf.parse(patientDatas.getBirthday()));
                    // An age of 0 or less, e.g. a birthday less than a year ago, is shown as 1. A
                    // birthday that does not parse as yyyy-MM-dd leaves the age untouched.
                    if (age > 0) {
                        Age.setText(age + "");
                    } else {
                        Age.setText(1 + "");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            //手术信息
            if (patientDatas.getPatientOperationInfo() != null) {
                // A source id of 0 means none is set, and the local lookup is skipped. Otherwise
                // the name comes from the first cached row with that primaryid.
                if (patientDatas.getPatientOperationInfo().getSourceId() != 0) {
                    List<KidneySourceTypedb> kidneySourceType = DataSupport.where("primaryid=?", "" + patientDatas.getPatientOperationInfo().getSourceId()).find(KidneySourceTypedb.class);
                    String name = kidneySourceType.isEmpty() ? null : kidneySourceType.get(0).getName();
                    if (name != null) {
                        tv_qiguan.setText(name);
                    }
                }

                Spanny spanny = new Spanny();
                if (patientDatas.getPatientOperationInfo().getOperationTime() != null && patientDatas.getPatientOperationInfo().getOperationTime().length() > 0) {
                    if (TimeZoneUtil.remainDateToString(patientDatas.getPatientOperationInfo().getOperationTime()) == null || TimeZoneUtil.remainDateToString(patientDatas.getPatientOperationInfo().getOperationTime()).length() == 0) {
                        tv_surgeryed.setText(0 + "天");
                    } else {
                        ViseLog.d("手术时间" + TimeZoneUtil.remainDateToString(patientDatas.getPatientOperationInfo().getOperationTime()));
                        tv_surgeryed.setText(TimeZoneUtil.remainDateToString(patientDatas.getPatientOperationInfo().getOperationTime()));
                    }
                }
                // A hospital id of 0 clears the hospital text. Otherwise the name comes from the
                // first cached row with that primaryid.
                if (patientDatas.getPatientOperationInfo().getHospitalId() == 0) {
                    tv_yiyuan.setText("");
                } else {
                    List<HospitalInfodb> hospitalInfodb = DataSupport.where("primaryid =?", "" + patientDatas.getPatientOperationInfo().getHospitalId()).find(HospitalInfodb.class);
                    String name = hospitalInfodb.isEmpty() ? null : hospitalInfodb.get(0).getName();
                    if (name != null) {
                        tv_yiyuan.setText(name);
                    }
                }
            }
            RefshuEvent refshuEvent = new RefshuEvent();
            refshuEvent.setRealName(patientDatas.getRealName());
            refshuEvent.setSex("" + patientDatas.getSex());
            refshuEvent.setBirthday(patientDatas.getBirthday());
            refshuEvent.setPatientid("" + patientDatas.getId());
            refshuEvent.setCover("" + patientDatas.getCover());
            //诊断
            if (patientDatas.getFellowUpStopInfoList() != null && patientDatas.getFellowUpStopInfoList().size() > 0) {
                StringBuffer mPsotMessage = new StringBuffer();
                // Diagnoses are joined with commas, and the trailing comma is removed. For
                // example, "A" and "B" give "A,B". The size check above guarantees at least one
                // comma to remove.
                for (int i = 0; i < patientDatas.getFellowUpStopInfoList().size(); i++) {
                    mPsotMessage.append(patientDatas.getFellowUpStopInfoList().get(i).getDescription() + ",");
                }
                refshuEvent.setFellowUpStopInfoList(mPsotMessage.toString().substring(0, mPsotMessage.toString().length() - 1));
            } else {
                refshuEvent.setFellowUpStopInfoList("");
            }
            //手术情况
            if (patientDatas.getPatientOperationInfo() != null) {
                if (patientDatas.getPatientOperationInfo().getOperationTime() != null) {
                    refshuEvent.setOperationTime(patientDatas.getPatientOperationInfo().getOperationTime());
                }
            } else {
                refshuEvent.setOperationTime("");
            }
            //是否为主管医生
            if (patientDatas.getDoctorPatientRelative() != null) {
                if (patientDatas.getDoctorPatientRelative().getRelationType() != 0) {
                    refshuEvent.setRelationType(patientDatas.getDoctorPatientRelative().getRelationType() + "");
                }
            } else {
                refshuEvent.setRelationType("");
            }

            refshuEvent.setSupervisorDoctor(patientDatas.getSupervisorDoctor());
            // This is posted on every initData call, so once here and again after each successful
            // query.
            EventBus.getDefault().post(refshuEvent);
        }
    }

    /**
     * 将字符串转为时间戳
     */
    public static long stringToLong(String time, String type) throws ParseException {
        Date date = stringToDate(time, type);
        if (date == null) {
            return 0;
        } else {
            long ts = dateToLong(date);
            return ts;
        }
    }

    /**
     * 将字符串转为日期
     */
    public static Date stringToDate(String time, String type) throws ParseException {
        // A new formatter is made per call, so concurrent callers share no parse state.
        SimpleDateFormat sdf = new SimpleDateFormat(type);
        Date date = new Date();
        date = sdf.parse(time);
        return date;
    }

    /**
     * 将Date类型转为时间戳
     */
    public static long dateToLong(Date date) {
        return date.getTime();
    }

    String Remarkmessage;

    @Click(R.id.patient_iv_addremark)//添加备注
    public void patient_iv_addremark() {
        if (patientDatas != null && patientDatas.getRemark() != null) {
            Remarkmessage = patientDatas.getRemark();
        }
        final EditText et = new EditText(this);
        // The dialog starts from the remark on screen, not from the stored one.
        et.setText(tv_beizhu.getText().toString().trim());
        new AlertDialog.Builder(this).setTitle("请输入备注")
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //按下确定键后的事件
                        Remarkmessage = et.getText().toString();
                        // The remark text is shown at once, even when empty and before the server
                        // answers.
                        tv_beizhu.setText(et.getText().toString());
                        if (Remarkmessage.equals("")) {
                            Toast.makeText(getApplicationContext(), "备注不能为空！" + Remarkmessage, Toast.LENGTH_LONG).show();
                        } else {
                            // Remarkmessage is read again in AddRemarkSuccess to update the cache
                            // and the event, so it must hold the sent text until that callback.
                            patientinfoPresenter.UpdatePatientRemark("" + patientId, Remarkmessage);
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Click(R.id.chat)
    public void chat() {
        // Without a chat user name, tapping does nothing.
        if (patientDatas.getBmobUserName() != null) {
            startActivity(new Intent(this, ChatActivity.class)
                    .putExtra("userId", patientDatas.getBmobUserName()).putExtra("patientid", patientId + ""));
        }
    }

    @Click(R.id.tv_surgeryed)//手术
    public void tv_surgeryed() {
        BasicsActivity_.intent(PatientinfoActivity.this).patientData(patientDatas).start();
    }

    @Click(R.id.tv_yiyuan)//医院
    public void tv_yiyuan() {
        BasicsActivity_.intent(PatientinfoActivity.this).patientData(patientDatas).start();
    }

    @Click(R.id.sex)//性别
    public void sex() {
        BasicsActivity_.intent(PatientinfoActivity.this).patientData(patientDatas).start();
    }

    @Click(R.id.age)//年龄
    public void age() {
        BasicsActivity_.intent(PatientinfoActivity.this).patientData(patientDatas).start();
    }



    @Click(R.id.patient_iv_basiccs)//基本参数
    public void patient_iv_basiccs() {
        BasicsActivity_.intent(PatientinfoActivity.this).patientData(patientDatas).start();
    }

    @Click(R.id.patient_ll_peixing)//配型
    public void patient_ll_peixing() {
        ZygosityActivity_.intent(PatientinfoActivity.this).patientData(patientDatas).start();
    }

    @Click(R.id.patient_iv_discomfortsymptoms)//不适症状
    public void patient_iv_discomfortsymptoms() {
        LifecycleActivity_.intent(PatientinfoActivity.this).patientData(patientDatas).AGES(Age.getText().toString().trim()).start();
    }

    @Click(R.id.patient_ll_analysisreport)//检验报告
    public void patient_ll_analysisreport() {
        PatientrecordActivity_.intent(PatientinfoActivity.this).patientData(patientDatas).fragmentStutas("0").start();
    }

    @Click(R.id.patient_ll_zhuanduan)//诊断
    public void patient_ll_zhuanduan() {
        DiagnosticLogoutActivity_.intent(PatientinfoActivity.this).patientData(patientDatas).start();
    }

    @Click(R.id.ll_portfolio)//档案
    public void ll_portfolio() {
        BagFileActivity_.intent(PatientinfoActivity.this).patientData(patientDatas).start();
    }
    @Click(R.id.patient_iv_at_prescription)//处方
    public void patient_iv_at_prescription() {
        AtPrescriptionActivity_.intent(PatientinfoActivity.this).patientId(""+patientDatas.getId()).start();
    }

    @Override
    public void OnSuccess(DataHeadResult<PatientData> data) {
        // The server copy replaces the local PatientData, and every field is redrawn from it.
        patientDatas = data.getData();
        initData();
    }

    @Override
    public void OnSendSuccess(String result) {
        msg("成功");//复诊提醒成功
        // dia is the follow-up dialog opened last in patient_iv_visit_fuzhen.
        dia.dismiss();
        // The latest message is fetched again so reexaminationTime holds the reminder just sent
        // the next time the dialog opens.
        patientinfosPresenter.LXT_GetUserLatestMessageEx(patientId);
    }

    @Override
    public void OnDefeated(String erro) {

    }

    @Override
    public void OnSendDefeated(String erro) {

    }

    @Override
    public void UpdateSuccess(String message) {
        // When the screen was opened from a message, that message is updated first. The screen
        // then closes in OnChangeMessageStatus instead of here.
        if(messageId!=null) {
            messagePersenter.LXT_UpdateUserMessage(messageId);
        }else {
            // Otherwise the cached row for this patient and doctor is removed, and the other
            // screens are told to recount and reload.
            DataSupport.deleteAll(MyPatientinfodb.class, "patientid = ? and doctorid = ?", "" + patientId, "" + doctorinfo.getId());
            EventBus.getDefault().post(new PatientNumEvent(patientId));
            EventBus.getDefault().post(new NumEvent("获取病人数据"));
            EventBus.getDefault().post(new DataNum("更新接口"));
            pd.dismiss();
            msg("成功");
            finish();
        }
    }

    @Override
    public void UpdateDefeated(String message) {
        msg("失败");
        finish();
    }

    @Override
    public void AddSuccess(String success) {
        // Same split as UpdateSuccess. Without a message, the cached row's relation type is set to
        // "2" before reloading.
        if(messageId!=null) {
            messagePersenter.LXT_UpdateUserMessage(messageId);
        }else {
            EventBus.getDefault().post(new ApplyEvent(patientId));
            MyPatientinfodb patientinfodb = new MyPatientinfodb();
            patientinfodb.setRelationType("2");
            patientinfodb.updateAll("patientid = ? and doctorid = ?", "" + patientId, "" + doctorinfo.getId());
            EventBus.getDefault().post(new NumEvent("获取病人数据"));
            pd.dismiss();
            msg("成功");
            finish();
        }
    }

    @Override
    public void AddRemarkSuccess(String success) {
        // A null result updates neither the cache nor the event.
        if (success != null) {
            MyPatientinfodb patientinfodb = new MyPatientinfodb();
            patientinfodb.setRemark(Remarkmessage);
            patientinfodb.updateAll("patientid = ? and doctorid = ?", "" + patientId, "" + doctorinfo.getId());
            EventBus.getDefault().post(new AddRemarkEvent("" + patientId, Remarkmessage));
            msg(success);
        }
    }

    @Override
    public void OnChangeMessageStatus(String result) {
        pd.dismiss();
        msg("成功!");
        finish();

    }

    @Override
    public void OnChangedDefeated(String erro) {

    }

    String reviewTime;
    String reexaminationTime;
    @Override
    public void OnLatestMessageTime(AnotherResult<UserLatestMessage> message) {
        if(message!=null&&message.getList()!=null&&message.getList().size()>0){
            // Keeps only the first 10 characters of the first entry's log time, e.g. "YYYY-MM-DD
            // hh:mm:ss" becomes "YYYY-MM-DD". The log time must be at least 10 characters long. An
            // empty or missing list leaves the previous value in place.
            reexaminationTime=message.getList().get(0).getLogTime().substring(0, 10);
        }
    }

    @Override
    public void OnVisitinfo(GetAmendVisitInfo getAmendVisitInfo) {

    }
    AlertDialog dia;
    @Click(R.id.patient_iv_visit_fuzhen)//复诊
    public void patient_iv_visit_fuzhen() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(PatientinfoActivity.this);
        final View view = LayoutInflater.from(this).inflate(R.layout.item_fuzhen, null);
        final ThreeTextViewWidget th_fzuhentime = (ThreeTextViewWidget) view.findViewById(R.id.th_fzuhentime);
        Button btn_false = (Button) view.findViewById(R.id.btn_false);
        Button btn_true = (Button) view.findViewById(R.id.btn_true);
        TextView tvtime = ((TextView) view.findViewById(R.id.tv_time));
        if (reexaminationTime != null && reexaminationTime.length() > 0) {
            tvtime.setText(reexaminationTime);
        } else {
            tvtime.setText("暂无提醒");
        }
        builder.setView(view);
        // The shown dialog is kept in dia so OnSendSuccess and the cancel button can close it.
        dia = builder.show();
        th_fzuhentime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelp.getSelectDialog(PatientinfoActivity.this, "请选择时间",
                        getResources().getStringArray(R.array.choose_date),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                goToSelectPicture(th_fzuhentime, which);

                            }


                        }).show();
            }
        });
        btn_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dia.dismiss();
            }
        });
        btn_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check is on the label text, not on reviewTime. Any preset or picked date
                // fills the label, and reviewTime is what gets sent.
                if (th_fzuhentime.getText().toString().trim() != null && th_fzuhentime.getText().length() > 0) {
                    // Sends reviewTime, which is set by the preset or date picker chosen in this
                    // dialog.
                    patientinfosPresenter.LXT_SendMessage(patientId,reviewTime );
                } else {
                    msg("请选择复诊时间");
                }
            }
        });

    }

    /**
     * This shares the yyyy-MM-dd pattern with the 10-character time shown in the follow-up dialog.
     */
    SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd");
    Calendar selectCalendar;

    private void goToSelectPicture(ThreeTextViewWidget mBinding, int position) {

        String[] cameraPictureArray = getResources().getStringArray(
                R.array.choose_date);

        // Positions index the R.array.choose_date labels, so the array order must match this
        // switch: 0 to 4 pass 7, 14, 30, 90 and 180 to setStatetime, and 5 asks for a custom date.
        // Position 5 clears the label first, so sending stays refused until a date is actually
        // picked.
        if (position == 5) {
            mBinding.setText("");
        } else {
            mBinding.setText(cameraPictureArray[position]);
        }

        switch (position) {
            case 0:
                reviewTime = setStatetime(7);

                break;

            case 1:
                reviewTime = setStatetime(14);
                break;

            case 2:
                reviewTime = setStatetime(30);
                break;

            case 3:
                reviewTime = setStatetime(90);
                break;

            case 4:
                reviewTime = setStatetime(180);
                break;

            case 5:
                showSelectDate(mBinding);
                break;

        }
    }

    private void showSelectDate(final ThreeTextViewWidget time) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date());
        int mYear = ca.get(Calendar.YEAR);// 获取当前年份
        int mMonth = ca.get(Calendar.MONTH);// 获取当前月份
        int mDay = ca.get(Calendar.DAY_OF_MONTH);// 获取当日期
        DatePickerDialog dpDialog = new DatePickerDialog(PatientinfoActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1,
                                          int i2) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, i);
                        // DatePicker months are 0-based like Calendar.MONTH, so i1 is passed
                        // through unchanged. The time of day stays at the current time, but only
                        // the yyyy-MM-dd text is kept.
                        calendar.set(Calendar.MONTH, i1);
                        calendar.set(Calendar.DAY_OF_MONTH, i2);
                        time.setText("" + sdf.format(calendar.getTime()));
                        selectCalendar = calendar;
                        reviewTime = "" + sdf.format(calendar.getTime());
                    }
                }, mYear, mMonth, mDay);

        DatePicker dp = dpDialog.getDatePicker();
        // Only today or later can be picked. The upper bound is 2300-01-01.
        dp.setMinDate(new Date().getTime());
        dp.setMaxDate(DateUtil.getStringToDate("2300-01-01", "yyyy-MM-dd"));
        dpDialog.setTitle("开始时间");
        dpDialog.show();
    }


    @Click(R.id.patient_ll_medicinerecord)//用药记录
    public void patient_ll_medicinerecord() {
        PatientrecordActivity_.intent(PatientinfoActivity.this).patientData(patientDatas).fragmentStutas("3").start();
    }

    @Click(R.id.patient_ll_everydayrecord)//日常记录
    public void patient_ll_everydayrecord() {
        PatientrecordActivity_.intent(PatientinfoActivity.this).patientData(patientDatas).fragmentStutas("1").start();
    }

    @Click(R.id.patient_iv_patientcase)//病历
    public void patient_iv_patientcase() {
        PatientcaseActivity_.intent(PatientinfoActivity.this).patientData(patientDatas).start();
    }

    @Override
    public void OndDefeated(String erro) {

    }

    @Override
    public void QuerySuccess(List<PatientData> result) {

    }

    @Override
    public void OnSuccess(AnotherResult<GetUserLatestMessage> latestMssage) {

    }

    @Override
    public void OnDataNum(DataStateResult success) {

    }
}
