/*
 * Shows a patient's inspection covers grouped by test time, newest first, with pull-to-refresh and
 * paging through BagFilePresenter. initData creates the presenter, requests page 1 for the id of
 * the patientData extra, and builds the adapter. onRefresh resets page to 1, and
 * onLoadMoreRequested advances it before each request. OnSuccess groups each reply into one
 * BagFileDataBean per test time and sorts them, then either replaces the list on page 1 or appends
 * on later pages. OnDefeated steps the page back after a failed later page, so the shared page
 * field ties each reply to the request that caused it.
 */
package com.jalvaza.hdoctor.view.patient;

import android.graphics.Color;
import android.icu.text.SimpleDateFormat;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.BagFileDataBean;
import com.jalvaza.hdoctor.model.medicalmodel.BagFileItem;
import com.jalvaza.hdoctor.model.medicalmodel.DiagnoseList;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientInspectionPortfolio;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.presenter.BagFilePresenter;
import com.jalvaza.hdoctor.utils.DateUtil;
import com.jalvaza.hdoctor.view.adapter.BagFileAdapter;
import com.jalvaza.hdoctor.view.viewinterface.AssayLinView;
import com.vise.log.ViseLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_bag_file)
public class BagFileActivity extends BaseActivity implements AssayLinView<AnotherResult<GetPatientInspectionPortfolio>>, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * initData and every request read this extra's id without a null check.
     */
    @Extra
    PatientData patientData;

    @ViewById(R.id.rv_list)
    RecyclerView rv_list;

    @ViewById(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private BagFilePresenter bagFilePresenter;

    private BagFileAdapter bagFileAdapter;
    /**
     * This is the page number of the last request. A value of 1 means the next reply replaces the
     * list instead of appending to it.
     */
    private int page = 1;
    /**
     * Set when a later page comes back empty, and cleared only when a page-1 reply arrives.
     */
    private boolean onLoadMore = false;


    @AfterViews
    void init() {
        initToolbar();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        rv_list.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        bagFilePresenter = new BagFilePresenter(this);
        // page is 1 at this point, so the first reply goes through setNewData.
        bagFilePresenter.ArchivesDataServer("" + patientData.getId(), "" + page);
        initAdapter();
    }

    public void initAdapter() {
        bagFileAdapter = new BagFileAdapter(this);
        bagFileAdapter.setOnLoadMoreListener(this, rv_list);
        rv_list.setAdapter(bagFileAdapter);
    }

    @Override
    public void onRefresh() {
        // page is reset first so the reply replaces the list instead of being appended to it.
        page = 1;
        bagFilePresenter.ArchivesDataServer("" + patientData.getId(), "" + page);
        bagFileAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
                bagFileAdapter.setEnableLoadMore(true);
            }
        }, PublicConstant.delayMillis);
    }

    @Override
    public void onLoadMoreRequested() {
        // page is advanced before the request so that OnSuccess and OnDefeated see the page that
        // was requested.
        page++;
        bagFilePresenter.ArchivesDataServer("" + patientData.getId(), "" + page);
        // OnSuccess ends or completes load-more once the reply has arrived.
    }


    @Override
    public void OnSuccess(AnotherResult<GetPatientInspectionPortfolio> msg) {
        List<BagFileDataBean> bagFileDataBeans = new ArrayList<>();


        if (msg.getList() != null) {
            // Keyed by test time, so records with the same time collapse to one key; only the key
            // set is used below.
            Map<String, String> map = new HashMap<>();
            for (int i = 0; i < msg.getList().size(); i++) {
                map.put(msg.getList().get(i).getTestTime(), msg.getList().get(i).getCover());


            }

            // 按检查时间分组
            Map<String, List<BagFileItem>> listMap = new HashMap<>();
            for (String timestamp : map.keySet()) {
                // Gathers the cover of every record whose test time equals this key. For example,
                // records at times A, A and B give A two items and B one.
                List<BagFileItem> bagFileItems = new ArrayList<>();
                for (int i = 0; i < msg.getList().size(); i++) {
                    if (timestamp.equals(msg.getList().get(i).getTestTime())) {
                        BagFileItem bagFileItem = new BagFileItem();
                        bagFileItem.setCover(msg.getList().get(i).getCover());
                        bagFileItems.add(bagFileItem);

                    }
                    listMap.put(timestamp, bagFileItems);


                }
            }

            ViseLog.d(JSON.toJSONString(listMap));


            // Builds one bean per distinct test time, holding that time's covers.
            for (Map.Entry<String, List<BagFileItem>> timestamp : listMap.entrySet()) {

                BagFileDataBean bagFileDataBean = new BagFileDataBean();
                bagFileDataBean.setTime(timestamp.getKey());

                bagFileDataBean.setBagFileItems(timestamp.getValue());
                bagFileDataBeans.add(bagFileDataBean);


            }
        }
        // Sorts descending by parsed time: the comparator returns 1 when o1 is earlier, so later
        // dates come first, and equal dates return -1.
        Collections.sort(bagFileDataBeans, new Comparator<BagFileDataBean>() {
            @Override
            public int compare(BagFileDataBean o1, BagFileDataBean o2) {
                // 时间倒序
                return DateUtil.stringToDate(o1.getTime()).before(DateUtil.stringToDate(o2.getTime())) ? 1 : -1;
            }
        });


        // page decides the path: page 1 replaces the data, and later pages append to it.
        if (page == 1) {

            bagFileAdapter.setNewData(bagFileDataBeans);

            onLoadMore = false;
        } else {
            ViseLog.d("111");
            bagFileAdapter.addData(bagFileDataBeans);
            // A null or empty later page marks the end of the list.
            if (msg.getList() == null || msg.getList().size() == 0) {
                onLoadMore = true;
            }
            if (onLoadMore) {
                bagFileAdapter.loadMoreEnd();
            } else {
                bagFileAdapter.loadMoreComplete();
            }
        }


        bagFileAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnDefeated(String msg) {
        // A failed later page is requested again on the next load-more.
        if (page > 1) {
            page--;
            // Only later pages are rolled back; a failure on page 1 keeps page at 1 and leaves the
            // load-more state alone.
            bagFileAdapter.loadMoreComplete();
        }
        // A null message shows nothing.
        if (msg != null)
            msg(msg);

    }

    @Override
    public void OnGetDiagnoseList(AnotherResult<DiagnoseList> msg) {

    }

}
