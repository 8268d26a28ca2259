/*
 * Fetches the latest app version from the server, compares its number with the installed
 * versionCode, and tells the view when an update exists. The APK URL is handed to UpdateUtil for
 * download. Progress comes back as download_apk_progress broadcasts, which an inner receiver
 * catches and forwards, as the progress extra, to the view stored at registration. Progress
 * reaches the view only after registerProgressReceiver has run.
 */
package com.jalvaza.hdoctor.module.mine_version;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.jalvaza.hdoctor.api.HttpClient;
import com.jalvaza.hdoctor.bean.setting.VersionBean;

import io.reactivex.Observable;

import java.util.HashMap;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.base.frame.OnModelAcceptChangeListener;
import lib.quasar.base.http.HttpResult;
import lib.quasar.context.BaseApp;
import lib.quasar.util.LogUtil;

import okhttp3.RequestBody;

public class MineVersionPresent implements BasePresenter {

    /**
     * Null until registerProgressReceiver runs, and unregisterProgressReceiver uses that null to
     * skip unregistering.
     */
    private DownApkProgressReceiver receiver;
    /**
     * Set only by registerProgressReceiver and read by the receiver; it is separate from the view
     * passed to serviceSysVersion.
     */
    private MineVersionView versionView;

    @Override
    public void recycler() {
    }

    public void serviceSysVersion(MineVersionView versionView) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("app_type", 1);
        RequestBody Params = createParams(params, "00090010");
        Observable<HttpResult<VersionBean>> Observable = HttpClient.Companion.getSingleHolder().getHttpService()
                .serviceSysVersion(Params);
        request(Observable, new OnModelAcceptChangeListener<VersionBean>() {
            @Override
            public void modelSucc(VersionBean info, String msg) {
                LogUtil.e("VERSION__", info.toString());
                compareVersion(versionView, info);
            }

            @Override
            public void modelComplete() {
                super.modelComplete();
                LogUtil.e("VERSION__", "modelComplete");
            }

            @Override
            public void modelFail() {
                super.modelFail();
                LogUtil.e("VERSION__", "modelFail");
            }
        });
    }

    private void compareVersion(MineVersionView versionView, VersionBean versionBean) {
        try {
            int versionCode = BaseApp.getContext().getPackageManager().
                    getPackageInfo(BaseApp.getContext().getPackageName(), 0).versionCode;
            // An update is offered only when the server number is strictly greater: installed 12
            // with server '13' calls needUpdateVersion, while '12' returns. A non-numeric string
            // or a missing package is swallowed, so no update is shown.
            if (versionCode >= Integer.parseInt(versionBean.getVersion_number())) return;
            versionView.needUpdateVersion(versionBean);
        } catch (PackageManager.NameNotFoundException | NumberFormatException ignore) {
        }
    }

    public void updateVersion(MineVersionView versionView, VersionBean versionBean) {
        UpdateUtil.downloadFile(BaseApp.getContext(), versionBean.getApk_url());
    }

    private class DownApkProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the progress extra reads as 0.
            int progress = intent.getIntExtra("progress", 0);
            versionView.updateLoadProgress(progress);
        }
    }

    public void registerProgressReceiver(MineVersionView versionView) {
        this.versionView = versionView;
        receiver = new DownApkProgressReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("download_apk_progress");
        BaseApp.getContext().registerReceiver(receiver, intentFilter);
    }

    public void unregisterProgressReceiver(MineVersionView view) {
        if (receiver != null) {
            BaseApp.getContext().unregisterReceiver(receiver);
        }
    }
}
