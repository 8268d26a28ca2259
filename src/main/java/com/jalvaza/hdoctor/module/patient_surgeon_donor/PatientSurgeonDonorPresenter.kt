/*
 * Runs a screen with two horizontal photo strips, one for matches and one for checks, each kept in
 * its own list that ends with an add tile. The init methods build an adapter over one list and
 * hand it to the view. Tapping the add tile opens the album, and tapping a photo opens the viewer.
 * Picked photos go through compressImage, which compresses them off the main thread and passes
 * each one to uploadPhoto. uploadPhoto places the server's returned photos in the matches list
 * before its add tile. deleteMatches changes the list only after the server confirms.
 */
package com.jalvaza.hdoctor.module.patient_surgeon_donor

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.api.HttpClient
import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.LinkedList
import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.base.frame.OnModelChangeListener
import lib.quasar.base.http.HttpResult
import lib.quasar.compress.CompressManager
import lib.quasar.compress.OnCompressChangeListener
import lib.quasar.context.BaseApp
import lib.quasar.recycler.BaseCommonAdapter
import lib.quasar.recycler.decoration.SpaceDecoration
import lib.quasar.recycler.holder.RecyclerHolder
import lib.quasar.recycler.manager.CrashLinearLayoutManager
import lib.quasar.util.CardUtil
import lib.quasar.util.DimenUtil
import lib.quasar.util.ImageUtil
import lib.quasar.util.LogUtil
import lib.quasar.util.ToastUtil
import okhttp3.MediaType
import okhttp3.RequestBody

class PatientSurgeonDonorPresenter : BasePresenter {

    // 配型
    val matchesDatas: LinkedList<AlbumPhotoBean> by lazy { LinkedList<AlbumPhotoBean>() }

    // 复查
    val checkDatas: LinkedList<AlbumPhotoBean> by lazy { LinkedList<AlbumPhotoBean>() }

    /**
     * 初始化配型列表
     */
    internal fun initListMatches(view: PatientSurgeonDonorView?, recycler: RecyclerView?) {
        // Returns with nothing built if either argument is null.
        if (recycler == null || view == null) {
            return
        }
        // The add tile is appended at the end, so each further call appends another one.
        val tempAdd = AlbumPhotoBean()
        tempAdd.picture = "2131230962"
        matchesDatas.addLast(tempAdd)
        val adapter = object : BaseCommonAdapter<AlbumPhotoBean>(matchesDatas, R.layout.fragment_patient_list_inspection_head_child) {
            override fun onNext(holder: RecyclerHolder, model: AlbumPhotoBean, position: Int) {
                val image = holder.getView(R.id.patient_list_inspection_head_child) as ImageView
                // The add tile draws a resource id parsed from url, and parseInt throws if url is
                // not numeric; any other entry loads url as an image.
                if (model.isAdd) {
                    view?.setImage(image, Integer.parseInt(model.url))
                } else {
                    view?.setImage(image, model.url)
                }
                holder.setOnClickListener(R.id.patient_list_inspection_head_child, View.OnClickListener {
                    // 如果是添加图片
                    if (model.isAdd) {
                        view.goAlbum()
                    } else {
                        // Entries with an empty picture ignore taps.
                        if (TextUtils.isEmpty(model.picture))
                            return@OnClickListener
                        // Holds the same cell ImageView once per list entry, so its size matches
                        // the list; with 3 entries it has 3 references to one view.
                        val viewList = LinkedList<ImageView>()
                        for (i in matchesDatas.indices) {
                            viewList.add(image)
                        }
                        view.showPhoto(position, matchesDatas, matchesDatas, viewList)
                    }
                })
            }
        }
        // Lays the strip out horizontally with 10dp gaps between cells.
        val manager = CrashLinearLayoutManager(BaseApp.getContext())
        val decoration = SpaceDecoration(DimenUtil.dp2px(10), RecyclerView.HORIZONTAL)
        manager.orientation = LinearLayout.HORIZONTAL
        view.setRecycler(recycler, adapter, manager, decoration)
    }

