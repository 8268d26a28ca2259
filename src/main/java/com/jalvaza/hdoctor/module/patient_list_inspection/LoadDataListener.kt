/*
 * Handles a successful calendar model result by assigning the returned list, which may be null, to
 * the given calendar layout's scheme.
 */
package com.jalvaza.hdoctor.module.patient_list_inspection

import com.jalvaza.hdoctor.bean.calendar.CalendarBean

import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.widget.calendar.CalendarLayout

class LoadDataListener(private val calendarLayout : CalendarLayout) : OnModelAcceptChangeListener<List<CalendarBean>>() {
    override fun modelSucc(result: List<CalendarBean>?, resultCode: String) {
        calendarLayout.scheme = result
    }
}
