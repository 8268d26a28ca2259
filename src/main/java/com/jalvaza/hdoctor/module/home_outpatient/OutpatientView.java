/*
 * Callbacks the visit-cell presenter uses to fill in and close the screen.
 */
package com.jalvaza.hdoctor.module.home_outpatient;

import lib.quasar.base.frame.BaseView;

public interface OutpatientView extends BaseView {

    void setVisit(String visitStr);

    void saveCallback();
}
