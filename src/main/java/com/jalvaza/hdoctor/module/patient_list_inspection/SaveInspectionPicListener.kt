/*
 * A model-change callback whose success handler runs no code at all.
 */
package com.jalvaza.hdoctor.module.patient_list_inspection

import lib.quasar.base.frame.OnModelChangeListener

/**
 * 说明 : 保存检验图片
 *
 */
class SaveInspectionPicListener() : OnModelChangeListener() {
    override fun modelSucc() {
    }


}
