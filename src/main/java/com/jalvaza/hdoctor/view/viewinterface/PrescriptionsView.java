/*
 * Callback contract delivering DrugsAdjustmentData wrapped in AnotherResult, or a string to
 * OnMessage.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.DrugsAdjustmentData;

public interface PrescriptionsView {
    void OnQueryAllPrescription(AnotherResult<DrugsAdjustmentData> ticket);
    void OnMessage(String ticket);
}
