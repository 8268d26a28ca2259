/*
 * Edits donor details and collects donor photos. initDataLocal hands the two photo RecyclerViews
 * to the presenter and makes the blood type, date and time fields open dialogs that write the
 * chosen value straight into the field. Photos come from AlbumActivity or a camera capture, and
 * onActivityResult routes them to presenter.compressImage or presenter.uploadPhoto for the matches
 * list. The photo viewer's delete leads through showDelete to presenter.deleteMatches on that same
 * list.
 */
package com.jalvaza.hdoctor.module.patient_surgeon_donor

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean
import com.jalvaza.hdoctor.dialog.DateDialog
import com.jalvaza.hdoctor.dialog.RadioDialog
import com.jalvaza.hdoctor.dialog.TimeDialog
import com.jalvaza.hdoctor.dialog.WarningDialog
import com.jalvaza.hdoctor.module.basic_album.AlbumActivity
import com.jalvaza.hdoctor.module.basic_camera.CameraActivity
import java.io.File
import java.io.Serializable
import java.util.Arrays
import lib.quasar.base.frame.BaseFragment
import lib.quasar.widget.photo.OnPhotoChangeListener
import lib.quasar.widget.photo.PhotoLayout
import lib.quasar.widget.photo.PhotoModel
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 供体信息页：血型、获取日期、热缺血时间，配型报告与供体检查两组照片（相册 / 相机选图，压缩后上传）
 */
class PatientSurgeonDonorFragment : BaseFragment<PatientSurgeonDonorPresenter>(), PatientSurgeonDonorView {

    companion object {
        /**
         * goAlbum and goToCamera both use this request code, so onActivityResult tells their
         * results apart by resultCode alone.
         */
        const val REQUEST_CODE = 1001
    }

    override fun initView(): Int {
        return R.layout.fragment_patient_surgeon_donor
    }

    override fun initDataLocal() {
        presenter.initListMatches(this, requireView().findViewById(R.id.patient_donor_matches))
        presenter.initListCheck(this, requireView().findViewById(R.id.patient_donor_check))

        requireView().findViewById<TextView>(R.id.patient_donor_blood)?.onClick {
            // The field is looked up again inside the handler, and the blood type chosen in the
            // dialog replaces its text.
            val view = requireView().findViewById<TextView>(R.id.patient_donor_blood)
            showRadio("供体血型", Arrays.asList("A型", "B型", "AB型", "O型"), view)
        }
        requireView().findViewById<TextView>(R.id.patient_donor_date)?.onClick {
            showDate(requireView().findViewById(R.id.patient_donor_date))
        }
        requireView().findViewById<TextView>(R.id.patient_donor_time)?.onClick {
            showTime(requireView().findViewById(R.id.patient_donor_time))
        }
    }

    override fun initDataNet() {
    }

    override fun showRadio(title: String, list: List<String>, view: TextView) {
        // The dialog is shown before its list and title are set. The chosen item replaces the
        // field's text.
        val radioDialog = RadioDialog(activity!!)
        radioDialog.show()
        radioDialog.setList(list)
        radioDialog.setTitle(title)
        radioDialog.setOnDialogChangeListener(object : RadioDialog.OnDialogChangeListener {
            override fun onChange(result: String) {
                view.text = result
            }
        })
    }

    override fun showTime(view: TextView) {
        val timeDialog = TimeDialog(activity!!, "", "")
        timeDialog.show()
        timeDialog.setOnTimeChangeListener(object : TimeDialog.OnTimeChangeListener {
            override fun onTimeChange(hour: String, minute: String) {
                // The hour and minute strings are joined with unit labels, so "2" and "05" become
                // "2小时05分钟".
                view.setText(hour + "小时" + minute + "分钟")
            }
        })
    }

    override fun showDate(view: TextView) {
        val dateDialog = DateDialog(activity!!)
        dateDialog.show()
        // Year, month and day are joined with hyphens as given; this code adds no zero padding.
        dateDialog.setOnDateChangeListener { year, month, day -> view.setText(year + "-" + month + "-" + day) }
    }

