/*
 * Shows the community page in a WebView and reloads it after a send or detail screen reports a
 * change. The URL is built from the stored server URL and the current user's doctor id.
 * onActivityResult sets canReload when a send or detail request comes back with its matching
 * result code. The next onResume then schedules a single reload 500 ms later on the UI thread, and
 * that reload clears the flag. File chooser results go to the presenter's pending upload callback,
 * which is then cleared.
 */
package com.jalvaza.hdoctor.module.discover_community;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.api.HttpParams;

import java.util.Timer;
import java.util.TimerTask;

import lib.quasar.base.frame.BaseFragment;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.manager.SharedPerferenceManager;
import lib.quasar.db.table.User;

public class DiscoverCommunityFragment extends BaseFragment<DiscoverCommunityPresenter> implements DiscoverCommunityView{
    @Override
    public int initView() {
        return R.layout.fragment_discover_community;
    }

    @Override
    public void initDataLocal() {
        User user = DBManager.getInstance().syncGetUserModel();
        WebView communityWebView = getView().findViewById(R.id.discover_community_web);
        // user_type is fixed at 1. This throws if the stored user or the fragment's view is null
        // when this runs.
        getPresenter().initWebSetting(this, communityWebView, SharedPerferenceManager.getInstance().getServerUrl()+"community/shequ.html?userid="+user.getDoctorid()+"&user_type=1");
    }

    /**
     * Only onActivityResult sets this, and it is cleared only after a reload actually runs. If the
     * activity or view is gone when the timer fires, the flag stays true for the next resume.
     */
    boolean canReload = false;
    @Override
    public void onResume() {
        super.onResume();
        if(canReload){

            // 延迟后在主线程刷新页面
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Cancelling inside run stops the Timer's background thread after this one
                    // task.
                    timer.cancel();
                    Activity activity = getActivity();
                    // The fragment can be detached during the 500 ms delay. Returning here leaves
                    // canReload set.
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(()-> {
                        // The view can be destroyed before the posted runnable runs. Skipping it
                        // keeps canReload true.
                        if (getView() == null) {
                            return;
                        }
                        ((WebView)getView().findViewById(R.id.discover_community_web)).reload();
                        canReload = false;
                    });
                }
            }, 500);
        }
    }

    @Override
    public void initDataNet() {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == HttpParams.FILECHOOSER_RESULTCODE) {
            // parseResult turns the picker result into a Uri array, or null if the user cancelled.
            // Clearing the callback afterwards stops a later result from reusing it.
            getPresenter().getUploadMessage().onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            getPresenter().setUploadMessage(null);
        }else if(requestCode == HttpParams.SEND_DYNAMIC_REQUEST) {
            if(resultCode == HttpParams.SEND_DYNAMIC_RESULT){
                canReload = true;
            }
        }else if(requestCode == HttpParams.DYNAMIC_DETAIL_REQUEST) {
            if(resultCode == HttpParams.DYNAMIC_DETAIL_RESULT){
                canReload = true;
            }
        }
    }
}
