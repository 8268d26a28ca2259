/*
 * View contract for the resubmit screen, adding nothing to BaseView.
 */
package com.jalvaza.hdoctor.module.basic_replay_submit;

import lib.quasar.base.frame.BaseView;

public interface ReSubmitView extends BaseView{
}
