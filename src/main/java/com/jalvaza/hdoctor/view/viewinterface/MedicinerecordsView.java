/*
 * Generic callback contract in which each implementer fixes the record payload type T.
 */
package com.jalvaza.hdoctor.view.viewinterface;

public interface MedicinerecordsView<T> {
    void GetPatientDoseRecords(T ticket);
    void Onmessage(String ticket);

}
