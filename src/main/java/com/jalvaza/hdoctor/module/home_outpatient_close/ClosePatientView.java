/*
 * Lets ClosePatientPresent hand a tapped item back to the screen so it can be edited.
 */
package com.jalvaza.hdoctor.module.home_outpatient_close;

import com.jalvaza.hdoctor.bean.home.GetOutPatientBean;

import lib.quasar.base.frame.BaseView;

public interface ClosePatientView extends BaseView {

    void editData(GetOutPatientBean model);
}
