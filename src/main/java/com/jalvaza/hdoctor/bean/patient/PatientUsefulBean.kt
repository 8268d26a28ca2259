/*
 * Represents a list item with a message and a type code that a multi-type list reads through
 * getMultType. The type starts as TYPE_SIMPLE and changes only through setMultType.
 */
package com.jalvaza.hdoctor.bean.patient

import lib.quasar.recycler.model.MultModel

class PatientUsefulBean : MultModel {
    var usefulMessage: String=""
        get() = field
        set(value) {
            field = value
        }

    var userfulType:Int=TYPE_SIMPLE
        get() = field
        private set

    /**
     * Compares against the literal 0, which is the starting value of TYPE_SIMPLE.
     */
    fun isSimple() = userfulType== 0

    override fun getMultType(): Int {
        return userfulType
    }

    fun setMultType(type:Int) {
        userfulType=type
    }

    companion object {
        var TYPE_SIMPLE=0
        var TYPE_EDIT=1
    }

}
