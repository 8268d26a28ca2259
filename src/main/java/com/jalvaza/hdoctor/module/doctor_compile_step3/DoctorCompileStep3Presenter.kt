/*
 * Runs one editing step that has three horizontal photo lists. Each list gets its own adapter with
 * a distinct list type. Picked photos are compressed on an io thread and then uploaded one at a
 * time. Each returned server path either replaces an entry in that list's adapter or is appended
 * to it, and the view is given the whole list again. initData fills the three text fields and the
 * three lists from the stored user model. uploadPhoto and deletePhoto cast the recycler's adapter
 * to CompilePhotoAdapter, so they need a recycler that holds one.
 */
package com.jalvaza.hdoctor.module.doctor_compile_step3

import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalvaza.hdoctor.api.HttpClient
import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean
import com.jalvaza.hdoctor.bean.photo.PhotoListBean
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.LinkedList
import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.compress.CompressManager
import lib.quasar.compress.OnCompressChangeListener
import lib.quasar.context.BaseApp
import lib.quasar.db.manager.DBManager
import lib.quasar.recycler.manager.CrashLinearLayoutManager
import lib.quasar.util.CardUtil
import lib.quasar.util.ImageUtil
import lib.quasar.util.LogUtil
import lib.quasar.util.ToastUtil
import lib.quasar.widget.edit.AlterEditText
import lib.quasar.widget.photo.PhotoLayout
import okhttp3.MediaType
import okhttp3.RequestBody

class DoctorCompileStep3Presenter: BasePresenter {

    /**
     * Built once in init, so initData can fill their listBeans without depending on initPageData
     * having run first.
     */
    private var compileAdapter1: CompilePhotoAdapter
    private var compileAdapter2: CompilePhotoAdapter
    private var compileAdapter3: CompilePhotoAdapter

    init {
        compileAdapter1 = CompilePhotoAdapter()
        compileAdapter2 = CompilePhotoAdapter()
        compileAdapter3 = CompilePhotoAdapter()
    }

    /**
     * 初始化列表数据
     */
    fun initPageData(view: DoctorCompileStep3View,
                     recyclerView1: RecyclerView,
                     recyclerView2: RecyclerView,
                     recyclerView3: RecyclerView) {
        compileAdapter1.setBasePresenter(this)
        compileAdapter1.setBaseView(view)
        compileAdapter1.setListType(110)

        compileAdapter2.setBasePresenter(this)
        compileAdapter2.setBaseView(view)
        compileAdapter2.setListType(111)

        compileAdapter3.setBasePresenter(this)
        compileAdapter3.setBaseView(view)
        compileAdapter3.setListType(112)

        // Each RecyclerView gets its own layout manager instance, because one LayoutManager cannot
        // be attached to two RecyclerViews at the same time.
        val linearLayoutManager1 = CrashLinearLayoutManager(BaseApp.getContext(), LinearLayoutManager.HORIZONTAL, false)
        view.setRecycler(recyclerView1, compileAdapter1, linearLayoutManager1)

        val linearLayoutManager2 = CrashLinearLayoutManager(BaseApp.getContext(), LinearLayoutManager.HORIZONTAL, false)
        view.setRecycler(recyclerView2, compileAdapter2, linearLayoutManager2)

        val linearLayoutManager3 = CrashLinearLayoutManager(BaseApp.getContext(), LinearLayoutManager.HORIZONTAL, false)
        view.setRecycler(recyclerView3, compileAdapter3, linearLayoutManager3)
    }

