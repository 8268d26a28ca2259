/*
 * Shows a refreshable list of patients fetched through ToDiagnosePresenter with the AUTHSTR type
 * and page "1". init runs after the views are bound: it registers for EventBus events, then builds
 * the presenter, swipe layout, recycler and adapter. initAdapter issues the first request, and
 * onResume, pull-to-refresh and an UpdatalistEvent with status "1" each repeat it. Results arrive
 * in OnSuccss, which puts the returned list into the adapter. Tapping a row's head image opens the
 * patient detail screen, and tapping its button opens a chat with that patient.
 */
package com.jalvaza.hdoctor.view.patient;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import chatui.ui.ChatActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvaza.hdoctor.Event.UpdatalistEvent;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.presenter.ToDiagnosePresenter;
import com.jalvaza.hdoctor.view.adapter.AuthstrAdapter;
import com.jalvaza.hdoctor.view.viewinterface.ToDiagnoseView;
import com.vise.log.ViseLog;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EActivity(R.layout.activity_authstr)
public class AuthstrActivity extends BaseActivity implements ToDiagnoseView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @ViewById(R.id.rv_list)
    RecyclerView mRecyclerView;

    @ViewById(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * This extra is optional; when present it is passed on to the patient detail screen.
     */
    @Extra
    String messageId;

    private ToDiagnosePresenter toDiagnosePresenter;

    private AuthstrAdapter authstrAdapter;


    @AfterViews
    void init()
    {
        // The isRegistered check stops a second init call, such as after another setContentView,
        // from registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initToolbar();
        initView();
        initData();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows the first creation, so the list is requested here as well as in
        // initAdapter.
        toDiagnosePresenter.GetPatientinfolist(PublicConstant.AUTHSTR ,"1");
        adapterNotifyDataSetChanged();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void initView() {
        // The presenter must exist before initAdapter runs, because initAdapter sends the first
        // request through it.
        toDiagnosePresenter = new ToDiagnosePresenter(this, this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb( 47, 223, 189 ));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
    }

    @Override
    protected void initData() {

    }
    private void initAdapter() {
        authstrAdapter = new AuthstrAdapter();
        // Load-more is attached to the recycler view, and onLoadMoreRequested answers every such
        // request by ending loading.
        authstrAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // 列表项加载动画
        authstrAdapter.openLoadAnimation(4);
        mRecyclerView.setAdapter(authstrAdapter);
        initClik();
        toDiagnosePresenter.GetPatientinfolist(PublicConstant.AUTHSTR ,"1");

    }

    @Override
    public void OnSuccss(AnotherResult<PatientData> msg) {
        // addData appends the result, then setNewData replaces the adapter's list with the same
        // list, so what is shown ends up as just this result.
        authstrAdapter.addData(msg.getList());
        addNewData(msg.getList());
        adapterNotifyDataSetChanged();
    }
    public void initClik()
    {
        authstrAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read before the switch so both branches act on the tapped patient.
                PatientData patientData = (PatientData) adapter.getItem(position);
                switch (view.getId())
                {
                    case R.id.headimg:

                        // Both branches pass the same patient and id; only this one adds
                        // messageId.
                        if (messageId!= null)
                        {
                        PatientinfoActivity_.intent(AuthstrActivity.this).isShowButton(PublicConstant.AUTHSTR).patientData(patientData).patientId(""+ patientData.getId()).messageId(messageId).start();

                        }else {
                            PatientinfoActivity_.intent(AuthstrActivity.this).isShowButton(PublicConstant.AUTHSTR).patientData(patientData).patientId(""+ patientData.getId()).start();
                        }
                        break;
                    case  R.id.button:

                        // Without a user name there is no chat target, so the tap does nothing.
                        if (patientData.getBmobUserName() != null)
                        {
                            // 打开聊天界面
                            startActivity(new Intent(AuthstrActivity.this, ChatActivity.class).putExtra("userId", patientData.getBmobUserName()).putExtra("patientid",""+patientData.getId()));
                        }
                        break;

                };
            }
        });
    }

    @Override
    public void onRefresh() {
        ViseLog.d("onRefresh");
        toDiagnosePresenter.GetPatientinfolist(PublicConstant.AUTHSTR ,"1");
        // Load-more is disabled while refreshing and turned back on after
        // PublicConstant.delayMillis, at the same moment the spinner is hidden. The timer does not
        // wait for the reply.
        authstrAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
                authstrAdapter.setEnableLoadMore(true);
            }
        }, PublicConstant.delayMillis);
    }

    @Override
    public void onLoadMoreRequested() {
        // There is no paging here: every load-more request is answered with end-of-list.
        authstrAdapter.loadMoreEnd();
    }

    public void adapterNotifyDataSetChanged()
    {
        authstrAdapter.notifyDataSetChanged();
    }
    public void addNewData(List<PatientData> mDataBean)
    {
        authstrAdapter.setNewData(mDataBean);
    }
    @Override
    public void Returnmsg(String msg) {

    }
    @Override
    public void OnDelectmsg(String msg) {

    }
    @Subscribe
    public void updatalistEvent(UpdatalistEvent updatalistEvent) {
        ViseLog.d("下拉添加数据");
        if (updatalistEvent != null)
        {
            ViseLog.d("下拉添加数据"+updatalistEvent.getUpdatastatus());
            // Only status "1" reloads the list; any other value is ignored.
            if (updatalistEvent.getUpdatastatus().equals("1"))
            {
                ViseLog.d("adsasdadadadad");
                toDiagnosePresenter.GetPatientinfolist(PublicConstant.AUTHSTR ,"1");
            }
        }
    }

}