    /**
     * 初始化复查列表
     */
    internal fun initListCheck(view: PatientSurgeonDonorView?, recycler: RecyclerView?) {
        // Mirrors initListMatches, but works over checkDatas.
        if (recycler == null || view == null) {
            return
        }
        val tempAdd = AlbumPhotoBean()
        tempAdd.picture = "2131230965"
        checkDatas.addLast(tempAdd)
        val adapter = object : BaseCommonAdapter<AlbumPhotoBean>(checkDatas, R.layout.fragment_patient_list_inspection_head_child) {
            override fun onNext(holder: RecyclerHolder, model: AlbumPhotoBean, position: Int) {
                val image = holder.getView(R.id.patient_list_inspection_head_child) as ImageView
                // Same binding rule as the matches strip: resource id for the add tile, url for
                // photos.
                if (model.isAdd) {
                    view?.setImage(image, Integer.parseInt(model.url))
                } else {
                    view?.setImage(image, model.url)
                }
                holder.setOnClickListener(R.id.patient_list_inspection_head_child, View.OnClickListener {
                    // 如果是添加图片
                    if (model.isAdd) {
                        view.goAlbum()
                    } else {
                        if (TextUtils.isEmpty(model.picture))
                            return@OnClickListener
                        // One reference to this cell's view per entry in checkDatas.
                        val viewList = LinkedList<ImageView>()
                        for (i in checkDatas.indices) {
                            viewList.add(image)
                        }
                        view.showPhoto(position, checkDatas, checkDatas, viewList)
                    }
                })
            }
        }
        val manager = CrashLinearLayoutManager(BaseApp.getContext())
        val decoration = SpaceDecoration(DimenUtil.dp2px(10), RecyclerView.HORIZONTAL)
        manager.orientation = LinearLayout.HORIZONTAL
        view.setRecycler(recycler, adapter, manager, decoration)
    }

    /**
     * 删除配型中的某一项
     */
    internal fun deleteMatches(view: PatientSurgeonDonorView?, recycler: RecyclerView?, position: Int) {
        // Positions at or past the end are ignored; a negative position is not checked and makes
        // removeAt throw.
        if (view == null || recycler == null || position >= matchesDatas.size)
            return
        // Works on a copy, so matchesDatas stays unchanged until the server confirms the delete.
        val tempList = LinkedList<AlbumPhotoBean>()
        tempList.addAll(matchesDatas)
        // The removed bean is sent as delpicture and later removed from matchesDatas by equality.
        val delete = tempList.removeAt(position)
        // Meant to drop add-tile entries from the copy, so only real photos are listed as
        // remaining.
        for (delete in tempList) {
            if (!delete.isAdd) {
                continue
            }
            tempList.remove(delete)
        }

        // The request carries the date, the deleted photo and the photos that remain.
        val params = HashMap<String, Any?>()
        params["inspection_date"] = date
        params["delpicture"] = delete
        params["json_inspection_picture"] = tempList

        val body = createParams(params, "00040014")
        val observable: Observable<HttpResult<Any>> = HttpClient.getSingleHolder().httpService.deletePhoto(body)
        request(observable, object : OnModelChangeListener() {
            override fun modelSucc() {
                ToastUtil.showCenterToast("删除照片成功")
                // Only a confirmed delete changes the strip; on failure the list stays as it was
                // and only a toast is shown.
                matchesDatas.remove(delete)
                view.refreshList(recycler)
            }

            override fun modelFail() {
                ToastUtil.showCenterToast("删除照片失败")
            }
        })
    }

