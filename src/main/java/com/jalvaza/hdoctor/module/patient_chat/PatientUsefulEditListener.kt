/*
 * Tapping edit opens the phrase editor on the shared list and recycler at this row's bound
 * position.
 */
package com.jalvaza.hdoctor.module.patient_chat

import android.view.View

class PatientUsefulEditListener(
    private val adapter: PatientUsefulMenuAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(it: View) {
        adapter.view.showTalkEdit(adapter.asList, adapter.recycler, position)
    }
}
