/*
 * Opens a photo viewer for a tapped chat image, scoped to every picture message in the chat
 * adapter. It collects all picture messages in adapter order together with one ImageView for each.
 * The viewer starts at the tapped message's index in that list.
 */
package com.jalvaza.hdoctor.module.patient_chat

import android.view.View
import android.widget.ImageView

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.patientlist.MsgContent

import java.util.LinkedList

/**
 * 图片点击事件
 */
internal class ImageClickListener(private val observer: InitListObserver,
                                  private val model: MsgContent.MsgContentDetails
) : View.OnClickListener {
    override fun onClick(v: View?) {
            // viewList stays parallel to imageDatas: one view is added for every picture message,
            // in the same order.
            val viewList = LinkedList<ImageView>()
            val image = v as ImageView
            val imageDatas = LinkedList<MsgContent.MsgContentDetails>()
            // The layout manager must be set; the visible range decides which pictures have an
            // on-screen view.
            val firstVisiblePosition = observer.manager!!.findFirstVisibleItemPosition()
            val lastVisiblePosition = observer.manager!!.findLastVisibleItemPosition()
            if (observer.presenter.getChatAdapter().data != null) {
                observer.presenter.getChatAdapter().data
                    .filter { it.message_type == "picture" }
                    .forEach {
                        // The adapter index is compared with the visible range. indexOf returns
                        // the first equal element, so duplicate entries share a position.
                        val index = observer.presenter.getChatAdapter().data.indexOf(it)
                        imageDatas.add(it)
                        // For example, with rows 3 to 8 visible, a picture at row 5 uses its own
                        // image view, while a picture at row 12 does not.
                        if (index >= firstVisiblePosition && index <= lastVisiblePosition) {
                            val view = observer.manager?.findViewByPosition(index)
                            val findViewById = view?.findViewById<ImageView>(R.id.patient_chat_child_image) as ImageView
                            viewList.add(findViewById)
                        } else {
                            // Off-screen pictures have no view, so the tapped image stands in for
                            // them to keep both lists the same length.
                            viewList.add(image)
                        }
                    }
            }
            // The start index is the tapped message's position among picture messages only, not
            // among all chat rows.
            observer.getView()!!.showPhoto(imageDatas.indexOf(model), imageDatas, imageDatas, viewList)
        }
}
