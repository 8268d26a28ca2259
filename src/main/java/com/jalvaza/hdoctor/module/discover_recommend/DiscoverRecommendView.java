/*
 * View contract for the recommend fragment, adding nothing to BaseView.
 */
package com.jalvaza.hdoctor.module.discover_recommend;

import lib.quasar.base.frame.BaseView;

public interface DiscoverRecommendView extends BaseView {
}
