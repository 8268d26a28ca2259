/*
 * Callbacks a view implements to receive a DataHeadResult of SelectTheTotaBody, a plain string
 * message, or an AnotherResult of DonatorPatientBean from a search.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataHeadResult;
import com.jalvaza.hdoctor.model.medicalmodel.DonatorPatientBean;
import com.jalvaza.hdoctor.model.medicalmodel.SelectTheTotaBody;

public interface ZygosityView {
    void OnSuccess( DataHeadResult<SelectTheTotaBody> s);
    void Onmessage( String s);
    void OnSeachZyGositySuccess(AnotherResult<DonatorPatientBean> s);
}
