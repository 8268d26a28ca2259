/*
 * Filter values the transplant presenter reads, each range as lower then upper, plus the patient
 * count display.
 */
package com.jalvaza.hdoctor.module.home_transplant;

import lib.quasar.base.frame.BaseView;

public interface TransplantView extends BaseView {
    void showDateDialog(int timeFlag);

    String[] getTimeData();

    String getSexData();

    String[] getAgeDataData();

    String[] getOptionAgeData();

    String getNameData();

    void showPatientNum(int count);
}
