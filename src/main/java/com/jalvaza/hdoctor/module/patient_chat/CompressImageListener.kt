/*
 * Wraps one photo's compression result for an RxJava stream. The subscriber builds one listener
 * per photo that needs shrinking, handing it the decoded bitmap, the source bean, the original
 * width, height and size, and the shared emitter. On success it frees the bitmap and emits a new
 * bean that points at the compressed file. On error it frees the bitmap, logs, and shows a toast
 * on the main thread.
 */
package com.jalvaza.hdoctor.module.patient_chat

import android.graphics.Bitmap

import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean

import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers

import lib.quasar.compress.OnCompressChangeListener
import lib.quasar.util.LogUtil
import lib.quasar.util.ToastUtil

/**
 * 图片压缩 监听器
 */
class CompressImageListener(private val bitmap: Bitmap?,
                            private val model: AlbumPhotoBean,
                            private val width: Int,
                            private val height: Int,
                            private val size: Long,
                            private val emitter: ObservableEmitter<AlbumPhotoBean>) : OnCompressChangeListener {


    /**
     * No work is needed when compression starts; the bitmap is only released once a finish or
     * error callback arrives.
     */
    override fun onCompressStart() {

    }

    //压缩完成
    override fun onCompressFinish(filePath: String) {
        // The bitmap was decoded only for this compression, so it is recycled here once the output
        // file exists; it is nullable, hence the safe call.
        bitmap?.recycle()
        LogUtil.e("", "onCompressFinish ==> 释放bitmap")
        // A fresh bean carries the compressed file path. The check state and the dimensions and
        // size read from the source photo are copied over.
        val compress = AlbumPhotoBean()
        compress.picture = filePath
        compress.isCheck = model.isCheck
        compress.width = width
        compress.height = height
        compress.setSize(size)
        // Emits on the emitter shared by every photo in the batch, so each successful compression
        // adds one item to the stream.
        emitter.onNext(compress)
        LogUtil.e("iiiiu", "onCompressFinish ==> filePath = $filePath")
    }

    //压缩失败
    override fun onCompressError(errorNum: Int, description: String) {
        // Nothing is emitted for a failed photo, so subscribers get fewer items than the input
        // list; a toast reports it.
        if (null != bitmap) {
            bitmap.recycle()
            LogUtil.e("", "onCompressError ==> 释放bitmap")
        }
        LogUtil.e("iiiiu", "onCompressError ==> errorNum = $errorNum, description = $description")
        // The toast is posted to the main thread because this callback is not assumed to run on
        // the UI thread.
        AndroidSchedulers.mainThread().scheduleDirect { ToastUtil.showCenterToast("图片压缩失败") }
    }
}
