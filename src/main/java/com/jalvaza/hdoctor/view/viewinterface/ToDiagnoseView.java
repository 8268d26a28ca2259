/*
 * Callback contract delivering PatientData wrapped in AnotherResult to OnSuccss, and strings to
 * Returnmsg and OnDelectmsg.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;

public interface ToDiagnoseView {
    void OnSuccss(AnotherResult<PatientData> ticket);
    void Returnmsg(String ticket);
    void OnDelectmsg(String ticket);
}
