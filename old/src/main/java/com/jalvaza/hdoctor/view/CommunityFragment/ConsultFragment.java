/*
 * Shows the news list in a RecyclerView and gets its pages through ConsultPresenter, which answers
 * through the ConsultView methods here. The page counter is shared by three methods: onRefresh
 * resets it to 1, onLoadMoreRequested increments it, and OnSuccessMedicalInformationsList reads it
 * to choose between replacing and appending. The onLoadMore flag is set when an appended page
 * comes back empty. The delayed task in onLoadMoreRequested reads it to decide whether to end
 * paging.
 */
package com.jalvaza.hdoctor.view.CommunityFragment;

import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseFragment;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.CarouselInfo;
import com.jalvaza.hdoctor.model.medicalmodel.MedicalInformationsList;
import com.jalvaza.hdoctor.presenter.ConsultPresenter;
import com.jalvaza.hdoctor.view.adapter.ConsultAdapter;
import com.jalvaza.hdoctor.view.viewinterface.ConsultView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 资讯列表：下拉刷新取第1页，滑到底取下一页。
 */
@EFragment(R.layout.fragment_consult)
public class ConsultFragment extends BaseFragment implements ConsultView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @ViewById(R.id.rv_list)
    RecyclerView mRecyclerView;
    @ViewById(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created in initView and used from initData on, so initView has to run first.
     */
    private ConsultPresenter consultPresenter;
    private ConsultAdapter consultAdapter;

    /**
     * Page of the latest request, starting at 1; the success callback reads its current value to
     * tell the first page from later ones.
     */
    private int page = 1;
    /**
     * True once a later page came back empty; only a page-1 reply sets it back to false.
     */
    private boolean onLoadMore = false;

    /**
     * Runs once the views are injected; the order matters because initData needs the presenter and
     * layout manager that initView sets up.
     */
    @AfterViews
    void init() {
        initView();
        initData();
    }

    @Override
    protected void initView() {
        consultPresenter = new ConsultPresenter(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initData() {
        consultAdapter = new ConsultAdapter(getActivity());
        // Binding to mRecyclerView makes a scroll near the end of the list call
        // onLoadMoreRequested.
        consultAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(consultAdapter);
        consultPresenter.LXT_GetMedicalInformationsList(page + "");
    }

    @Override
    public void onRefresh() {
        page = 1;
        consultPresenter.LXT_GetMedicalInformationsList(page + "");
        //刷新时关闭loadmore功能
        consultAdapter.setEnableLoadMore(false);
        // After PublicConstant.delayMillis the spinner stops and load-more is enabled again,
        // whether or not the reply has come; the null check skips this when the view was destroyed
        // in the meantime, since the view fields are cleared then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout == null) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                consultAdapter.setEnableLoadMore(true);
            }
        }, PublicConstant.delayMillis);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request, so the first scroll to the end asks for page 2.
        page++;
        consultPresenter.LXT_GetMedicalInformationsList(page + "");
        // The flag is read as it stands when the delay ends: true calls loadMoreEnd and stops
        // paging, false calls loadMoreComplete so the next scroll can ask for another page.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onLoadMore) {
                    consultAdapter.loadMoreEnd();
                } else {
                    consultAdapter.loadMoreComplete();
                    consultAdapter.notifyDataSetChanged();
                }
            }
        }, PublicConstant.delayMillis);
    }

    @Override
    public void OnSuccessMedicalInformationsList(AnotherResult<MedicalInformationsList> response) {
        // 第1页替换列表，之后的页追加；某页为空时不再加载更多，直到再取第1页
        if (page == 1) {
            consultAdapter.setNewData(response.getList());
            onLoadMore = false;
        } else {
            consultAdapter.addData(response.getList());
            // An empty later page, e.g. page 4 with no items, appends nothing and sets the flag.
            if (response.getList().size() == 0) {
                onLoadMore = true;
            }
        }
        consultAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnDefeated(String err) {
        // The error text from the presenter is shown through the base class's msg.
        msg(err);
    }

    @Override
    public void OnISstart(String s) {

    }

    @Override
    public void OnSuccessCollect(String s) {

    }

    @Override
    public void OnSuccessImageinfo(AnotherResult<CarouselInfo> result) {

    }
}
