/*
 * View contract for the news activity, adding nothing to BaseView.
 */
package com.jalvaza.hdoctor.module.discover_news;

import lib.quasar.base.frame.BaseView;

public interface DiscoverNewsView extends BaseView {
}