    /**
     * 将图片上传到服务器
     */
    fun uploadPhoto(view: PatientSurgeonDonorView?, recycler: RecyclerView?, model: AlbumPhotoBean) {
        if (view == null || recycler == null)
            return
        // Wraps the single photo in a list, so the loop below runs exactly once with position 0.
        val upList = LinkedList<AlbumPhotoBean>()
        upList.add(model)

        val files = HashMap<String, RequestBody>()
        for (file in upList) {
            val position = upList.indexOf(file)
            val imagePath = file.picture
            val file = File(imagePath)
            // The body holds the raw bytes of the file at the photo's picture path.
            val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            // The part key carries the filename into the multipart header; for picture "/x/a.jpg"
            // the key is file0"; filename="a.jpg".
            files["file" + position + "\"; filename=\"" + file.name + "\""] = requestBody
        }
        val dateParams = HashMap<String, Any>()
        dateParams["inspectiondate"] = date
        // Only the date travels as an ordinary parameter; the photo goes as a file part.
        val params = createParams(dateParams, "00040012")
        val observable: Observable<HttpResult<List<AlbumPhotoBean>>> = HttpClient.getSingleHolder().httpService.uploadPhoto(params, files)
        request(observable, object : OnModelAcceptChangeListener<List<AlbumPhotoBean>>() {
            override fun modelSucc(data: List<AlbumPhotoBean>, resultCode: String) {
                // 先把添加图片项移除
                val task = matchesDatas.removeLast()
                matchesDatas.addAll(data)
                matchesDatas.addLast(task)
                view.refreshList(recycler)
            }
        })
    }

    /**
     * 图片压缩
     */
    fun compressImage(view: PatientSurgeonDonorView?, recycler: RecyclerView?, list: ArrayList<AlbumPhotoBean>) {
        // recycler is not checked here, but uploadPhoto returns early when it is null.
        if (view == null || list.isEmpty()) {
            return
        }
        // Every emitted bean is a new AlbumPhotoBean, and the picked list itself is never changed.
        Observable.create(ObservableOnSubscribe<AlbumPhotoBean> { emitter ->
            for (model in list) {
                val path = model.picture
                val width = model.width
                val height = model.height
                val size = model.sizeNum
                //  不需要压缩就直接添加
                if (!model.needCompress()) {
                    val temp = AlbumPhotoBean()
                    temp.picture = path
                    temp.isCheck = model.isCheck
                    temp.width = width
                    temp.height = height
                    temp.setSize(size)
                    emitter.onNext(temp)
                    continue
                }

                // Decodes the image at the size computed from the bean, then writes the compressed
                // file under the SD card folder.
                val bitmap = ImageUtil.compressImageJava(path, model.calcuWidth(), model.calcuHeight())
                val floder = CardUtil.getSDCardPath() + "quasar/compress/"
                CompressManager.syncCompress(true, model.ratio, floder, model.types, bitmap, object : OnCompressChangeListener {
                    override fun onCompressStart() {}
                    override fun onCompressError(errorNum: Int, description: String) {
                        // 释放资源
                        if (null != bitmap) {
                            bitmap.recycle()
                            LogUtil.e("", "onCompressError ==> 释放bitmap")
                        }
                        LogUtil.e("iiiiu", "onCompressError ==> errorNum = $errorNum, description = $description")
                        // The toast is posted to the main thread because this block runs under the
                        // io scheduler.
                        AndroidSchedulers.mainThread().scheduleDirect { ToastUtil.showCenterToast("图片压缩失败") }
                    }

                    override fun onCompressFinish(filePath: String) {
                        // 释放资源
                        if (null != bitmap) {
                            bitmap.recycle()
                            LogUtil.e("", "onCompressFinish ==> 释放bitmap")
                        }
                        val temp = AlbumPhotoBean()
                        temp.picture = filePath
                        temp.isCheck = model.isCheck
                        temp.width = width
                        temp.height = height
                        temp.setSize(size)
                        // A failed compression emits nothing, so that photo is left out and a
                        // toast reports it.
                        emitter.onNext(temp)
                        LogUtil.e("iiiiu", "onCompressFinish ==> filePath = $filePath")
                    }
                })
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { photo -> uploadPhoto(view, recycler, photo) })
    }

    /**
     * Nothing is released here.
     */
    override fun recycler() {
    }
}
