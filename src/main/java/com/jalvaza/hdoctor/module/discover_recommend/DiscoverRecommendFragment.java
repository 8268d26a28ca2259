/*
 * Shows the recommend page in a WebView for the current user's doctor id and reloads it each time
 * the fragment resumes.
 */
package com.jalvaza.hdoctor.module.discover_recommend;

import android.webkit.WebView;

import com.jalvaza.hdoctor.R;

import lib.quasar.base.frame.BaseFragment;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.manager.SharedPerferenceManager;
import lib.quasar.db.table.User;

public class DiscoverRecommendFragment extends BaseFragment<DiscoverRecommendPresenter> implements DiscoverRecommendView{
    @Override
    public int initView() {
        return R.layout.fragment_discover_recommend;
    }

    @Override
    public void initDataLocal() {
        User user = DBManager.getInstance().syncGetUserModel();
        WebView recommendWebView = getView().findViewById(R.id.fragment_discover_recommend_web);
        // user_type is fixed at 1. This throws if the stored user or the view is null.
        getPresenter().initWebSetting(this, recommendWebView, SharedPerferenceManager.getInstance().getServerUrl()+"community/tuijian.html?userid="+user.getDoctorid()+"&user_type=1");
    }

    @Override
    public void initDataNet() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the community fragment, there is no flag or delay: every resume reloads.
        // getView() must already be non-null here.
        WebView recommendWebView =(WebView) getView().findViewById(R.id.fragment_discover_recommend_web);
        recommendWebView.reload();
    }
}
