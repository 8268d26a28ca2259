/*
 * Presenter for the recommend fragment. Its empty recycler() override means the base cleanup is
 * skipped.
 */
package com.jalvaza.hdoctor.module.discover_recommend;

import com.jalvaza.hdoctor.module.discover.WebViewBasePresent;

public class DiscoverRecommendPresenter extends WebViewBasePresent {

    @Override
    public void recycler() {
    }
}
