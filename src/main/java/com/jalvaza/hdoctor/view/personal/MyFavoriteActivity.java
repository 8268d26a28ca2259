/*
 * Shows pages of collection records from MyFavoritePresenter in a RecyclerView, with
 * pull-to-refresh and scroll-to-end loading. init runs the setup chain: initView creates the
 * presenter and configures the views, then initData builds the adapter and requests page 1. Each
 * reply comes back through OnSuccessCollectionInfo or OnDefeated. The shared page counter decides
 * whether a reply replaces the list or is appended to it. onRefresh resets the counter to 1,
 * onLoadMoreRequested advances it, and OnDefeated rolls it back.
 */
package com.jalvaza.hdoctor.view.personal;

import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.GetCollection;
import com.jalvaza.hdoctor.presenter.MyFavoritePresenter;
import com.jalvaza.hdoctor.view.adapter.MyFavoriteAdapter;
import com.jalvaza.hdoctor.view.viewinterface.MyFavoriteView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my_favorite)
public class MyFavoriteActivity extends BaseActivity implements MyFavoriteView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @ViewById(R.id.rv_list)
    RecyclerView mRecyclerView;
    @ViewById(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private MyFavoritePresenter myFavoritePresenter;
    private MyFavoriteAdapter consultAdapter;

    /**
     * Page number of the most recent request, starting at 1. It is sent to the presenter as a
     * decimal string, so page 3 goes out as "3".
     */
    private int page = 1;
    /**
     * Latches to true once a later page comes back empty. Only a successful page-1 reply clears
     * it, so after refresh the end marker stops being shown.
     */
    private boolean onLoadMore = false;

    @AfterViews
    void init() {
        // The order matters: initView creates the presenter, and initAdapter (reached through
        // initData) calls it straight away.
        initToolbar();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        myFavoritePresenter = new MyFavoritePresenter(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        initAdapter();
    }

    private void initAdapter() {
        // The first request is sent here, before the adapter exists. The reply is handled in
        // OnSuccessCollectionInfo, where the page-1 branch fills the adapter.
        myFavoritePresenter.LXT_GetCollectionInfo(page + "");
        consultAdapter = new MyFavoriteAdapter(this);
        // Binds load-more to this RecyclerView, so scrolling to the end calls onLoadMoreRequested.
        consultAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(consultAdapter);
    }

    @Override
    public void onRefresh() {
        page = 1;
        myFavoritePresenter.LXT_GetCollectionInfo(page + "");
        // Load-more stays off while a refresh is pending, so a page-2 request cannot overlap the
        // page-1 reload. The timer below hides the spinner and turns load-more back on after a
        // fixed delay, whether or not the reply has arrived.
        consultAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
                consultAdapter.setEnableLoadMore(true);
            }
        }, PublicConstant.delayMillis);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        myFavoritePresenter.LXT_GetCollectionInfo(page + "");
        // OnSuccessCollectionInfo ends or completes load-more once the reply has arrived.
    }

    @Override
    public void OnSuccessCollectionInfo(AnotherResult<GetCollection> response) {
        // Page 1, from the first load or a refresh, replaces the whole list. Any later page is
        // appended instead.
        if (page == 1) {
            consultAdapter.setNewData(response.getList());
            onLoadMore = false;
        } else {
            consultAdapter.addData(response.getList());
            // Example: page 3 returns 0 items, so nothing is appended, the flag becomes true and
            // loadMoreEnd is called. A page with items calls loadMoreComplete, which lets the next
            // request go out.
            if (response.getList().size() == 0) {
                onLoadMore = true;
            }
            // True means a later page came back empty and no further pages are offered.
            if (onLoadMore) {
                consultAdapter.loadMoreEnd();
            } else {
                consultAdapter.loadMoreComplete();
            }
        }
        consultAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnDefeated(String err) {
        // A failed later page is requested again on the next load-more.
        if (page > 1) {
            // Example: page 3 fails, so page goes back to 2 and the next scroll requests 3 again.
            // A page-1 failure changes nothing here, and the refresh timer still clears the
            // spinner.
            page--;
            consultAdapter.loadMoreComplete();
        }
    }
}
