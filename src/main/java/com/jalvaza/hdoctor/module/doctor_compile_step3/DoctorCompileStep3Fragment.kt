/*
 * Builds the third step of a doctor profile form from three text fields and three photo lists, and
 * writes each one into numbered slots of the hosting DoctorCompileActivity. Text edits go straight
 * to slots 9, 11 and 13, and photo lists go to slots 10, 12 and 14 as JSON arrays of their loadUrl
 * values. Photos arrive through onActivityResult from the album screen, CameraActivity or the
 * system camera, and are handed to the presenter's compressPhoto along with the RecyclerView
 * picked by clickPicType. addPic sets clickPicType before any picker opens, and every later result
 * branch and goToCamera read it. isNull and nullText both report the case where all six inputs are
 * empty.
 */
package com.jalvaza.hdoctor.module.doctor_compile_step3

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean
import com.jalvaza.hdoctor.bean.photo.PhotoListBean
import com.jalvaza.hdoctor.dialog.WarningDialog
import com.jalvaza.hdoctor.module.basic_album.AlbumActivity
import com.jalvaza.hdoctor.module.basic_camera.CameraActivity
import com.jalvaza.hdoctor.module.doctor_compile.DoctorCompileActivity
import java.io.File
import kotlinx.android.synthetic.main.fragment_doctor_compile_step3.*
import lib.quasar.base.frame.BaseFragment
import lib.quasar.context.BaseApp
import lib.quasar.widget.edit.AlterEditText
import lib.quasar.widget.photo.OnPhotoChangeListener
import lib.quasar.widget.photo.PhotoLayout

class DoctorCompileStep3Fragment : BaseFragment<DoctorCompileStep3Presenter>(), DoctorCompileStep3View {

    /**
     * Type code (110, 111 or 112) of the photo list last opened through addPic, also reused as the
     * request code; the initial 0 makes getRecycler fall back to the career certificate list.
     */
    private var clickPicType = 0

    override fun initView(): Int {
        return R.layout.fragment_doctor_compile_step3
    }

