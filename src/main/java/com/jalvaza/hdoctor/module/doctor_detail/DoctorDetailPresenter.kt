/*
 * Drives the doctor profile screen: it builds request bodies with createParams and a service code,
 * sends them through HttpClient's service via the inherited request helper, and hands results to a
 * DoctorDetailView. Profile loads and edits write the User into DBManager before the view is told,
 * so local storage follows each successful call. Picked photos flow from compressImage, which
 * resizes those that need it on an io thread, to uploadPhoto on the main thread, one upload per
 * photo. The office, position and address helpers only search local tables or lists and pass the
 * match to the activity.
 */
package com.jalvaza.hdoctor.module.doctor_detail

import android.text.TextUtils
import android.util.Log

import com.jalvaza.hdoctor.api.HttpClient
import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList

import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.compress.CompressManager
import lib.quasar.compress.OnCompressChangeListener
import lib.quasar.db.manager.DBManager
import lib.quasar.db.table.Aerainfo
import lib.quasar.db.table.Job
import lib.quasar.db.table.User
import lib.quasar.util.CardUtil
import lib.quasar.util.ImageUtil
import lib.quasar.util.PatternUtil
import lib.quasar.util.ToastUtil

import okhttp3.MediaType
import okhttp3.RequestBody

class DoctorDetailPresenter : BasePresenter {

    /**
     * Fetches the current doctor's record, keyed by getDoctorId with user_type "1"; a null result
     * is ignored, otherwise the stored user is replaced before the view refreshes.
     */
    internal fun doctorDetail(view: DoctorDetailView){
        val params: MutableMap<String, Any> = HashMap()
        params["userid"] = getDoctorId()
        params["user_type"] = "1"

        val body = createParams(params, "00010002")
        val http = HttpClient.singleHolder.httpService.doctorDetail(body)
        request(http, object : OnModelAcceptChangeListener<User>() {
            override fun modelSucc(result: User?, resultCode: String) {
                if(result != null){
                    Log.e("DB_USER_TEST","PATH_3------------------")
                    DBManager.getInstance().updataUserModel(result)
                    view.refreshDate(result)
                }
            }
        })
    }

    /**
     * 修改基本信息
     */
    fun commuteDoctorInfo(view:DoctorDetailView, modifyUserInfo: User){

        // Name is required: a null or empty real_name stops here with a toast, and no request is
        // sent.
        if(modifyUserInfo.real_name.isNullOrEmpty()){
            ToastUtil.showCenterToast("请输入姓名")
            return
        }

        // Email is optional, so only a non-empty value has to pass PatternUtil.isEmail.
        if(!TextUtils.isEmpty(modifyUserInfo.email) && !PatternUtil.isEmail(modifyUserInfo.email)){
            ToastUtil.showCenterToast("请输入正确邮箱")
            return
        }

        val body = createParams(modifyUserInfo, "00010016")
        val http = HttpClient.singleHolder.httpService.doctorDetail(body)
        request(http, object : OnModelAcceptChangeListener<User>() {
            override fun modelSucc(result: User?, resultCode: String) {
                Log.e("DB_USER_TEST","PATH_4------------------")
                // The local copy is updated from the edited User passed in; the server's result is
                // not read here.
                DBManager.getInstance().updataUserModel(modifyUserInfo)
                view.toast("上传成功")
                view.callback()
            }

            override fun modelFail() {
                view.toast("上传失败")
            }
        })
    }

