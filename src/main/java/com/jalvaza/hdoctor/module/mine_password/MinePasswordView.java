/*
 * Screen contract for password flows, adding logout for the presenter's success path.
 */
package com.jalvaza.hdoctor.module.mine_password;

import lib.quasar.base.frame.BaseView;

public interface MinePasswordView extends BaseView {

    void logout();
}
