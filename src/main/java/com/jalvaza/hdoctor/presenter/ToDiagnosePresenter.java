/*
 * Drives the per-patient action menu of a patient list, and forwards list, follow, delete,
 * allocation and stop-follow-up requests to UpdateModel, handing list results and errors to a
 * ToDiagnoseView. clikList is the entry point: it starts a team query through a TeamPresenter that
 * reports back to this object as TeamView, then shows a menu whose entries open dialogs. The
 * TeamView callbacks fill mlist and mDatas, which the allocation dialog reads, and a tapped team
 * member lands in itemid. Selector_Follow_END writes followId, content and fellowcontent, which
 * the stop dialog's submit button and LXT_FellowStopPatient then read. The field dia holds
 * whichever of those two dialogs opened last, and the allocation and stop-follow-up callbacks
 * dismiss it.
 */
package com.jalvaza.hdoctor.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvaza.hdoctor.Event.DataNum;
import com.jalvaza.hdoctor.Event.FellowEvent;
import com.jalvaza.hdoctor.Event.NumEvent;
import com.jalvaza.hdoctor.Event.PatientNumEvent;
import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.BasicData.FellowupStopTypedb;
import com.jalvaza.hdoctor.model.BasicData.MyPatientinfodb;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.ClikiTemTeamBean;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.model.medicalmodel.FriendsData;
import com.jalvaza.hdoctor.model.medicalmodel.GetTeamListBean;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.model.medicalmodel.SpinnerItem;
import com.jalvaza.hdoctor.model.medicalmodel.TeamBean;
import com.jalvaza.hdoctor.utils.LogAndToastUtil;
import com.jalvaza.hdoctor.view.adapter.Select_follow_end_Adapter;
import com.jalvaza.hdoctor.view.viewinterface.TeamView;
import com.jalvaza.hdoctor.view.viewinterface.ToDiagnoseView;
import com.jalvaza.hdoctor.widght.ThreeTextViewWidget;
import com.vise.log.ViseLog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ToDiagnosePresenter implements TeamView {
    private UpdateModel updateModel;
    private ToDiagnoseView toDiagnoseView;
    private TeamPresenter teamPresenter;
    private Context mContext;
    /**
     * Id of the team member last tapped in the allocation dialog's flow layout; reset to null each
     * time that dialog opens, and the confirm button sends nothing while it is null.
     */
    private String itemid;
    private AlertDialog alertDialog;
    /**
     * Holds the allocation dialog or the stop-follow-up dialog, whichever opened last; cancel
     * buttons and the allocation and stop-follow-up callbacks dismiss whatever it references at
     * that moment.
     */
    AlertDialog dia;
    /**
     * The reason picker shown by Selector_Follow_END, closed by its own cancel button and by a
     * submit with at least one reason ticked.
     */
    AlertDialog dia_select;
    /**
     * Assigned only when the allocation dialog opens; QueryTeamItemList writes member tags into
     * it, so it needs that dialog to have been opened first.
     */
    TagFlowLayout id_flowlayout;
    /**
     * Chosen reason names joined with '&', the reason text sent by LXT_FellowStopPatient; names A
     * and B give "A&B".
     */
    String content;
    /**
     * The same names joined with commas, shown in the stop dialog and saved to the local patient
     * row on success; A and B give "A,B".
     */
    String fellowcontent;
    /**
     * Primary ids of the chosen reasons joined with commas; ids 3 and 7 give "3,7".
     */
    String followId;
    /**
     * Team choices for the allocation spinner; QueryTeamList assigns a new list object here rather
     * than adding to the existing one.
     */
    List<SpinnerItem> mlist = new ArrayList<>(); //spinner控件数组
    /**
     * Members of the team chosen in the spinner, in the same order as the tags in the flow layout,
     * so a tag position indexes this list.
     */
    List<ClikiTemTeamBean> mDatas = null;//流动布局radio

    /**
     * Read from MainApplication when the presenter is built; its id limits the local database
     * updates to rows of the current doctor.
     */
    DoctorinfoData doctorinfo = MainApplication.getInstance().getDoctorInfo();
    /**
     * Stop-follow-up reasons listed in the picker; custom reasons typed there are appended to this
     * same list, so later pickers from this presenter list them too.
     */
    List<FellowupStopTypedb> fellowupStopTypes= MainApplication.getInstance().getFellowupstoptypeBean();


    /**
     * Each presenter makes its own UpdateModel; the context is used for every dialog, inflation
     * and toast below.
     */
    public ToDiagnosePresenter(ToDiagnoseView toDiagnoseView, Context context) {
        this.toDiagnoseView = toDiagnoseView;
        this.updateModel = new UpdateModel();
        this.mContext = context;
    }


    /**
     * 每个条目的操作列表
     */
    public void clikList(final String patientid) {
        // Team data is requested before the menu appears so mlist may already be filled when the
        // allocation entry is tapped; a new TeamPresenter is built on every call.
        teamPresenter = new TeamPresenter(this);
        teamPresenter.LXT_SelectTeamMemberInfo("1");

        ViseLog.d("patientId" + patientid);
        // Entries are follow, share, allocate, stop follow-up and delete; 'which' is the index
        // into this array, and only indexes 0, 2, 3 and 4 have cases.
        String[] str1 = new String[]{"关注", "共享", "分配", "终止随访", "删除"};
        AlertDialog.Builder listDialog = new AlertDialog.Builder(mContext);
        listDialog.setItems(str1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which:点击ListDialog中的子项index
                switch (which) {
                    //关注
                    case 0:
                        // Follow sends the request at once, with no confirmation step.
                        FollowOperation(patientid);
                        break;

                    //分配 团队列表信息
                    case 2:
                        // Allocation: a dialog with a team spinner and a member flow layout;
                        // confirming sends the tapped member and this patient to
                        // LXT_DistributionOfPatient.
                        AlertDialog.Builder mAlertAbout = new AlertDialog.Builder(mContext);
                        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_allocation, null);
                        mAlertAbout.setView(view);
                        dia = mAlertAbout.show();
                        // Cleared so a member tapped in an earlier allocation dialog is not sent
                        // for this patient.
                        itemid = null;

                        id_flowlayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
                        TextView dialog_sure = (TextView) view.findViewById(R.id.dialog_sure);
                        TextView dialog_abolish = (TextView) view.findViewById(R.id.dialog_abolish);
                        // The adapter below wraps the list object mlist references at this moment;
                        // a later QueryTeamList assigns a new list, which this adapter does not
                        // see.
                        final Spinner dialog_spinner = (Spinner) view.findViewById(R.id.dialog_spinner);

                        //传递数据进入spinner
                        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, mlist);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        dialog_spinner.setAdapter(adapter);
                        dialog_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Each selection requests that team's members for the page in
                                // PublicConstant.page; the answer comes back through
                                // QueryTeamItemList, which rebuilds the flow layout.
                                String teamid = "" + ((SpinnerItem) dialog_spinner.getSelectedItem()).getID();
                                teamPresenter.LXT_ViewTeamMembers("" + teamid, PublicConstant.page);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        //确认分配
                        dialog_sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Until a member tag is tapped, confirm does nothing; the dialog
                                // closes only through cancel or the allocation callback.
                                if (itemid != null) {
                                    ViseLog.d("itemid：" + itemid);
                                    LXT_DistributionOfPatient(itemid, patientid);
                                }
                            }
                        });
                        //取消分配
                        dialog_abolish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dia.dismiss();
                            }
                        });
                        break;
                    //终止随访
                    case 3:
                        // Stop follow-up: a dialog with a reason field and a submit button; the
                        // three reason fields are cleared so only reasons picked from this dialog
                        // can be submitted.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        final View endview = LayoutInflater.from(mContext).inflate(R.layout.item_follow_end, null);
                        final ThreeTextViewWidget th_fzuhentime = (ThreeTextViewWidget) endview.findViewById(R.id.th_follow_end);
                        Button btn_false = (Button) endview.findViewById(R.id.btn_false);
                        Button btn_submit = (Button) endview.findViewById(R.id.btn_submit);
                        builder.setView(endview);
                        dia = builder.show();
                        content = null;
                        followId = null;
                        fellowcontent = null;


                        //取消
                        btn_false.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dia.dismiss();
                            }
                        });
                        //编辑终止随访内容
                        th_fzuhentime.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the reason picker, which writes the chosen names into this
                                // widget and sets content, followId and fellowcontent.
                                Selector_Follow_END(th_fzuhentime);
                            }
                        });
                        //随访终止
                        btn_submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // content is set only after the picker's submit accepted at least
                                // one reason, so without that a toast is shown and nothing is
                                // sent.
                                if (content != null && content.length() > 0) {
                                    LXT_FellowStopPatient(patientid, followId, content);
                                } else {
                                    LogAndToastUtil.toast(mContext, "请选择终止随访原因!");
                                }

                            }
                        });

                        break;


                    //删除
                    case 4:
                        // Delete asks for confirmation first; only the positive button calls
                        // DeletePatient, and the negative one just closes the dialog.
                        new AlertDialog.Builder(mContext).setTitle("确定删除该病人吗？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DeletePatient(patientid);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                        break;
                    default:
                        break;
                }
            }
        });

        alertDialog = listDialog.create();
        alertDialog.show();
    }

    //选择终止随访
    public void Selector_Follow_END(final ThreeTextViewWidget th_fzuhentime) {

        // Lists every reason in fellowupStopTypes as a choosable row plus a footer for typing a
        // custom reason; submit turns the ticked rows into the three joined strings and shows the
        // comma form in th_fzuhentime.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View endview = LayoutInflater.from(mContext).inflate(R.layout.selector_follow_end, null);
        builder.setView(endview);
        RecyclerView rv_list = (RecyclerView) endview.findViewById(R.id.rv_list);
        final Button btn_false = (Button) endview.findViewById(R.id.btn_false);
        Button btn_submit = (Button) endview.findViewById(R.id.btn_submit);
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        final Select_follow_end_Adapter select_follow_end_adapter = new Select_follow_end_Adapter();
        // The rows are the reasons read at construction plus any custom reasons added earlier
        // through this presenter.
        select_follow_end_adapter.addData(fellowupStopTypes);
        rv_list.setAdapter(select_follow_end_adapter);
        dia_select = builder.show();

        // Footer for adding a custom reason; rv_list's parent is passed only for layout
        // parameters, and the view is not attached to it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_follow_end_div, (ViewGroup) rv_list.getParent(), false);
        select_follow_end_adapter.addFooterView(view);
        TextView tv_follow_end_div = (TextView) view.findViewById(R.id.tv_follow_end_div);


        // One-element array so the inner click listener can store the typed text in a local it
        // captures.
        final String[] input = new String[1];
        tv_follow_end_div.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final EditText et = new EditText(mContext);
                new AlertDialog.Builder(mContext).setTitle("请输入内容")
                        .setView(et)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                input[0]= et.getText().toString();
                                // Empty input adds nothing and shows a toast.
                                if(input[0].equals("")){
                                    LogAndToastUtil.toast(mContext,"请输入内容!");
                                }else {
                                    // A typed reason uses the text as both description and name,
                                    // with primary id 0, so choosing it puts 0 into followId.
                                    FellowupStopTypedb fellowup=new FellowupStopTypedb(et.getText().toString(),et.getText().toString(),0);
                                    fellowupStopTypes.add(fellowup);
                                    // The adapter is given the grown list so the new reason
                                    // appears as a row.
                                    select_follow_end_adapter.notifyDataSetChanged();
                                    select_follow_end_adapter.setNewData(fellowupStopTypes);
                                }
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });




    //取消按钮
    btn_false.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Cancel clears the choice flag on every row the adapter holds, then closes the
            // picker; content, followId and fellowcontent keep their earlier values.
            for(int i=0;i<select_follow_end_adapter.getData().size();i++){
                select_follow_end_adapter.getData().get(i).setChoice(false);
            }
            dia_select.dismiss();
        }
    });
    //提交按钮
        btn_submit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            StringBuffer sb = new StringBuffer();
            StringBuffer strId = new StringBuffer();
            StringBuffer sbfollow = new StringBuffer();
            List<FellowupStopTypedb> returnList = new ArrayList<>();
            // Copies each ticked row's description, name and primary id into returnList, keeping
            // list order.
            for (int i = 0; i < select_follow_end_adapter.getData().size(); i++) {
                if (select_follow_end_adapter.getData().get(i).isChoice()) {
                    returnList.add(new FellowupStopTypedb(select_follow_end_adapter.getData().get(i).getDescription(),
                            select_follow_end_adapter.getData().get(i).getName(),select_follow_end_adapter.getData().get(i).getPrimaryid()));
                }
            }
            // Each name gets a trailing '&' or ',' and each id a trailing ','; the last character
            // is cut off below, so rows A(3) and B(7) give "A&B", "A,B" and "3,7".
            for (int i = 0; i < returnList.size(); i++) {
                sb.append(returnList.get(i).getName() + "&");
                sbfollow.append(returnList.get(i).getName()+",");
                strId.append(returnList.get(i).getPrimaryid()+",");
            }
             //传给接口直接传id
             //传汇总数据用于显示的传name

            if(returnList.size()>0) {

                // Reached only with at least one reason chosen, so each buffer is non-empty and
                // ends in exactly one separator to drop.
                followId = strId.toString().substring(0, strId.toString().length() - 1);
                content = sb.toString().substring(0, sb.toString().length() - 1);
                fellowcontent=sbfollow.toString().substring(0,sbfollow.toString().length()-1);
                // The widget shows the comma form, the same text saved locally after a successful
                // stop.
                th_fzuhentime.setText(sbfollow.toString().substring(0,sbfollow.toString().length()-1));
                dia_select.dismiss();

            }else{
                // With nothing ticked the picker stays open and the earlier values are left as
                // they were.
                LogAndToastUtil.toast(mContext, "请选择终止随访原因!");
            }
        }
    });
}


    /**
     * 获去需要的医生 网络请求
     */
    public void GetToDiagnose(String doctorId, String page) {
        // Results and errors go to the same view callbacks as the two list requests below, so the
        // callback alone does not tell the view which request answered.
        updateModel.GetToDiagnose(doctorId, page, new OnDataHeadResultListener<AnotherResult<PatientData>>() {
            @Override
            public void OnSuccess(AnotherResult<PatientData> result) {
                toDiagnoseView.OnSuccss(result);
            }

            @Override
            public void onDefeated(String failed) {
                toDiagnoseView.Returnmsg(failed);
            }
        });
    }

    /**
     * Same callback pair as GetToDiagnose, but this request takes no page argument.
     */
    public void LXT_GetMyPatientInfoList(String doctorId) {
        updateModel.LXT_GetMyPatientInfoList(doctorId, new OnDataHeadResultListener<AnotherResult<PatientData>>() {
            @Override
            public void OnSuccess(AnotherResult<PatientData> result) {
                toDiagnoseView.OnSuccss(result);
            }

            @Override
            public void onDefeated(String failed) {
                toDiagnoseView.Returnmsg(failed);
            }
        });
    }

    /**
     * 获取未关注病人
     * @param doctorId
     * @param page
     */
    public void GetPatientinfolist(String doctorId, String page) {
        updateModel.GetPatientinfoList(doctorId, page + "", new OnDataHeadResultListener<AnotherResult<PatientData>>() {
            @Override
            public void OnSuccess(AnotherResult<PatientData> result) {
                toDiagnoseView.OnSuccss(result);
            }

            @Override
            public void onDefeated(String failed) {
                toDiagnoseView.Returnmsg(failed);
            }
        });

    }

    /**
     * 关注
     */
    public void FollowOperation(String patientId) {
        updateModel.FollowOperation(patientId, new OnDataHeadResultListener<DataStateResult>() {
            @Override
            public void OnSuccess(DataStateResult result) {
                // Only the msg code "0x00000000" shows the success toast; any other code in a
                // successful response shows nothing.
                if (result.getMsgCode().equals("0x00000000")) {
                    LogAndToastUtil.toast(mContext, "成功");
                }
            }

            @Override
            public void onDefeated(String failed) {
                LogAndToastUtil.toast(mContext, "失败");
            }
        });
    }

    /**
     * 删除病人
     */
    public void DeletePatient(final String patientid) {
        updateModel.DeletePatient(patientid, new OnDataHeadResultListener<DataStateResult>() {
            @Override
            public void OnSuccess(DataStateResult result) {
                LogAndToastUtil.toast(mContext, "成功");
                // On success, without checking the msg code, the local rows for this patient and
                // doctor get relation type "3"; then a PatientNumEvent with the patient id, a
                // NumEvent and a DataNum carrying fixed strings are posted.
                MyPatientinfodb my = new MyPatientinfodb();
                my.setRelationType("3");
                // The placeholders are filled in order: patientid first, then the doctor id read
                // at construction.
                my.updateAll("patientid = ? and doctorid = ?", patientid+"", doctorinfo.getId()+"");

                EventBus.getDefault().post(new PatientNumEvent(patientid));
                EventBus.getDefault().post(new NumEvent("获取病人数据"));
                EventBus.getDefault().post(new DataNum("更新接口"));
            }

            @Override
            public void onDefeated(String failed) {
                toDiagnoseView.Returnmsg(failed);
            }
        });
    }

    /**
     * 添加手术医生
     *
     * @param surgeonId 病人id
     */
    public void AddSurgeon(String surgeonId) {
        updateModel.AddSurgeon(surgeonId, new OnDataHeadResultListener<DataStateResult>() {
            @Override
            public void OnSuccess(DataStateResult result) {
                // Success shows a toast and posts a PatientNumEvent carrying a fixed string rather
                // than a patient id; failure only shows a toast.
                LogAndToastUtil.toast(mContext, "成功");
                //更新接口
                EventBus.getDefault().post(new PatientNumEvent("更新"));
            }

            @Override
            public void onDefeated(String failed) {
                LogAndToastUtil.toast(mContext, "失败");
            }
        });
    }

    /**
     * 终止随访
     */
    public void LXT_FellowStopPatient(final String patientId, String followId, String content) {
        updateModel.LXT_FellowStopPatient(patientId, followId, content, new OnDataHeadResultListener<DataStateResult>() {
            @Override
            public void OnSuccess(DataStateResult result) {
                // Both outcomes dismiss dia, so this expects dia to still be the stop-follow-up
                // dialog when the answer arrives.
                dia.dismiss();
                LogAndToastUtil.toast(mContext, "成功");
                MyPatientinfodb my = new MyPatientinfodb();
                // Saves the field fellowcontent, not the content argument, so the stored text is
                // the comma form from the last picker submit.
                my.setFellowUpStopInfoList(fellowcontent);
                my.setRelationType("30");
                my.updateAll("patientid = ? and doctorid = ?", patientId+"", doctorinfo.getId()+"");
                // Listeners receive the comma-joined reasons, the patient id and the new relation
                // type "30".
                EventBus.getDefault().post(new FellowEvent(fellowcontent,patientId,"30"));
            }

            @Override
            public void onDefeated(String failed) {
                LogAndToastUtil.toast(mContext, "失败");
                dia.dismiss();
            }
        });
    }

    @Override //查询团队信息
    public void QueryTeamList(AnotherResult<TeamBean> result) {
        // A fresh list each time, so a null result leaves the spinner source empty; each team id
        // becomes a string for SpinnerItem.
        mlist = new ArrayList<>();
        if (result != null) {
            for (int i = 0; i < result.getList().size(); i++) {
                SpinnerItem spinnerItem = new SpinnerItem(result.getList().get(i).getId() + "", result.getList().get(i).getName());
                mlist.add(spinnerItem);

            }
        }
    }

    @Override //查询团队成员信息
    public void QueryTeamItemList(AnotherResult<GetTeamListBean> result) {
        // Rebuilt from each member response; tag positions in the flow layout match indexes into
        // mDatas, which the tag click listener relies on.
        mDatas = new ArrayList<>();
        if (result != null) {
            for (int i = 0; i < result.getList().size(); i++) {
                ClikiTemTeamBean clikiTemTeamBean = new ClikiTemTeamBean(result.getList().get(i).getId() + "", result.getList().get(i).getRealname());
                mDatas.add(clikiTemTeamBean);

            }
            final LayoutInflater mInflaters = LayoutInflater.from(mContext);
            id_flowlayout.setAdapter(new TagAdapter<ClikiTemTeamBean>(mDatas) {
                @Override
                public View getView(FlowLayout parent, int position, ClikiTemTeamBean o) {
                    // Each tag is a CheckBox inflated from dialog_tv and labelled with the
                    // member's real name.
                    final CheckBox tv = (CheckBox) mInflaters.inflate(R.layout.dialog_tv,
                            id_flowlayout, false);
                    tv.setText(o.getRealname());
                    return tv;
                }
            });
            // Only the last tapped member's id is kept in itemid, which the confirm button sends;
            // returning true reports the click as handled.
            id_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    //只能单选用于调用接口
                    itemid = mDatas.get(position).getId();
                    return true;
                }
            });
        }
    }

    /**
     * 需要的医生 分配
     * @param teamid 团队成员id
     * @param patientid 患者id
     */
    public void LXT_DistributionOfPatient(String teamid, String patientid) {
        updateModel.LXT_DistributionOfPatient(teamid, patientid, new OnDataHeadResultListener<DataStateResult>() {
            @Override
            public void OnSuccess(DataStateResult result) {
                // Only the msg code "0x00000000" toasts and closes the dialog; another code in a
                // successful response leaves it open. A failure toasts and closes it.
                if (result.getMsgCode().equals("0x00000000")) {
                    LogAndToastUtil.toast(mContext, "成功");
                    dia.dismiss();
                }
            }

            @Override
            public void onDefeated(String failed) {
                LogAndToastUtil.toast(mContext, "失败");
                dia.dismiss();
            }
        });
    }


    /**
     * These TeamView callbacks do nothing here; only the team list and member list results are
     * used.
     */
    @Override
    public void OnOnCreateSuccess(String result) {

    }

    @Override
    public void OnSuccess(String result) {

    }

    @Override
    public void onDefeated(String failed) {

    }

    @Override
    public void QuerFriendsList(AnotherResult<FriendsData> result) {

    }
}
