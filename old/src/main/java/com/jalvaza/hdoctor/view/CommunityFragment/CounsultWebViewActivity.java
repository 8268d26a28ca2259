/*
 * Shows one news item as a web page from the server, keyed by the informationId extra. The menu's
 * collect item sends the same id to ConsultPresenter. Back first steps back through the page
 * history before the screen closes. Of the ConsultView callbacks, only the collect success and
 * failure ones show anything.
 */
package com.jalvaza.hdoctor.view.CommunityFragment;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.CarouselInfo;
import com.jalvaza.hdoctor.model.medicalmodel.MedicalInformationsList;
import com.jalvaza.hdoctor.network.RetrofitConnection;
import com.jalvaza.hdoctor.presenter.ConsultPresenter;
import com.jalvaza.hdoctor.view.viewinterface.ConsultView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

/**
 * 资讯详情：服务器上 informationId 那条资讯的网页，菜单可收藏。
 */
@EActivity(R.layout.activity_counsult_web_view)
@OptionsMenu(R.menu.menu_collect)
public class CounsultWebViewActivity extends BaseActivity implements ConsultView {

    @ViewById(R.id.wv_consult)
    WebView wv_consult;

    /**
     * Filled from the intent extra before init runs; if the extra is missing it stays null, and
     * the address then ends in "informationId=null".
     */
    @Extra
    String informationId;

    private ConsultPresenter consultPresenter;

    /**
     * initView creates the presenter and web settings that initData and the collect menu item
     * depend on, so it must come before them.
     */
    @AfterViews
    void init() {
        initToolbar();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        consultPresenter = new ConsultPresenter(this);
        WebSettings settings = wv_consult.getSettings();
        settings.setJavaScriptEnabled(true);
        // 页内链接仍在本页打开
        wv_consult.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        // The address is RoutineUrls, the detail path and the id as a query value, e.g. id 42 ends
        // in "?informationId=42"; the id is appended as it is.
        wv_consult.loadUrl(RetrofitConnection.RoutineUrls + "medicalInformations/LXT_GetMedicalInformationsDetail?informationId=" + informationId);
    }

    @OptionsItem(R.id.action_collect)
    void action_collect() {
        // The result comes back through OnSuccessCollect or OnDefeated.
        consultPresenter.LXT_UpdateMedicalInformationCollect(informationId);
    }

    @Override
    public void onBackPressed() {
        // Back steps through pages opened inside the web view first; the activity closes only when
        // it has no history left.
        if (wv_consult.canGoBack()) {
            wv_consult.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void OnSuccessCollect(String code) {
        msg("收藏成功");
    }

    @Override
    public void OnDefeated(String err) {
        msg(err);
    }

    @Override
    public void OnSuccessMedicalInformationsList(AnotherResult<MedicalInformationsList> result) {

    }

    @Override
    public void OnISstart(String s) {

    }

    @Override
    public void OnSuccessImageinfo(AnotherResult<CarouselInfo> result) {

    }
}
