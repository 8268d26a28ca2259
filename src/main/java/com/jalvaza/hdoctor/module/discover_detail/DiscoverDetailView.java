/*
 * View contract for the detail activity, adding nothing to BaseView.
 */
package com.jalvaza.hdoctor.module.discover_detail;

import lib.quasar.base.frame.BaseView;

public interface DiscoverDetailView extends BaseView {
}
