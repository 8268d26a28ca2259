/*
 * Callback contract mixing two wrappers: patient data arrives in DataHeadResult, the latest
 * message time in AnotherResult, and the send and defeated callbacks take strings.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataHeadResult;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.model.medicalmodel.UserLatestMessage;

public interface PatientinfoView {
    void OnSendSuccess(String ticket);
    void OnSendDefeated(String ticket);

    void OnSuccess(DataHeadResult<PatientData> ticket);
    void OnDefeated(String ticket);

    void OnLatestMessageTime(AnotherResult<UserLatestMessage> object);
}
