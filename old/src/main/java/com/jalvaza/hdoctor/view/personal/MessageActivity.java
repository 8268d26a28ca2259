/*
 * Lists the user's messages page by page in a pull-to-refresh RecyclerView and lets each row be
 * looked at, accepted or refused. MessagePersenter loads pages and marks messages, answering
 * through the MessageView callbacks, while PatientinfoPresenter sends the accept and refuse
 * requests and answers through UpdateView. The page and pageBeforeRefresh fields are shared by
 * refresh, load-more and the result callbacks, so a failed request can put the page counter back.
 * messageId is set by the last row tapped and read again when an accept or refuse succeeds, so
 * that same message gets marked.
 */
package com.jalvaza.hdoctor.view.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvaza.hdoctor.Event.NumEvent;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.NetworkData.GetAmendVisitInfo;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.GetUserLatestMessage;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.presenter.MessagePersenter;
import com.jalvaza.hdoctor.presenter.PatientinfoPresenter;
import com.jalvaza.hdoctor.view.adapter.MessageAdapter;
import com.jalvaza.hdoctor.view.patient.RecordListActivity_;
import com.jalvaza.hdoctor.view.viewinterface.MessageView;
import com.jalvaza.hdoctor.view.viewinterface.UpdateView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * 全部消息：首页只列出当天和未处理的消息，这里按页列出全部消息，处理方式与首页相同
 * （查看、同意或拒绝患者的申请）。
 */
