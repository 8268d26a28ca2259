/*
 * Screen for publishing, editing or deleting a clinic-closure notice: it binds four single-choice
 * reason views, a remark field and a list of closure periods, and hands validation and submission
 * to its presenter. The intent's edit flag and optional record choose add or edit mode, which sets
 * the toolbar title and what the second menu does. Start-up calls to the presenter run in a fixed
 * order: the period list is created, one blank row is added, and in edit mode that row is filled
 * from the record. The presenter calls back through the view interface to open the date and
 * confirmation dialogs and to finish the screen.
 */
package com.jalvaza.hdoctor.module.home_outpatient_detail;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.bean.home.GetOutPatientBean;
import com.jalvaza.hdoctor.dialog.CloseOutpatientDialog;
import com.jalvaza.hdoctor.dialog.DayDateDialog;
import com.jalvaza.hdoctor.dialog.DeleteDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.context.BaseApp;
import lib.quasar.widget.toolbar.TextToolbar;

/**
 * 停(复)诊公告
 */
public class ClosePatientDetailActivity extends BaseActivity<ClosePatientDetailPresent> implements ClosePatientDetailView {

    @Override
    public int initView() {
        return R.layout.activity_close_patient_detail_activiti;
    }

    private TextView pagClassTitle1;//停诊原因分类标题1
    private TextView pagClassTitle2;//停诊原因分类标题2
    private TextToolbar title;
    private RecyclerView timeList;

    private TextView addTime;
    private TextView inputRemark;


    private TextView reason1;
    private TextView reason2;
    private TextView reason3;
    private TextView reason4;
    private List<TextView> reasonViews;
    private int editState = 0;//默认是添加，1为编辑
    /**
     * Intent extra keys read in initDataLocal: IS_EDIT holds 0 for add and any other int for edit,
     * and EDIT_DATA holds a serializable GetOutPatientBean.
     */
    public static final String IS_EDIT = "isEdit";
    public static final String EDIT_DATA = "editData";
    private GetOutPatientBean editDataInfo;

