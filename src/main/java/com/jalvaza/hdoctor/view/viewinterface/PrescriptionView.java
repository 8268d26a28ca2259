/*
 * Generic callback contract in which each implementer fixes the detail type T.
 */
package com.jalvaza.hdoctor.view.viewinterface;

public interface PrescriptionView<T> {
    void OnGetPatientSinglePrescrptionDetail(T ticket);
    void Onmessage(String ticket);
}
