/*
 * Shows a list of donor records in a RecyclerView, with a search box whose button rejects empty
 * input. On setup, init prepares the toolbar, the layout manager and the adapter, then creates the
 * presenter with this activity as its DonatorView. The presenter's list callback feeds the
 * adapter, and its failure callback shows the text as a message.
 */
package com.jalvaza.hdoctor.view.patient;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.DonatorPatientBean;
import com.jalvaza.hdoctor.presenter.DonatorPatientPresenter;
import com.jalvaza.hdoctor.view.adapter.DonatorPatientAdapter;
import com.jalvaza.hdoctor.view.viewinterface.DonatorView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 类：捐献者信息列表
 */
@EActivity(R.layout.activity_donator_patient)
public class DonatorPatientActivity extends BaseActivity implements DonatorView {

    @ViewById(R.id.rv_list)
    RecyclerView mRecyclerView;//捐献者信息

    @ViewById(R.id.et_username_don)
    EditText et_username_don;//搜索框

    private DonatorPatientPresenter donatorPatientPresenter;
    private DonatorPatientAdapter donatorPatientAdapter;

    /**
     * initView runs before initData, so the adapter is already attached when the presenter is
     * created.
     */
    @AfterViews
    void init() {
        initToolbar();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
    }

    public void initAdapter() {
        donatorPatientAdapter = new DonatorPatientAdapter();
        mRecyclerView.setAdapter(donatorPatientAdapter);
    }

    @Override
    protected void initData() {
        donatorPatientPresenter = new DonatorPatientPresenter(this);
    }

    /**
     * The text is trimmed before the length check, so input of only spaces, such as "   ", counts
     * as empty and shows the warning.
     */
    @Click(R.id.btn_don_seach)
    public void btn_don_seach() {
        if ((et_username_don.getText().toString().trim() == null) || (et_username_don.getText().toString().trim().length() <= 0)) {
            msg("搜索内容不能为空!");
            return;
        }
    }


    @Override
    public void OnSuccess(String response) {

    }

    /**
     * Failure text from the presenter reaches the user unchanged through msg.
     */
    @Override
    public void OnDefeated(String response) {
        msg(response);
    }

    @Override
    public void SubmitSuccess(String response) {

    }

    /**
     * 添加适配器数据
     *
     * @param list
     */
    public void addNewData(List<DonatorPatientBean> list) {
        donatorPatientAdapter.setNewData(list);
    }

    /**
     * The list from response.getList() is handed to the adapter through both addData and
     * addNewData, and then the RecyclerView is told to redraw.
     */
    @Override
    public void OnDonatorPatientinfoList(AnotherResult<DonatorPatientBean> response) {
        donatorPatientAdapter.addData(response.getList());
        addNewData(response.getList());
        donatorPatientAdapter.notifyDataSetChanged();

    }
}
