/*
 * For menu items, a tap acts on the label: "拍照" asks the view to open the camera. "图片" opens the
 * album screen for a result under the chat activity's request code.
 */
package com.jalvaza.hdoctor.module.patient_chat

import android.view.View
import com.jalvaza.hdoctor.bean.patient.PatientChatMenuBean
import com.jalvaza.hdoctor.module.basic_album.AlbumActivity

class PatientChatMenuClickListener(
    private val adapter: PatientChatMenuAdapter,
    private val model: PatientChatMenuBean?
) : View.OnClickListener {
    override fun onClick(it: View) {
        // Items that are not menu items are ignored, and a null model throws.
        if (model?.isMenu()!!) {
            if ("拍照" == model?.menu_text)
                adapter.view!!.wantToCamera()
            if ("图片" == model?.menu_text)
                adapter.view!!.goNextResult(AlbumActivity::class.java, PatientChatActivity.REQUEST_CODE)
        }
    }
}
