/*
 * Shows the installed version or, when the server reports a newer one, its name, size and notes
 * with a later button and an update-now button. The presenter does the network check and calls
 * needUpdateVersion only when the server version number is higher. Update-now registers the
 * presenter's progress receiver and checks the unknown-apps install grant on Android O and later.
 * It then opens the progress dialog and starts the download, and progress broadcasts come back
 * through updateLoadProgress. The receiver is unregistered in onDestroy.
 */
package com.jalvaza.hdoctor.module.mine_version;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.bean.setting.VersionBean;
import com.jalvaza.hdoctor.dialog.UpdateVersionDialog;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.widget.toolbar.TextToolbar;

public class MineVersionActivity extends BaseActivity<MineVersionPresent> implements MineVersionView {

    private TextView versionOld;
    private LinearLayout newVersionLayout;
    private TextView newVersionInfo;
    private TextView newVersionHint;
    /**
     * A new dialog is created on each showUpdateDialog call, and the field stays null until the
     * first download starts; updateLoadProgress checks for that null.
     */
    private UpdateVersionDialog versionDialog;
    /**
     * Kept from needUpdateVersion so that the permission callback can later start the same
     * download.
     */
    private VersionBean versionBean;

    @Override
    public int initView() {
        return R.layout.activity_mine_version;
    }

    @Override
    public void initDataLocal() {
        super.initDataLocal();
        versionOld = findViewById(R.id.version_old);
        newVersionLayout = findViewById(R.id.mine_version_new_layout);
        newVersionInfo = findViewById(R.id.mine_version_update_info);
        newVersionHint = findViewById(R.id.mine_version_update_hint);
        TextToolbar toolbar = findViewById(R.id.version_toolbar);
        toolbar.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            if (isClickMenuLeft) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initDataNet() {
        super.initDataNet();
        getPresenter().serviceSysVersion(this);
    }

    @Override
    public void needUpdateVersion(VersionBean versionBean) {
        // A null result leaves the current-version text visible and wires no buttons.
        if (versionBean == null) return;
        this.versionBean = versionBean;
        newVersionLayout.setVisibility(View.VISIBLE);
        versionOld.setVisibility(View.GONE);
        // An empty field leaves the view's existing text alone, and a set name gives a line such
        // as '新版本  <name>  <size>'.
        if (!TextUtils.isEmpty(versionBean.getVersion_name())) {
            newVersionInfo.setText("新版本  " + versionBean.getVersion_name() + "  " + versionBean.getApp_size());
        }
        if (!TextUtils.isEmpty(versionBean.getDescription())) {
            newVersionHint.setText(versionBean.getDescription());
        }
        findViewById(R.id.mine_version_update_later).setOnClickListener((view -> onBackPressed()));
        // The receiver is registered before the permission check, so broadcasts are caught even
        // when the download starts later from onRequestPermissionsResult.
        findViewById(R.id.mine_version_update_current).setOnClickListener((view -> {
            getPresenter().registerProgressReceiver(MineVersionActivity.this);
            checkIsAndroidO();
        }));
    }

    @Override
    public void showUpdateDialog() {
        versionDialog = new UpdateVersionDialog(this);
        versionDialog.show();
    }

    @Override
    public void updateLoadProgress(int progress) {
        Log.e("MineVersion", "已经下载" + progress + "%");
        if (versionDialog != null && versionDialog.isShowing()) {
            versionDialog.updateProgress(progress);
            // Progress at 100 or above closes the dialog, while progress that arrives with no
            // dialog showing is only logged.
            if (progress >= 100) versionDialog.cancel();
        }
    }

    /**
     * From Android O the app needs the per-app install-unknown-apps grant. Without it, permission
     * request 101 is made and onRequestPermissionsResult carries on the flow. Older versions
     * download right away.
     */
    private void checkIsAndroidO() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
                showUpdateDialog();
                getPresenter().updateVersion(this, versionBean);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 101);
            }
        } else {
            showUpdateDialog();
            getPresenter().updateVersion(this, versionBean);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter skips unregistering when no receiver was ever registered, which is the
        // case when update-now was never pressed.
        getPresenter().unregisterProgressReceiver(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 101 comes from checkIsAndroidO. A grant starts the download as the direct path
        // does. A refusal shows a toast and, on Android O and later, opens the unknown-sources
        // settings screen with request code 102.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showUpdateDialog();
                getPresenter().updateVersion(this, versionBean);
            } else {
                Toast.makeText(this, "请手动打开允许为止来源应用安装", Toast.LENGTH_SHORT).show();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    startActivityForResult(intent, 102);
                }
            }
        }
    }

}
