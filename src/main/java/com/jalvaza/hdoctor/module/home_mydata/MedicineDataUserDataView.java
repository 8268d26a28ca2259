/*
 * Screen contract: supplies the medicine name and shows the total and patient count.
 */
package com.jalvaza.hdoctor.module.home_mydata;

import lib.quasar.base.frame.BaseView;

public interface MedicineDataUserDataView extends BaseView {
    String getMedicineName();
    void refreshCount(String totalFee , int userCount);
}
