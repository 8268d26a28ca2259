/*
 * Paged list of a patient's prescription changes, with pull-to-refresh and load-more at the end.
 * One page counter is shared by requests and answers: each request is sent with page, and
 * OnQueryAllPrescription reads page again to decide whether to replace or append. Refresh resets
 * page to 1 and remembers the old value, so OnMessage can put it back when a request fails.
 */
package com.jalvaza.hdoctor.view.patient.prescription;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.DrugsAdjustmentData;
import com.jalvaza.hdoctor.presenter.PharmacyRecordPresenter;
import com.jalvaza.hdoctor.view.adapter.PharmacyRecordAdapter;
import com.jalvaza.hdoctor.view.viewinterface.PrescriptionsView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 药单修改记录：一个患者的全部处方调整，按页加载，下拉刷新回到第一页。
 */
@EActivity(R.layout.activity_pharmacy_record)
public class PharmacyRecordActivity extends BaseActivity implements PrescriptionsView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @ViewById(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewById(R.id.rv_list)
    RecyclerView mRecyclerView;

    @Extra
    String patientid;

    private PharmacyRecordPresenter pharmacyRecordPresenter;
    private PharmacyRecordAdapter pharmacyRecordAdapter;
    /**
     * Number of the last page asked for, counting from 1.
     */
    private int page = 1;
    /**
     * Lets a failed refresh return to the page reached before it, so load-more carries on from
     * there.
     */
    private int pageBeforeRefresh = 1;

    @AfterViews
    void init() {
        initToolbar();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitle("药单修改记录");
        pharmacyRecordPresenter = new PharmacyRecordPresenter(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        pharmacyRecordAdapter = new PharmacyRecordAdapter();
        pharmacyRecordAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(pharmacyRecordAdapter);
    }

    @Override
    protected void initData() {
        pharmacyRecordPresenter.QueryAllPrescription(patientid, page + "");
    }

    @Override
    public void onRefresh() {
        // For example, after pages 1 to 3 have loaded, a refresh saves 3 and asks for page 1
        // again.
        pageBeforeRefresh = page;
        page = 1;
        pharmacyRecordPresenter.QueryAllPrescription(patientid, page + "");
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request, so the answer is handled with the new number; OnMessage
        // undoes it on failure.
        page++;
        pharmacyRecordPresenter.QueryAllPrescription(patientid, page + "");
    }

    /**
     * Page 1 replaces the list, later pages are appended; an empty page ends the paging.
     */
    @Override
    public void OnQueryAllPrescription(AnotherResult<DrugsAdjustmentData> drugsAdjustmentData) {
        mSwipeRefreshLayout.setRefreshing(false);
        List<DrugsAdjustmentData> list = new ArrayList<>();
        // A null list is treated like an empty page.
        if (drugsAdjustmentData.getList() != null) {
            list.addAll(drugsAdjustmentData.getList());
        }
        // Example: the answer to load-more for page 3 is appended, while any answer while page is
        // 1 replaces the whole list.
        if (page == 1) {
            pharmacyRecordAdapter.setNewData(list);
            if (list.isEmpty()) {
                msg("暂无药单修改记录");
            }
        } else {
            pharmacyRecordAdapter.addData(list);
        }
        // loadMoreEnd stops further load-more calls; loadMoreComplete lets the next scroll to the
        // end ask for another page.
        if (list.isEmpty()) {
            pharmacyRecordAdapter.loadMoreEnd();
        } else {
            pharmacyRecordAdapter.loadMoreComplete();
        }
    }

    /**
     * A failed page is asked for again the next time the list reaches its end.
     */
    @Override
    public void OnMessage(String s) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Example: load-more for page 3 fails, page drops back to 2, and the next load-more asks
        // for 3 again. A failed refresh instead restores the saved page.
        if (page > 1) {
            page--;
        } else {
            page = pageBeforeRefresh;
        }
        // Clears the adapter's loading state so load-more can fire again.
        pharmacyRecordAdapter.loadMoreComplete();
        if (s != null) {
            msg(s);
        }
    }
}
