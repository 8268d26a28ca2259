/*
 * Builds the source for an Observable that emits album photos ready for upload. Each photo either
 * passes through as a fresh bean or is scaled and written to a compressed file. The compressed
 * copy is emitted from the CompressManager callback. Size fields are always copied from the
 * original, so emitted beans keep the original dimensions even when the file changed. No
 * completion signal is sent here, so a subscriber can only count emissions.
 */
package com.jalvaza.hdoctor.module.patient_list_inspection

import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import lib.quasar.compress.CompressManager
import lib.quasar.compress.OnCompressChangeListener
import lib.quasar.util.CardUtil
import lib.quasar.util.ImageUtil
import lib.quasar.util.ToastUtil

/**
 * 图片异步压缩
 */
internal class CompressImageSubscriber : ObservableOnSubscribe<AlbumPhotoBean> {

    /**
     * Photos to process, read in order; each one yields at most one emission.
     */
    private var list: ArrayList<AlbumPhotoBean>

    internal constructor(list: ArrayList<AlbumPhotoBean>) {
        this.list = list
    }

    /**
     * For each photo, emits one bean: a copy of the original when no compression is needed,
     * otherwise one pointing at the compressed file. A photo whose compression fails emits
     * nothing, and a toast reports it.
     */
    @Throws(Exception::class) override fun subscribe(emitter: ObservableEmitter<AlbumPhotoBean>) {
        for (model in list) {
            // The !! checks throw on a null picture, width or height. Thrown from subscribe,
            // RxJava delivers the exception as onError and skips the remaining photos.
            var path: String? = model.picture!!
            val width = model.width!!
            val height = model.height!!
            val size = model.sizeNum
            if (!model.needCompress()) {
                // Emits a new bean rather than the input, so downstream changes do not touch the
                // caller's list.
                val news = AlbumPhotoBean()
                news.picture = path
                news.isCheck = model.isCheck
                news.width = width
                news.height = height
                news.setSize(size)
                emitter.onNext(news)
                continue
            }
            // Decodes the picture scaled to the bean's computed target width and height before the
            // byte-level compression below.
            val bitmap = ImageUtil.compressImageJava(path!!, model.calcuWidth(), model.calcuHeight())
            // Compressed files go into a fixed folder under the storage root that CardUtil
            // returns, so runs share and may overwrite one location.
            val floder = CardUtil.getSDCardPath() + "quasar/compress/"
            CompressManager.syncCompress(true, model.ratio, floder, model.types, bitmap, object : OnCompressChangeListener {
                override fun onCompressStart() {
                }

                override fun onCompressFinish(filePath: String) {
                    if (bitmap != null) {
                        // The decoded bitmap is released in both the finish and the error
                        // callback, so it is freed whichever way compression ends.
                        bitmap!!.recycle()
                    }
                    val compress = AlbumPhotoBean()
                    compress.picture = filePath
                    compress.isCheck = model.isCheck
                    // Original width and height, captured before compression, are stored, not the
                    // size of the compressed file.
                    compress.width = width
                    compress.height = height
                    compress.setSize(size)
                    emitter.onNext(compress)
                }

                override fun onCompressError(errorNum: Int, description: String) {
                    if (bitmap != null) {
                        bitmap!!.recycle()
                    }
                    // Android toasts must be shown on the main thread, and this callback may run
                    // on the subscribe thread, so the toast is posted there. The failed photo is
                    // dropped with no emission.
                    AndroidSchedulers.mainThread().scheduleDirect { ToastUtil.showCenterToast("图片压缩失败") }
                }
            })
        }
    }
}
