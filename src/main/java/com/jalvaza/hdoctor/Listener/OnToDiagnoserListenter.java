/*
 * Asynchronous callback that delivers a list of PatientData on success, or a failure message.
 */
package com.jalvaza.hdoctor.Listener;

import com.jalvaza.hdoctor.model.medicalmodel.PatientData;

import java.util.List;

public interface OnToDiagnoserListenter {
    void onSuccess(List<PatientData> result);

    void onDefeated(String message);
}
