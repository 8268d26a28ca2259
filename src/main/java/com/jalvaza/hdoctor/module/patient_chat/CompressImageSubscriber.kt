/*
 * Turns a list of picked photos into an RxJava stream of beans ready to send. Photos that need no
 * compression are re-emitted at once as copies. Every other photo is decoded to a scaled bitmap
 * and passed to the compression library. A CompressImageListener then emits its result on the same
 * emitter.
 */
package com.jalvaza.hdoctor.module.patient_chat

import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import lib.quasar.compress.CompressManager
import lib.quasar.util.CardUtil
import lib.quasar.util.ImageUtil

internal class CompressImageSubscriber<T>(private val list: ArrayList<AlbumPhotoBean>) : ObservableOnSubscribe<AlbumPhotoBean> {
    override fun subscribe(emitter: ObservableEmitter<AlbumPhotoBean>) {
        // Each photo is handled independently, so one failed compression does not stop the rest of
        // the list.
        list.forEach { model ->
            val path = model.picture
            val width = model.width
            val height = model.height
            val size = model.sizeNum
            //图片不需要压缩的时候 直接通知调用者
            if (!model.needCompress()) {
                // The copy keeps the original path, check state, dimensions and size, matching the
                // fields the compression listener sets.
                val news = AlbumPhotoBean()
                news.picture = path
                news.isCheck = model.isCheck
                news.width = width
                news.height = height
                news.setSize(size)
                emitter.onNext(news)
                return@forEach
            }

            // Decodes the file scaled to the bean's own calcuWidth and calcuHeight targets before
            // compression.
            val bitmap = ImageUtil.compressImageJava(path, model.calcuWidth(), model.calcuHeight())
            // Compressed output is written under the quasar/compress/ folder on the path CardUtil
            // returns.
            val floder = CardUtil.getSDCardPath() + "quasar/compress/"
            // The bean's ratio and types go to the compressor, and the listener receives the
            // bitmap so it can recycle it afterwards.
            CompressManager.syncCompress(true, model.ratio, floder, model.types, bitmap, CompressImageListener(bitmap, model, width, height, size, emitter))
        }
    }
}
