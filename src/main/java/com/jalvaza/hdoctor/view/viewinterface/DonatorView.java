/*
 * Callback contract delivering donator patient info wrapped in AnotherResult; OnSuccess,
 * SubmitSuccess and OnDefeated receive only a string.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.DonatorPatientBean;

public interface DonatorView {
    void OnDonatorPatientinfoList(AnotherResult<DonatorPatientBean> ticket);
    void OnDefeated(String ticket);

    void OnSuccess(String ticket);
    void SubmitSuccess(String ticket);
}