    /**
     * 初始化一些不依靠于网络的数据
     */
    @Override
    public void initDataLocal() {
        super.initDataLocal();
        // A missing flag defaults to add mode; editDataInfo stays null when no record is passed,
        // and initEditData then returns without filling anything.
        editState = getIntent().getIntExtra(IS_EDIT,0);
        editDataInfo = (GetOutPatientBean) getIntent().getSerializableExtra(EDIT_DATA);

        pagClassTitle1 = (TextView) findViewById(R.id.close_outpatient_reason_text);
        pagClassTitle2 = (TextView) findViewById(R.id.close_outpatient_reason_time);
        title = (TextToolbar) findViewById(R.id.close_outpatient_title);
        timeList = (RecyclerView) findViewById(R.id.close_outpatient_time_list);
        addTime = (TextView) findViewById(R.id.close_outpatient_reason_add_time);
        inputRemark = (TextView) findViewById(R.id.input_remark);

        reason1 = (TextView) findViewById(R.id.reason1);
        reason2 = (TextView) findViewById(R.id.reason2);
        reason3 = (TextView) findViewById(R.id.reason3);
        reason4 = (TextView) findViewById(R.id.reason4);

        reasonViews = new ArrayList<>();
        reasonViews.add(reason1);
        reasonViews.add(reason2);
        reasonViews.add(reason3);
        reasonViews.add(reason4);

        // In add mode the second menu is hidden, so delete can only be reached while editing.
        if (editState == 0){
            title.hideMenu2();
            title.setTitle("发布停诊");
        }else {
            title.setTitle("编辑停诊");
        }

        ClosePatientDetailActivity closePatientDetailActivity = this;
        title.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            if (isClickMenuLeft) {
                closePatientDetailActivity.onBackPressed();
            } else if (isClickMenuRight1) {
                // The first right menu always submits; the presenter validates and then shows a
                // confirmation dialog instead of saving at once.
                closePatientDetailActivity.getPresenter().sendClosePatient(closePatientDetailActivity,false);
            }else if (isClickMenuRight2){
                if (editState == 0){
                    closePatientDetailActivity.getPresenter().sendClosePatient(closePatientDetailActivity,false);
                }else {
                    //编辑状态删除
                    closePatientDetailActivity.showDeleteDialog();
                }
            }
        });

        initReasonView();


        addTime.setOnClickListener(v -> getPresenter().addTimeData(closePatientDetailActivity));
        // initData must run before the calls below: it creates the period list that addTimeData
        // and initEditData read and write, and the add-time click handler above relies on that
        // list too.
        getPresenter().initData(this,timeList);

        getPresenter().initClassTitle(this,pagClassTitle1,pagClassTitle2);

        // On the empty list this adds the blank row that stays as row 0; initEditData then writes
        // the edited period into that row.
        getPresenter().addTimeData(this);
        getPresenter().initEditData(closePatientDetailActivity,editDataInfo);
    }

    /**
     * Deleting goes through this confirmation; on agree the presenter sends the delete request
     * with no further dialog.
     */
    private void showDeleteDialog(){
        DeleteDialog dialog = new DeleteDialog(this);
        dialog.show();
        dialog.setCancelText(BaseApp.getStrings(R.string.dialog_title_back));
        dialog.setSurelText(BaseApp.getStrings(R.string.dialog_health_menu1));
        dialog.setDialogContent("确定删除这条停诊公告吗？");
        ClosePatientDetailActivity closePatientDetailActivity = this;
        dialog.setClickAgreeListener(v -> {
            closePatientDetailActivity.getPresenter().sendClosePatient(closePatientDetailActivity,true);
            dialog.dismiss();
        });
    }

    private void initReasonView() {
        for (TextView reason : reasonViews) {
            reason.setOnClickListener(v -> {
                changeReasonSelect(v.getId());
            });
        }
    }

    /**
     * Makes the reason views single-select: the view with the given id is selected and every other
     * one cleared. An id that matches none clears all of them, and the presenter then sends an
     * empty label.
     */
    @Override
    public void changeReasonSelect(int viewId) {
        for (TextView reason : reasonViews) {
            if (reason.getId() == viewId){
                reason.setSelected(true);
            }else {
                reason.setSelected(false);
            }
        }
    }

    @Override
    public List<TextView> getReasonViews() {
        return reasonViews;
    }

    @Override
    public String getDesc() {
        return inputRemark.getText().toString();
    }

    @Override
    public TextView getInputRemark() {
        return inputRemark;
    }

    /**
     * Null in add mode; the presenter then sends an empty id.
     */
    @Override
    public GetOutPatientBean getEditData() {
        return editDataInfo;
    }

    /**
     * 确定发布
     */
    @Override
    public void showSureSaveDialog(Map<String,Object> map) {
        // The map comes from sendClosePatient, which always puts strings under visit_label and
        // description; confirming sends this same map as a save, not a delete.
        CloseOutpatientDialog dialog = new CloseOutpatientDialog(this);
        dialog.show(map.get("visit_label").toString()
                ,getPresenter().getmTimeDatas()
                ,map.get("description").toString());
        ClosePatientDetailActivity closePatientDetailActivity = this;
        dialog.setClickAgreeListener(v -> {
            closePatientDetailActivity.getPresenter().requestSaveData(closePatientDetailActivity,map,false);
            dialog.dismiss();
        });
    }

    @Override
    public void callback() {
        // The presenter calls this only after a successful save or delete response.
        finish();
    }

    @Override
    public void showTimeDateDialog(int index,int dataType) {
        // index is the period row, and dataType is 1 for its start or 2 for its end; the chosen
        // day is joined with hyphens and passed with the half-day flag (1 is morning) for the
        // presenter to validate and store.
        DayDateDialog dialog = new DayDateDialog(this);
        dialog.show();
        dialog.setOnDateChangeListener((year, month, day, morn) -> {
            ClosePatientDetailActivity closePatientDetailActivity = this;
            closePatientDetailActivity.getPresenter().selectDateChange(year+"-"+month+"-"+day,morn,index,dataType);
        });
    }

}