    /**
     * 压缩图片
     */
    fun compressImage(view: DoctorDetailView?, list: ArrayList<AlbumPhotoBean>){
        // A null view or an empty list ends here, so nothing is subscribed.
        if(view == null || list.isEmpty()){
            return
        }

        //逐张压缩图片并发送
        Observable.create<AlbumPhotoBean> { emitter: ObservableEmitter<AlbumPhotoBean> ->
            list.forEach { model: AlbumPhotoBean ->
                val path = model.picture
                val width = model.width
                val height = model.height
                val size = model.sizeNum

                //不需要压缩 直接发送
                if (!model.needCompress()) {
                    val news = AlbumPhotoBean()
                    news.picture = path
                    news.isCheck = model.isCheck
                    news.width = width
                    news.height = height
                    news.setSize(size)

                    emitter.onNext(news)

                } else {
                    // Decodes the file scaled to calcuWidth by calcuHeight, then writes the
                    // compressed copy under quasar/compress/ on the SD card path, using the
                    // model's ratio and type.
                    val bitmap = ImageUtil.compressImageJava(path, model.calcuWidth(), model.calcuHeight())
                    val floder = CardUtil.getSDCardPath() + "quasar/compress/"

                    CompressManager.syncCompress(true, model.ratio, floder, model.types, bitmap, object : OnCompressChangeListener {

                        override fun onCompressStart() {}

                        // The bitmap is recycled on both finish and error, but only finish emits a
                        // bean; it points at the new file while keeping the original width, height
                        // and size.
                        override fun onCompressFinish(filePath: String) {
                            bitmap?.recycle()
                            val compress = AlbumPhotoBean()
                            compress.picture = filePath
                            compress.isCheck = model.isCheck
                            compress.width = width
                            compress.height = height
                            compress.setSize(size)

                            emitter.onNext(compress)
                        }

                        override fun onCompressError(errorNum: Int, description: String) {
                            bitmap?.recycle()
                            // The toast is posted to the main thread rather than shown from the
                            // callback's own thread.
                            AndroidSchedulers.mainThread().scheduleDirect { ToastUtil.showCenterToast("图片压缩失败") }
                        }
                    })
                }
            }
        }.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Each emitted photo starts its own upload, passing position -1.
                uploadPhoto(view,it,-1)
            }, {
                // Failures are only logged; the view is not told.
                Log.e("DoctorDetailPresenter", "compressImage", it)
            })
    }

    /**
     * Sends one photo as a multipart part, together with a body built from inspectiondate. The
     * first bean of the server's reply goes to the view, and an empty reply is ignored.
     */
    fun uploadPhoto(view: DoctorDetailView?, model: AlbumPhotoBean, position: Int){
        if(view == null){
            return
        }

        //将数据上传
        val upList = LinkedList<AlbumPhotoBean>()
        upList.add(model)

        val map: MutableMap<String, RequestBody> = HashMap()
        for (model in upList) {
            // With one item the index is 0, so for /x/a.jpg the key becomes file0";
            // filename="a.jpg.
            val position = upList.indexOf(model)
            val imagePath = model.picture
            val file = File(imagePath)
            val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            //键名中带上文件名，作为multipart的filename
            map[("file$position\"; filename=\"${file.name}\"")] = body
        }

        val params: MutableMap<String, Any> = HashMap()
        params["inspectiondate"] = getDate()

        val body: RequestBody = createParams(params, "00040012")
        val http = HttpClient.singleHolder.httpService.uploadPhoto(body, map)
        request(http, object : OnModelAcceptChangeListener<List<AlbumPhotoBean>>() {

            override fun modelSucc(list: List<AlbumPhotoBean>, resultCode: String) {
                if (list.isEmpty()) {
                    return
                }
                view.uploadImgCallback(list[0])
            }
        })
    }

    /**
     * This presenter holds nothing that needs releasing.
     */
    override fun recycler() {

    }

    /**
     * 修改科室
     */
    fun modifyOffice(view:DoctorDetailActivity,parentName: String,officeName: String){
        // Resolves the parent department's id from its name, then scans that department's children
        // and passes on the first whose name equals officeName; if none matches, the view is not
        // called.
        val departmentId = DBManager.getInstance().getDepartmentId(parentName)
        var list = DBManager.getInstance().getDepartmentList(departmentId)
        list.forEach {
            if(it.name == officeName){
                view.modifyOffice(it)
                return
            }
        }
    }

    /**
     * 修改职业
     */
    fun modifyPosition(view:DoctorDetailActivity,jobList: List<Job>,result: String) {
        // The first job whose pname equals result is passed on; if none matches, nothing is
        // called.
        jobList.forEach {
            if(it.pname == result){
                view.modifyPosition(it)
                return
            }
        }
    }

    /**
     * 修改地址信息
     */
    fun modifyAddress(view: DoctorDetailActivity,provinceName: String?, cityName: String?, regionName: String?){
        val selectUser = User()

        var province:Aerainfo
        var city: Aerainfo
        var regain: Aerainfo
        // Lookups run only when all three names are non-empty, and each level is searched within
        // its parent's aeraInfoID. Otherwise every level gets a blank name and code "0", so the
        // ids below come out as 0.
        if(!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(regionName)){
            province = DBManager.getInstance().getAreaIem(provinceName!!)
            val provincePatientId = province.aeraInfoID
            city = DBManager.getInstance().getAreaIem(cityName, provincePatientId)
            val cityPatientId = city.aeraInfoID
            regain = DBManager.getInstance().getAreaIem(regionName, cityPatientId)
        }else{
            province = Aerainfo()
            province.aeraInfoName = ""
            province.aeraInfoCode = "0"
            city = Aerainfo()
            city.aeraInfoName = ""
            city.aeraInfoCode = "0"
            regain = Aerainfo()
            regain.aeraInfoName = ""
            regain.aeraInfoCode = "0"
        }

        selectUser.province_name = provinceName
        selectUser.city_name = cityName
        selectUser.region_name = regionName
        // Codes are parsed with toInt, so a non-numeric code throws NumberFormatException.
        selectUser.provinceid = province.aeraInfoCode.toInt()
        selectUser.cityid = city.aeraInfoCode.toInt()
        selectUser.regionid = regain.aeraInfoCode.toInt()

        // The User carries only address fields and goes to the activity, not to the server.
        view.modifyAddress(selectUser)
    }
}
