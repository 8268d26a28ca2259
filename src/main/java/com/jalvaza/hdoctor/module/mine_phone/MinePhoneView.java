package com.jalvaza.hdoctor.module.mine_phone;

import lib.quasar.base.frame.BaseView;

/**
 * Adds a logout callback, which the activity implements by going back.
 */
public interface MinePhoneView extends BaseView {

  void logout();
}
