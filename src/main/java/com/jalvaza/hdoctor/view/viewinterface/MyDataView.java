/*
 * Callback contract for statistics in which every success callback takes its bean directly, with
 * no AnotherResult wrapper, and OnDefeated takes a string.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import com.jalvaza.hdoctor.model.medicalmodel.GetMaleFeMaleRatio;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSickLong;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientsAge;
import com.jalvaza.hdoctor.model.medicalmodel.MonthBean;
import com.jalvaza.hdoctor.model.medicalmodel.YearBean;

public interface MyDataView {
    //age
    void OnSuccessPatientsAge(GetPatientsAge ticket);

    void OnSuccessPatientSickLong(GetPatientSickLong ticket);
    //sex
    void OnSuccessMaleFeMaleRatio(GetMaleFeMaleRatio ticket);

    /**
     * Month and year results come through separate callbacks, each with its own bean type.
     */
    void OnSuccessMonth(MonthBean ticket);
    void OnSuccessYear(YearBean ticket);
    void OnDefeated(String ticket);

}
