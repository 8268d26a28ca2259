/*
 * Shows the installed version and, when one is passed in, the newest version, and sends the user
 * to the app-store page of this package to update.
 */
package com.jalvaza.hdoctor.view.personal;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.model.medicalmodel.UpdateEdition;
import com.jalvaza.hdoctor.utils.SystemTool;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 版本升级：显示当前版本和服务器上的新版本，升级时打开应用市场中本应用的页面。
 */
@EActivity(R.layout.activity_version_update)
public class VersionUpdateActivity extends BaseActivity {

    @ViewById(R.id.tv_version)
    TextView tv_version;
    @ViewById(R.id.tv_new_version)
    TextView tv_new_version;

    /**
     * The newest version, injected from the intent extra "updata"; null when the extra is missing.
     */
    @Extra
    UpdateEdition updata;

    @AfterViews
    void init() {
        initToolbar();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitle("版本升级");
        tv_version.setText("当前版本：" + SystemTool.getAppVersionCode(this));
    }

    @Override
    protected void initData() {
        // Without the extra the new-version label keeps its layout text.
        if (updata != null) {
            tv_new_version.setText("最新版本：" + updata.getVersion());
        }
    }

    @Click(R.id.btn_update)
    public void btn_update() {
        try {
            // The market: URI is handled only by an installed app store; with none, startActivity
            // throws ActivityNotFoundException and a message is shown instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            msg("没有找到应用市场");
        }
    }
}
