/*
 * Marker view for the settings screen, adding nothing to the base view.
 */
package com.jalvaza.hdoctor.module.mine_setting;

import lib.quasar.base.frame.BaseView;

public interface MineSettingView extends BaseView {
}
