/*
 * Callbacks for the visit grid: report save success, show stored slots.
 */
package com.jalvaza.hdoctor.module.home_outpatient_time;

import lib.quasar.base.frame.BaseView;

public interface OutPatientTimeView extends BaseView {

    void saveCallback();

    void setVisit(String visit);
}
