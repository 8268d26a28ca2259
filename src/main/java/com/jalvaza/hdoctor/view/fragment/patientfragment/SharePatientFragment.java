/*
 * Shows the SHAREPATIENT list of patient records in a swipe-to-refresh RecyclerView, loaded
 * through ToDiagnosePresenter. After the views are bound, init creates the presenter, the list
 * setup and the adapter with its click handlers. onResume and pull-to-refresh both request the
 * list. The presenter answers through the ToDiagnoseView callbacks, and OnSuccss puts the result
 * into the adapter.
 */
package com.jalvaza.hdoctor.view.fragment.patientfragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import chatui.ui.ChatActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseFragment;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.presenter.ToDiagnosePresenter;
import com.jalvaza.hdoctor.view.adapter.ToDiagnoseAdapter;
import com.jalvaza.hdoctor.view.patient.PatientinfoActivity_;
import com.jalvaza.hdoctor.view.viewinterface.ToDiagnoseView;
import com.vise.log.ViseLog;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.patient_fragment_sharepatient)
public class SharePatientFragment extends BaseFragment implements  SwipeRefreshLayout.OnRefreshListener, ToDiagnoseView, BaseQuickAdapter.RequestLoadMoreListener{
    /**
     * Milliseconds the refresh spinner stays visible before it is hidden and load-more is switched
     * back on.
     */
    private int delayMillis = 1000;
    @ViewById(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewById(R.id.rv_list)
    RecyclerView  mRecyclerView;
    private ToDiagnoseAdapter toDiagnoseAdapter;
    private ToDiagnosePresenter toDiagnosePresenter;
    @AfterViews
    void init() {
        // initView must come first: it creates the presenter that the listeners set up in initData
        // call.
        initView();
        initData();
    }
    /**
     * 初始化adapter
     */
    private void initAdapter() {
        toDiagnoseAdapter = new ToDiagnoseAdapter();
        // Registering with mRecyclerView lets the adapter call onLoadMoreRequested when the list
        // is scrolled to its end.
        toDiagnoseAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mRecyclerView.setAdapter(toDiagnoseAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the list on every resume, so coming back from the chat or details screen loads
        // it again.
        toDiagnosePresenter.GetPatientinfolist(PublicConstant.SHAREPATIENT,"1");
    }

    @Override
    protected void initView() {
        toDiagnosePresenter=new ToDiagnosePresenter(this,getActivity());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //设置进度圆圈的颜色
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initData() {
        initAdapter();
        toDiagnoseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PatientData patientData= (PatientData) adapter.getItem(position);
                switch(view.getId()){
                    case R.id.Todiagnose_btn_chat:
                        // The chat screen gets the user name as userId and the patient id as a
                        // string; a patient without a user name opens no chat.
                        if(patientData.getBmobUserName()!=null){
                            startActivity(new Intent(getContext(), ChatActivity.class)
                                    .putExtra("userId", patientData.getBmobUserName())
                                    .putExtra("patientid",""+patientData.getId()));
                        }
                        break;
                    case R.id.headimg:
                        // Tapping the head image opens the details screen with both the record and
                        // its id as a string.
                        PatientinfoActivity_.intent(getContext()).patientData(patientData).patientId(""+patientData.getId()).start();
                        break;
                }
            }
        });
        toDiagnoseAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                PatientData patientData= (PatientData) adapter.getItem(position);
                // A long press passes the patient id to the presenter; its reply comes back
                // through OnDelectmsg.
                toDiagnosePresenter.clikList(""+patientData.getId());
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        ViseLog.d("onRefresh");
        //再次访问数据
        toDiagnosePresenter.GetPatientinfolist(PublicConstant.SHAREPATIENT,"1");
        //设置FALSE时
        toDiagnoseAdapter.setEnableLoadMore(false);
        // Load-more is off while refreshing; after delayMillis (1000 ms) the Runnable hides the
        // spinner and enables it again, whether or not the reply has arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may be destroyed within that second, and the subclass's onDestroyView
                // nulls mSwipeRefreshLayout, so the Runnable stops there.
                if (mSwipeRefreshLayout == null) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);

                toDiagnoseAdapter.setEnableLoadMore(true);
            }
        }, delayMillis);
    }

    @Override
    public void OnSuccss(AnotherResult<PatientData> usermodel) {
        // addData appends the list and setNewData then replaces the adapter contents with it, so
        // after a reply of 5 records the adapter holds exactly those 5.
        toDiagnoseAdapter.addData(usermodel.getList());
        addNewData(usermodel.getList());
        adapterNotifyDataSetChanged();
    }

    @Override
    public void Returnmsg(String msg) {
    }

    @Override
    public void OnDelectmsg(String msg) {
        // Shows the message and redraws the current rows without fetching the list again.
        msg(msg);
        toDiagnoseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreRequested() {
        // Every load-more request is answered with loadMoreEnd, so the adapter reports that there
        // is no further page.
        toDiagnoseAdapter.loadMoreEnd();
    }
    public void adapterNotifyDataSetChanged(){
        toDiagnoseAdapter.notifyDataSetChanged();
    }
    public void addNewData(List<PatientData> data){
        toDiagnoseAdapter.setNewData(data);
    }
}
