/*
 * View contract for the community fragment, adding nothing to BaseView.
 */
package com.jalvaza.hdoctor.module.discover_community;

import lib.quasar.base.frame.BaseView;

public interface DiscoverCommunityView extends BaseView {
}