    override fun showPhoto(defaultPosition: Int, littleList: List<PhotoModel>, bigList: List<PhotoModel>, imageViews: List<ImageView>) {
        // If any of the three lists is empty, the viewer is not opened.
        if (littleList.isEmpty() || bigList.isEmpty() || imageViews.isEmpty()) {
            return
        }
        val builder = PhotoLayout.Builder(activity!!)
        builder.setPhotoLongPressSave(false)
        builder.setPhotoOpenTransAnim(false)
        builder.setPhotoDefaultPosition(defaultPosition)
        builder.setPhotoBackgroundColor(Color.BLACK)
        builder.setPhotoDefaultResource(R.mipmap.ic_launcher)
        builder.setPhotoViewList(imageViews)
        builder.setPhotoUrlList(bigList)
        builder.setPhotoLittleUrlList(littleList)
        builder.setOnPhotoChangeListener(object : OnPhotoChangeListener() {
            // Deleting from the viewer closes it and asks for confirmation, passing on the
            // viewer's position.
            override fun onDelete(position: Int) {
                builder.dismiss()
                showDelete(position)
            }

            override fun onSave(imagePath: String, imageWidth: Int, imageHeight: Int, size: Long, position: Int) {
                builder.dismiss()
                // After a save, the viewer closes and PhotoLayout.canClickSave is set back to
                // true.
                PhotoLayout.canClickSave = true
            }
        })
        builder.show()
    }

    override fun showDelete(position: Int) {
        val dialog = WarningDialog(activity!!)
        dialog.setOnDialogChangeListener(object : WarningDialog.OnDialogChangeListener {
            override fun onChange(left: Boolean, right: Boolean) {
                // Only the right-hand button, labelled 确定, deletes. The photo is removed from the
                // matches list at the given position.
                if (right) {
                    presenter.deleteMatches(this@PatientSurgeonDonorFragment, requireView().findViewById(R.id.patient_donor_matches), position)
                }
            }
        })
        dialog.show()
        dialog.setTitles("确定删除照片")
        dialog.setButton("取消", "确定")
    }

    override fun goAlbum() {
        val intent = Intent(activity, AlbumActivity::class.java)
        // The current matches photos are passed to the album so it can show them.
        intent.putExtra("LIST", presenter.matchesDatas as Serializable)
        intent.putExtra("CAMERA", true)
        startActivityForResult(intent, REQUEST_CODE)
    }

    override fun goToCamera() {
        // Every capture writes to the same fixed file in the external cache and overwrites the
        // previous one. onActivityResult reads that file back when the system camera returns
        // RESULT_OK.
        val file = File(activity!!.externalCacheDir, "img.jpg")
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity!!, "com.jalvaza.hdoctor.provider", file))
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file))
        }
        startActivityForResult(intent, REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val recycler = requireView().findViewById<RecyclerView>(R.id.patient_donor_matches)
        // This result code reopens the camera.
        if (resultCode == 1003) {
            goToCamera()
        } else if (resultCode == 1002 && data != null) {
            // An album result with a missing or empty list does nothing; otherwise every photo
            // goes to compression.
            val list = data.getParcelableArrayListExtra<AlbumPhotoBean>("LIST")
            if (list == null || list.isEmpty()) return
            presenter.compressImage(this, recycler, list)
        } else if (resultCode == CameraActivity.RESULT_CODE && data != null) {
            val path = data.getStringExtra("PATH")
            if (path.isNullOrEmpty()) return
            val model = AlbumPhotoBean()
            model.picture = path
            // Missing dimension or size extras fall back to -1. The photo is uploaded directly,
            // without compression.
            model.width = data.getIntExtra("WIDTH", -1)
            model.height = data.getIntExtra("HEIGHT", -1)
            model.setSize(data.getLongExtra("SIZESIZE", -1))
            presenter.uploadPhoto(this, recycler, model)
        } else if (resultCode == Activity.RESULT_OK) {
            // The system camera returns no data here, so the photo is read from the shared cache
            // file. Its width and height are set to fixed values rather than measured, and only
            // the size comes from the file.
            val file = File(activity!!.externalCacheDir, "img.jpg")
            val model = AlbumPhotoBean()
            model.picture = file.path
            model.width = 1080
            model.height = 1920
            model.setSize(file.length())
            presenter.compressImage(this, recycler, arrayListOf(model))
        }
    }
}