    /**
     * 压缩图片
     */
    internal fun compressPhoto(view: DoctorCompileStep3View?, list: List<AlbumPhotoBean>, recycler: RecyclerView,
                               type: Int, position: Int, isUpdate: Boolean) {
        // Does nothing when there is no view or nothing to process.
        if(null == view || list.isEmpty()) return

        // Emits one AlbumPhotoBean per input photo. Each emitted bean is uploaded separately on
        // the main thread, so three picked photos cause three upload requests.
        Observable.create(ObservableOnSubscribe<AlbumPhotoBean> { emitter ->
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val model = iterator.next()
                val path = model.picture
                val picWidth = model.width
                val picHeight = model.height
                val picSize = model.sizeNum
                // A photo that needs no compression is emitted as a fresh bean that copies its
                // path, check state, dimensions and size.
                if (!model.needCompress()) {
                    val albumPhotoBean = AlbumPhotoBean()
                    albumPhotoBean.picture = path
                    albumPhotoBean.isCheck = model.isCheck
                    albumPhotoBean.width = picWidth
                    albumPhotoBean.height = picHeight
                    albumPhotoBean.setSize(picSize)
                    emitter.onNext(albumPhotoBean)
                    continue
                }
                // Decodes the image at the size from calcuWidth and calcuHeight. The result is
                // then written, with the model's ratio and types, under quasar/compress/ below the
                // SD card path.
                val imageBitmap = ImageUtil.compressImageJava(path, model.calcuWidth(), model.calcuHeight())
                val floder = CardUtil.getSDCardPath() + "quasar/compress/"
                CompressManager.syncCompress(true, model.ratio, floder, model.types, imageBitmap,
                        object : OnCompressChangeListener {
                    override fun onCompressStart() {
                    }

                    // The bitmap is recycled once the compressor is finished with it. The new bean
                    // keeps the original width, height and size but points to the compressed file.
                    override fun onCompressFinish(filePath: String) {
                        if (imageBitmap != null) {
                            imageBitmap.recycle()
                        }
                        val albumPhotoBean = AlbumPhotoBean()
                        albumPhotoBean.picture = filePath
                        albumPhotoBean.isCheck = model.isCheck
                        albumPhotoBean.width = picWidth
                        albumPhotoBean.height = picHeight
                        albumPhotoBean.setSize(picSize)
                        emitter.onNext(albumPhotoBean)
                    }

                    // Nothing is emitted for a photo that fails, so that photo is never uploaded.
                    // The toast is posted to the main thread because this code runs on an io
                    // thread.
                    override fun onCompressError(errorNum: Int, description: String) {
                        if (imageBitmap != null) {
                            imageBitmap.recycle()
                        }
                        AndroidSchedulers.mainThread().scheduleDirect { ToastUtil.showCenterToast("图片压缩失败") }
                    }
                })
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->
                    PhotoLayout.canClickSave = true
                    // Every emitted photo is uploaded with the same type, position and isUpdate
                    // flag that were given to compressPhoto.
                    uploadPhoto(view, recycler, model, type, position, isUpdate)
                }, {
                    // Errors thrown inside the emitter are only logged, and the user gets no
                    // message.
                    LogUtil.e("DoctorCompileStep3Presenter", "compressPhoto", it)
                })
    }

    /**
     * 上传图片
     */
    fun uploadPhoto(view: DoctorCompileStep3View?, recycler: RecyclerView?, model: AlbumPhotoBean,
                    type: Int, position: Int, isUpdate: Boolean) {
        // Returns quietly if the view or the recycler is missing.
        if(null == view || null == recycler) return

        // The multipart map always holds exactly one file, so index is 0.
        val modelList = LinkedList<AlbumPhotoBean>()
        modelList.add(model)

        val params = HashMap<String, RequestBody>()
        for(albumPhotoModel in modelList) {
            val index = modelList.indexOf(albumPhotoModel)
            val compressPath = model.picture
            val file = File(compressPath)
            val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            // The key closes the form field name's quote early to add a filename. For example,
            // a.jpg gives the key file0"; filename="a.jpg", so the part is sent as name="file0";
            // filename="a.jpg".
            params["file$index\"; filename=\"" + file.name + "\""] = requestBody
        }

        // The request body carries inspectiondate from getDate, wrapped by createParams with the
        // code "00040012".
        val postMapRes = HashMap<String, Any?>()
        postMapRes["inspectiondate"] = getDate()
        val value = createParams(postMapRes, "00040012")
        val observable = HttpClient.getSingleHolder().httpService.uploadPhoto(value, params)

        request(observable, object : OnModelAcceptChangeListener<List<AlbumPhotoBean>>() {
            override fun modelSucc(listData: List<AlbumPhotoBean>, resultCode: String) {
                // An empty server reply leaves the list and the view as they are.
                if(listData.isEmpty()) return

                // An update replaces the entry at position with the first returned path only. The
                // position must be inside listBeans, or the assignment throws.
                if(isUpdate) {
                    val photoData = PhotoListBean()
                    var strPath = listData[0].picture
                    photoData.loadUrl = strPath
                    (recycler.adapter as CompilePhotoAdapter).listBeans[position] = photoData
                } else {
                    // Otherwise every returned path is appended in order, as a new PhotoListBean.
                    for(albumPhotoBean in listData) {
                        val photoData = PhotoListBean()
                        var strPath = albumPhotoBean.picture
                        photoData.loadUrl = strPath
                        (recycler.adapter as CompilePhotoAdapter).listBeans.add(photoData)
                    }
                }

                // Refreshes the whole list, then gives the view the full updated list together
                // with its type.
                recycler.adapter?.notifyDataSetChanged()
                view.updatePhotoData((recycler.adapter as CompilePhotoAdapter).listBeans, type)
            }
        })
    }

