/*
 * Binds the photo strip at the top of the inspection page. Each AlbumPhotoBean is either the add
 * tile or a real photo. The add tile loads its image from url parsed as an Int. Tapping it opens
 * AlbumActivity in camera mode unless the view intercepts. Tapping a photo opens the viewer at
 * that position over presenter.pictureDatas. The adapter holds the presenter and view only to read
 * pictures and route these actions.
 */
package com.jalvaza.hdoctor.module.patient_list_inspection

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean
import com.jalvaza.hdoctor.module.basic_album.AlbumActivity
import lib.quasar.context.BaseApp
import lib.quasar.recycler.BaseCommonAdapter
import lib.quasar.recycler.holder.RecyclerHolder
import java.util.LinkedList

internal class InspectionHeadAdapter : BaseCommonAdapter<AlbumPhotoBean> {
    private val presenter: PatientInspectionPresenter
    private val inspectionView: PatientInspectionView

    internal constructor(presenter: PatientInspectionPresenter, inspectionView: PatientInspectionView, datas: List<AlbumPhotoBean>, layoutId: Int) : super(datas, layoutId) {
        this.presenter = presenter
        this.inspectionView = inspectionView
    }

    override fun onNext(holder: RecyclerHolder, model: AlbumPhotoBean, position: Int) {
        val image = holder.getView(R.id.patient_list_inspection_head_child) as ImageView
        if (model.isAdd) {
            // For the add tile, url must hold a numeric string; toInt throws NumberFormatException
            // otherwise.
            inspectionView?.setImage(image, model.url.toInt())
        } else {
            inspectionView?.setImage(image, model.url)
        }
        holder.setOnClickListener(R.id.patient_list_inspection_head_child, object : View.OnClickListener {
            override fun onClick(v: View) {
                if (model.isAdd) {
                    if (inspectionView.isIntercept()) inspectionView.showIntercept() else {
                        // The "CAMERA" extra set to true is the flag AlbumActivity receives; the
                        // intent is started through the view, not here.
                        val intent = Intent(BaseApp.getContext(), AlbumActivity::class.java)
                        intent.putExtra("CAMERA", true)
                        inspectionView.showPhoto(true, intent)
                    }
                } else {
                    // A photo without a picture path is not opened in the viewer.
                    if (TextUtils.isEmpty(model.picture)) return
                    // Holds the same ImageView once per picture, so its length matches
                    // pictureDatas; an empty pictureDatas gives an empty list.
                    val viewList = LinkedList<ImageView>()
                    val size = presenter.pictureDatas.size
                    for (i in 0..size - 1) {
                        viewList.add(image)
                    }
                    // position is this bean's index in the adapter data, used as the start page in
                    // pictureDatas.
                    inspectionView.showPhoto(false, null, position, presenter.pictureDatas, presenter.pictureDatas, viewList)
                }
            }
        })
    }
}