@EActivity(R.layout.activity_message)
public class MessageActivity extends BaseActivity implements MessageView, UpdateView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @ViewById(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewById(R.id.rv_list)
    RecyclerView mRecyclerView;

    private MessagePersenter messagePersenter;
    private PatientinfoPresenter patientinfoPresenter;
    private MessageAdapter messageAdapter;
    /**
     * Number of the last page asked for; it is raised before a load-more request and lowered again
     * if that request fails.
     */
    private int page = 1;
    /**
     * Page that was shown before a refresh or reload reset page to 1, so a failed reload can
     * return to it; e.g. a refresh from page 3 that fails puts page back to 3.
     */
    private int pageBeforeRefresh = 1;
    /**
     * 消息id
     */
    String messageId;

    /**
     * initView must run before initData, because initData uses the presenter that initView
     * creates.
     */
    @AfterViews
    void init() {
        initToolbar();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitle("全部消息");
        messagePersenter = new MessagePersenter(this);
        patientinfoPresenter = new PatientinfoPresenter(this, this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new MessageAdapter(this);
        // Load-more is tied to the RecyclerView so the adapter calls onLoadMoreRequested when the
        // list is scrolled to its end.
        messageAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(messageAdapter);
        messageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final GetUserLatestMessage item = (GetUserLatestMessage) adapter.getItem(position);
                messageId = item.getId() + "";
                // The test time is used when present, otherwise the log time; only its first ten
                // characters are passed on as the receive time.
                String time = item.getTestTime() != null ? item.getTestTime() : item.getLogTime();
                switch (view.getId()) {
                    case R.id.look:
                        // The message is marked through the presenter before leaving, whichever
                        // screen is opened next.
                        messagePersenter.LXT_UpdateUserMessage(messageId);
                        // Type 15 opens the doctor friend list; every other type opens the record
                        // list for the sender.
                        if (item.getMessageType() == 15) {
                            DoctorFriendListActivity_.intent(MessageActivity.this).start();
                        } else {
                            RecordListActivity_.intent(MessageActivity.this)
                                    .ReceiverPatientid(item.getSendId() + "")
                                    .ReceiverTime(time.substring(0, 10))
                                    .Status(PublicConstant.TESTSTUTAS).start();
                        }
                        break;
                    //同意申请
                    case R.id.apply:
                        // The sender id names the patient; on success AddSuccess marks the
                        // message.
                        patientinfoPresenter.AgreePatientApply(item.getSendId() + "");
                        break;
                    //申请拒绝
                    case R.id.Refuse:
                        // The refusal reason is typed into a bare EditText placed inside the
                        // dialog.
                        final EditText et = new EditText(MessageActivity.this);
                        new AlertDialog.Builder(MessageActivity.this).setTitle("请输入拒绝理由").setView(et)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String input = et.getText().toString();
                                        // An empty reason only shows a message and sends nothing;
                                        // the dialog still closes.
                                        if (input.equals("")) {
                                            msg("拒绝内容不能为空！");
                                        } else {
                                            patientinfoPresenter.Refuse(item.getSendId() + "", input);
                                        }
                                    }
                                }).setNegativeButton("取消", null).show();
                        break;
                    case R.id.tv_content:
                        // Only type 7 reacts to a tap on the text; it opens the record list with
                        // this message id and fragmentStatus "0".
                        if (item.getMessageType() == 7) {
                            RecordListActivity_.intent(MessageActivity.this)
                                    .messageId(messageId)
                                    .fragmentStatus("0")
                                    .ReceiverPatientid(item.getSendId() + "")
                                    .ReceiverTime(time.substring(0, 10))
                                    .Status(PublicConstant.TESTSTUTAS).start();
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // First load asks for page 1, the field's initial value.
        messagePersenter.LXT_GetUserLatestMessage(page + "");
    }

    @Override
    public void onRefresh() {
        // The current page is remembered so OndDefeated can restore it if the refresh fails.
        pageBeforeRefresh = page;
        page = 1;
        messagePersenter.LXT_GetUserLatestMessage(page + "");
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        messagePersenter.LXT_GetUserLatestMessage(page + "");
    }

    /**
     * Page 1 replaces the list, later pages are appended; an empty page ends the paging.
     */
    @Override
    public void OnSuccess(AnotherResult<GetUserLatestMessage> getUserLatestMessageAnotherResult) {
        // Done for both refresh and load-more, so the spinner stops in either case.
        mSwipeRefreshLayout.setRefreshing(false);
        // Copied into a new list so a null list from the server counts as an empty page instead of
        // failing.
        List<GetUserLatestMessage> list = new ArrayList<>();
        if (getUserLatestMessageAnotherResult.getList() != null) {
            list.addAll(getUserLatestMessageAnotherResult.getList());
        }
        if (page == 1) {
            messageAdapter.setNewData(list);
        } else {
            messageAdapter.addData(list);
        }
        if (list.isEmpty()) {
            messageAdapter.loadMoreEnd();
        } else {
            messageAdapter.loadMoreComplete();
        }
    }

    @Override
    public void OndDefeated(String s) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Undoes the counter change: a failed load-more (page > 1) steps back one, a failed page-1
        // request returns to the page kept before the refresh; e.g. a failed load of page 4 leaves
        // page at 3.
        if (page > 1) {
            page--;
        } else {
            page = pageBeforeRefresh;
        }
        // Ends the footer's loading state so scrolling to the end can request the page again.
        messageAdapter.loadMoreComplete();
        if (s != null) {
            msg(s);
        }
    }

    /**
     * A message marked handled changes its row, so the list is read again from the first page.
     */
    @Override
    public void OnChangeMessageStatus(String s) {
        // Same reset as onRefresh, so a failed reload also returns to the earlier page.
        pageBeforeRefresh = page;
        page = 1;
        messagePersenter.LXT_GetUserLatestMessage(page + "");
    }

    @Override
    public void OnChangedDefeated(String s) {
        if (s != null) {
            msg(s);
        }
    }

    /**
     * Interface callback this screen has no use for.
     */
    @Override
    public void OnVisitinfo(GetAmendVisitInfo getAmendVisitInfo) {

    }

    @Override
    public void OnDataNum(DataStateResult dataStateResult) {

    }

    /**
     * 拒绝申请成功
     */
    @Override
    public void UpdateSuccess(String s) {
        // Subscribers to NumEvent are told to reload patient data, then the tapped message is
        // marked through the presenter.
        EventBus.getDefault().post(new NumEvent("获取病人数据"));
        messagePersenter.LXT_UpdateUserMessage(messageId);
    }

    /**
     * 同意申请成功
     */
    @Override
    public void AddSuccess(String s) {
        // Same two steps as UpdateSuccess, for an accepted request.
        EventBus.getDefault().post(new NumEvent("获取病人数据"));
        messagePersenter.LXT_UpdateUserMessage(messageId);
    }

    @Override
    public void UpdateDefeated(String s) {
        if (s != null) {
            msg(s);
        }
    }

    @Override
    public void QuerySuccess(List<PatientData> list) {

    }

    @Override
    public void AddRemarkSuccess(String s) {

    }
}
