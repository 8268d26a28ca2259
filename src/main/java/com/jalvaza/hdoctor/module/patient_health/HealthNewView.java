/*
 * Screen contract adding time, type and input display hooks to BaseView.
 */
package com.jalvaza.hdoctor.module.patient_health;

import lib.quasar.base.frame.BaseView;

public interface HealthNewView extends BaseView {
    void showTime();

    void showType();

    void showInput();
}