    /**
     * 删除照片
     */
    fun deletePhoto(view: DoctorCompileStep3View, recycler: RecyclerView, index: Int, type: Int) {
        // Only the upper bound of index is checked: an index at or past the end is ignored.
        val photoAdapter = recycler.adapter as CompilePhotoAdapter
        if(index >= photoAdapter.listBeans.size) return
        photoAdapter.listBeans.removeAt(index)
        photoAdapter.notifyDataSetChanged()
        // The view gets the shortened list with its type, as it does after an upload.
        view.updatePhotoData(photoAdapter.listBeans, type)
    }

    /**
     * There is nothing to release here.
     */
    override fun recycler() {
    }

    /**
     * 初始化数据
     */
    fun initData(view: DoctorCompileStep3View,
                 doctor_compile_careercert: AlterEditText?,
                 doctor_compile_careercert_image: RecyclerView?,
                 doctor_compile_qualify: AlterEditText?,
                 doctor_compile_qualify_image: RecyclerView?,
                 doctor_compile_badge: AlterEditText?,
                 doctor_compile_badge_image: RecyclerView?) {
        // If no user is stored, every field and list stays as it is.
        val userModel = DBManager.getInstance().syncGetUserModel()
        if(null != userModel) {
            // A stored number goes into the text field and is also sent to the view with setData
            // key 9. The qualify and workcard values below use keys 11 and 13.
            if(!TextUtils.isEmpty(userModel.careercert_num)) {
                doctor_compile_careercert!!.setText(userModel.careercert_num)
                view.setData(9, userModel.careercert_num)
            }
            // The cover is parsed as a JSON array of path strings. For example, ["a.jpg","b.jpg"]
            // becomes two PhotoListBeans, and the raw JSON goes to setData key 10. Text that
            // cannot be parsed is ignored, and the list keeps its old contents.
            if(!TextUtils.isEmpty(userModel.careercert_cover)) {
                try {
                    val strPhoto = Gson().fromJson<List<String>>(userModel.careercert_cover, object : TypeToken<List<String>>() {
                    }.type)
                    val photoList = ArrayList<PhotoListBean>()
                    for (strPath in strPhoto) {
                        val photoData = PhotoListBean()
                        photoData.loadUrl = strPath
                        photoList.add(photoData)
                    }
                    // Clearing before addAll replaces the list, so calling initData again does not
                    // add the same photos twice.
                    compileAdapter1.listBeans.clear()
                    compileAdapter1.listBeans.addAll(photoList)
                    compileAdapter1.notifyDataSetChanged()
                    view.setData(10, userModel.careercert_cover)
                } catch (ignored: Exception) {}
            }
            if(!TextUtils.isEmpty(userModel.qualify)) {
                doctor_compile_qualify!!.setText(userModel.qualify)
                view.setData(11, userModel.qualify)
            }
            // Works the same way as the careercert cover, but fills the second adapter and uses
            // setData key 12.
            if(!TextUtils.isEmpty(userModel.qualify_cover)) {
                try {
                    val strPhoto = Gson().fromJson<List<String>>(userModel.qualify_cover, object : TypeToken<List<String>>() {
                    }.type)
                    val photoList = ArrayList<PhotoListBean>()
                    for (strPath in strPhoto) {
                        val photoData = PhotoListBean()
                        photoData.loadUrl = strPath
                        photoList.add(photoData)
                    }
                    compileAdapter2.listBeans.clear()
                    compileAdapter2.listBeans.addAll(photoList)
                    compileAdapter2.notifyDataSetChanged()
                    view.setData(12, userModel.qualify_cover)
                } catch (ignored: Exception) {}
            }
            if(!TextUtils.isEmpty(userModel.workcard)) {
                doctor_compile_badge?.setText(userModel.workcard)
                view.setData(13, userModel.workcard)
            }
            // Works the same way for the third adapter and uses setData key 14.
            if(!TextUtils.isEmpty(userModel.workcard_cover)) {
                try {
                    val strPhoto = Gson().fromJson<List<String>>(userModel.workcard_cover, object : TypeToken<List<String>>() {
                    }.type)
                    val photoList = ArrayList<PhotoListBean>()
                    for (strPath in strPhoto) {
                        val photoData = PhotoListBean()
                        photoData.loadUrl = strPath
                        photoList.add(photoData)
                    }
                    compileAdapter3.listBeans.clear()
                    compileAdapter3.listBeans.addAll(photoList)
                    compileAdapter3.notifyDataSetChanged()
                    view.setData(14, userModel.workcard_cover)
                } catch (ignored: Exception) {}
            }
        }
    }
}
