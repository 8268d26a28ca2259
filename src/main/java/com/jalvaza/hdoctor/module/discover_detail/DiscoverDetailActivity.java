/*
 * Opens a detail page in a WebView at the stored server URL plus the LOAD_URL intent extra, with a
 * back image that goes through onBackPressed. If the page's JS interface reports an edit, back
 * finishes with DYNAMIC_DETAIL_RESULT. The community fragment treats that result as a reason to
 * reload.
 */
package com.jalvaza.hdoctor.module.discover_detail;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.api.HttpParams;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.db.manager.SharedPerferenceManager;

public class DiscoverDetailActivity extends BaseActivity<DiscoverDetailPresent> implements DiscoverDetailView {

    private String loadUrl;
    private ImageView imgBack;
    private TextView detailTitle;
    private WebView detailWeb;

    @Override
    public int initView() {
        return R.layout.activity_discover_detail;
    }

    @Override
    public void initDataLocal() {
        super.initDataLocal();
        imgBack = (ImageView) findViewById(R.id.detail_back);
        detailWeb = (WebView) findViewById(R.id.detail_web);

        imgBack.setOnClickListener((v)->{
            onBackPressed();
        });


        // If the extra is missing, concatenating null adds the literal text "null" to the URL.
        loadUrl = getIntent().getStringExtra("LOAD_URL");
        getPresenter().initWebSetting(this, detailWeb, SharedPerferenceManager.getInstance().getServerUrl()+loadUrl);
    }


    @Override
    public void onBackPressed() {
        // Without an edit, the default back handling runs and no result code is set.
        if(getPresenter().getBaseJsInterface().isEdit()){
            setResult(HttpParams.DYNAMIC_DETAIL_RESULT);
            finish();
        }else{
            super.onBackPressed();
        }
    }
}
