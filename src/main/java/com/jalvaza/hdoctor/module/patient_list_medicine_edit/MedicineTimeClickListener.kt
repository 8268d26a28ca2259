/*
 * Passes one row's time text to the view's showTime split in two, e.g. "08:30" gives "08" and
 * "30"; text under three characters throws.
 */
package com.jalvaza.hdoctor.module.patient_list_medicine_edit

import android.view.View
import android.widget.TextView

class MedicineTimeClickListener(private val adapter: MedicineListAdapter,private val position:Int,private val timeView:TextView):View.OnClickListener
{
    override fun onClick(it:View)
    {
        adapter.view.showTime(position,timeView.text.toString().substring(0,2),timeView.text.toString().substring(3))

    }

}
