/*
 * Callback contract whose implementer receives a value of the type parameter T, a DiagnoseList
 * wrapped in AnotherResult, or a string.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.DiagnoseList;

public interface AssayLinView<T> {
    void OnSuccess(T ticket);
    void OnDefeated(String ticket);
    void OnGetDiagnoseList(AnotherResult<DiagnoseList> ticket);

}
