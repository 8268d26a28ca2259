/*
 * Orders PatientInfoBean items by letter via compareValues, so null letters sort first; other
 * element types make the cast throw.
 */
package com.jalvaza.hdoctor.module.patient

import lib.quasar.db.table.PatientInfoBean

class PatientSurePresenterLetterComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val first = a as PatientInfoBean
        val second = b as PatientInfoBean
        return compareValues(first.letter, second.letter)
    }
}