    /**
     * Each text change overwrites its activity slot: career certificate in 9, qualification in 11,
     * badge in 13. The matching photo slots are the next numbers, written in updatePhotoData. The
     * cast throws if the fragment is hosted by any other activity.
     */
    override fun initDataLocal() {
        doctor_compile_careercert?.setOnInputChangeListener(object : AlterEditText.OnInputChangeListener {
            override fun onInputChange(input: String, left: Boolean, right: Boolean) {
                (activity as DoctorCompileActivity).setData(9, input)
            }

        })
        doctor_compile_qualify?.setOnInputChangeListener(object : AlterEditText.OnInputChangeListener {
            override fun onInputChange(input: String, left: Boolean, right: Boolean) {
                (activity as DoctorCompileActivity).setData(11, input)
            }

        })

        doctor_compile_badge?.setOnInputChangeListener(object : AlterEditText.OnInputChangeListener {
            override fun onInputChange(input: String, left: Boolean, right: Boolean) {
                (activity as DoctorCompileActivity).setData(13, input)
            }

        })
        // 布局进行处理
        presenter.initPageData(this, doctor_compile_careercert_image, doctor_compile_qualify_image, doctor_compile_badge_image)
        // initData gets the three text fields as well as the three lists, and runs after
        // initPageData has received the lists.
        activity!!.runOnUiThread {
            presenter.initData(this, doctor_compile_careercert, doctor_compile_careercert_image, doctor_compile_qualify, doctor_compile_qualify_image, doctor_compile_badge, doctor_compile_badge_image)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The branch is chosen by resultCode, not requestCode, so the target list always comes
        // from clickPicType.
        when(resultCode) {
            Activity.RESULT_OK -> {
                // photo taken by the system camera into the external cache dir
                val fileURL = File("" + BaseApp.getContext().externalCacheDir!! + "/img.jpg")
                val albumPhotoBean = AlbumPhotoBean()
                // The dimensions are fixed at 1920 by 1080 and are not read from the captured
                // image; only the size comes from the file.
                albumPhotoBean.height = 1920
                albumPhotoBean.width = 1080
                albumPhotoBean.picture = fileURL.path
                albumPhotoBean.setSize(fileURL.length())
                val beans = ArrayList<AlbumPhotoBean>()
                beans.add(albumPhotoBean)
                // A new photo passes position -1 and false, whereas onSave passes the viewed
                // position and true.
                presenter?.compressPhoto(this, beans, getRecycler(clickPicType), clickPicType, -1, false)
            }
            CameraActivity.RESULT_CODE -> {
                // If data is null the !! throws. Missing size, width or height extras come through
                // as -1, and an empty PATH shows a failure toast without compressing anything.
                val cropPath: String = data!!.getStringExtra("PATH") ?: ""
                val sizeSize = data.getLongExtra("SIZESIZE", -1)
                val width = data.getIntExtra("WIDTH", -1)
                val height = data.getIntExtra("HEIGHT", -1)
                if (TextUtils.isEmpty(cropPath)) {
                    toast("上传图片失败")
                    return
                }
                val albumPhotoBean = AlbumPhotoBean()
                albumPhotoBean.picture = cropPath
                albumPhotoBean.width = width
                albumPhotoBean.height = height
                albumPhotoBean.setSize(sizeSize)
                val beans = ArrayList<AlbumPhotoBean>()
                beans.add(albumPhotoBean)
                presenter?.compressPhoto(this, beans, getRecycler(clickPicType), clickPicType, -1, false)
            }
            1002 -> {
                // The extra is read only when data is non-null, so a null intent ends up in the
                // same early return as an empty list.
                val mList: ArrayList<AlbumPhotoBean>? = data?.let { it.getParcelableArrayListExtra<AlbumPhotoBean>("LIST") }
                if (mList == null || mList.isEmpty()) {
                    return
                }
                // Only the first three picks are kept, so selecting 5 photos sends those at
                // indices 0, 1 and 2.
                if (mList.size > 3) {
                    presenter?.compressPhoto(this, mList.subList(0, 3), getRecycler(clickPicType), clickPicType, -1, false)
                } else {
                    presenter?.compressPhoto(this, mList, getRecycler(clickPicType), clickPicType, -1, false)
                }
            }
            1003 -> {
                // The system camera's own result then comes back as RESULT_OK and is read from the
                // cached img.jpg.
                goToCamera()
            }
            else -> {
            }
        }
    }

    /**
     * Returns true only when all three texts and all three photo lists are empty; the first
     * non-empty input falls through to false.
     */
    override fun isNull(): Boolean {
        val careercert = doctor_compile_careercert?.text.toString()
        if (careercert.isEmpty()) {
            val careercertImg = doctor_compile_careercert_image?.getAdapter() as CompilePhotoAdapter
            if (careercertImg.listBeans.size == 0) {
                val qualify = doctor_compile_qualify?.text.toString()
                if (qualify.isEmpty()) {
                    val qualifyImg = doctor_compile_qualify_image?.getAdapter() as CompilePhotoAdapter
                    if (qualifyImg.listBeans.size == 0) {
                        val badge = doctor_compile_badge?.text.toString()
                        if (badge.isEmpty()) {
                            val badgeImg = doctor_compile_badge_image?.getAdapter() as CompilePhotoAdapter
                            return badgeImg.listBeans.size == 0
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Follows the same checks as isNull and returns the prompt only in the all-empty case,
     * otherwise an empty string.
     */
    override fun nullText(): String {
        val careercert = doctor_compile_careercert?.text.toString()
        if (careercert.isEmpty()) {
            val careercertImg = doctor_compile_careercert_image?.getAdapter() as CompilePhotoAdapter
            if (careercertImg.listBeans.size == 0) {
                val qualify = doctor_compile_qualify?.text.toString()
                if (qualify.isEmpty()) {
                    val qualifyImg = doctor_compile_qualify_image?.getAdapter() as CompilePhotoAdapter
                    if (qualifyImg.listBeans.size == 0) {
                        val badge = doctor_compile_badge?.text.toString()
                        if (badge.isEmpty()) {
                            val badgeImg = doctor_compile_badge_image?.getAdapter() as CompilePhotoAdapter
                            if (badgeImg.listBeans.size == 0) {
                                return "请完善执照信息"
                            }
                        }
                    }
                }
            }
        }
        return ""
    }

    override fun addPic(type: Int) {
        clickPicType = type
        val intent = Intent(BaseApp.getContext(), AlbumActivity::class.java)
        intent.putExtra("CAMERA", true)
        // type serves as the request code, and clickPicType keeps it so the result can be routed
        // back to the right list.
        startActivityForResult(intent, type)
    }

    override fun showPic(type: Int, position: Int, imageView: ImageView) {
        val adapter: CompilePhotoAdapter? = getRecycler(type).adapter as CompilePhotoAdapter
        val photoDatas: ArrayList<PhotoListBean>? = adapter!!.listBeans
        val imgViews = ArrayList<ImageView>()
        // The tapped ImageView is added once per photo so the view list is as long as the URL
        // list; the same beans also supply the thumbnail URLs.
        for(p in photoDatas!!) {
            imgViews.add(imageView)
        }
        PhotoLayout.Builder(activity)
                .setPhotoLongPressSave(false)
                .setPhotoOpenTransAnim(false)
                .setPhotoDefaultPosition(position)
                .setPhotoBackgroundColor(Color.BLACK)
                .setPhotoDefaultResource(R.mipmap.ic_launcher)
                .setPhotoViewList(imgViews)
                .setPhotoUrlList(photoDatas)
                .setPhotoLittleUrlList(photoDatas)
                .setShowDelete(true)
                .setShowDown(false)
                .setShowRote(true)
                .setShowSave(true)
                .setOnPhotoChangeListener(object : OnPhotoChangeListener() {
                    // Deleting from the viewer asks for confirmation before the presenter removes
                    // the photo.
                    override fun onDelete(position: Int) {
                        showWarning(position, type)
                    }

                    // An edited image goes back through compression together with its viewer
                    // position and the true flag, unlike a newly added photo.
                    override fun onSave(imagePath: String, imageWidth: Int, imageHeight: Int, resourceSize: Long, position: Int) {
                        val albumPhotoBean = AlbumPhotoBean()
                        albumPhotoBean.picture = imagePath
                        albumPhotoBean.width = imageWidth
                        albumPhotoBean.height = imageHeight
                        albumPhotoBean.setSize(resourceSize)
                        val beans = ArrayList<AlbumPhotoBean>()
                        beans.add(albumPhotoBean)
                        presenter.compressPhoto(this@DoctorCompileStep3Fragment, beans, getRecycler(type), type, position, true)
                    }
                })
                .show()
    }

    /**
     * Maps the type codes to lists: 110 is the career certificate, 111 the qualification, 112 the
     * badge. Any other value uses the career certificate list.
     */
    fun getRecycler(type: Int): RecyclerView {
        return when(type) {
            110 -> doctor_compile_careercert_image
            111 -> doctor_compile_qualify_image
            112 -> doctor_compile_badge_image
            else -> doctor_compile_careercert_image
        }
    }

    override fun showWarning(index: Int, type: Int) {
        val acticity: Activity = activity!!
        val dialog = WarningDialog(acticity)
        dialog.show()
        dialog.setTitles("确定删除图片")
        dialog.setButton("取消", "确定")
        dialog.setOnDialogChangeListener(object : WarningDialog.OnDialogChangeListener {
            override fun onChange(left: Boolean, right: Boolean) {
                // Only a callback with right set, the 确定 button, deletes; cancelling leaves the
                // list unchanged.
                if (!right) {
                    return
                }
                presenter.deletePhoto(this@DoctorCompileStep3Fragment, getRecycler(type), index, type)
            }
        })
    }

    override fun updatePhotoData(photoData: ArrayList<PhotoListBean>?, type: Int) {
        // A null list returns early, so the JSON stored earlier in the activity is left
        // unchanged. An empty one (the last photo deleted) stores [].
        if (photoData == null) {
            return
        }
        // Each photo contributes its loadUrl in list order, so two photos become a two-element
        // JSON array.
        val urls = ArrayList<String?>()
        for (photoListBean in photoData) {
            urls.add(photoListBean.loadUrl)
        }
        val json = Gson().toJson(urls)
        // The type picks the slot: 110 writes 10, 111 writes 12, 112 writes 14. Any other type
        // drops the JSON.
        when(type) {
            110 -> {
                (activity as DoctorCompileActivity).setData(10, json)
            }
            111 -> {
                (activity as DoctorCompileActivity).setData(12, json)
            }
            112 -> {
                (activity as DoctorCompileActivity).setData(14, json)
            }
            else -> {}
        }
    }

    /**
     * Passes presenter-supplied values straight to the activity's numbered slots.
     */
    override fun setData(position: Int, value: String) {
        (activity as DoctorCompileActivity).setData(position, value)
    }

    fun goToCamera() {
        val fileURL = File(BaseApp.getContext().externalCacheDir, "img.jpg")
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(BaseApp.getContext(), "com.jalvaza.hdoctor.provider", fileURL))
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fileURL))
        }
        // Reuses clickPicType as the request code, so the RESULT_OK branch compresses into the
        // list chosen earlier.
        startActivityForResult(intent, clickPicType)
    }

}
