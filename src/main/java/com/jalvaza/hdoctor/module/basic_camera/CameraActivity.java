/*
 * Hosts a camera view and turns a captured photo into a compressed JPEG file, then hands the file
 * back to the calling screen. When a photo arrives, the bitmap is compressed on an IO thread
 * through a listener that feeds an Observable. The file path, its size and the bitmap's width and
 * height then go into a result Intent on the main thread, and the activity closes. onResume and
 * onPause forward the activity lifecycle to the camera view so it can acquire and release the
 * camera with the screen.
 */
package com.jalvaza.hdoctor.module.basic_camera;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.jalvaza.hdoctor.R;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.camera.CameraLayout;
import lib.quasar.compress.CompressManager;
import lib.quasar.compress.OnCompressChangeListener;
import lib.quasar.util.CardUtil;
import lib.quasar.util.FileUtil;
import lib.quasar.util.LogUtil;

public class CameraActivity extends BaseActivity<CameraPresenter> {
    /**
     * Result code sent with the photo Intent; callers must compare against this value, not
     * RESULT_OK.
     */
    public static final int RESULT_CODE = 2002;
    /**
     * Intent extra keys for the result; readers should use these constants, since the SIZE key's
     * text differs from its field name.
     */
    public static final String PATH = "PATH";
    public static final String SIZE = "SIZESIZE";
    public static final String WIDTH = "WIDTH";
    public static final String HEIGHT = "HEIGHT";

    @Override
    public int initView() {
        return R.layout.activity_comm_camera;
    }

    @Override
    public void initDataNet() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void initDataLocal() {
        CameraLayout cameraLayout = findViewById(R.id.activity_camera);

        // Video recordings go to a folder under the external storage root; the record callback
        // below does nothing with them.
        cameraLayout.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "JCamera");
        cameraLayout.setFeatures(259);
        cameraLayout.setTip("轻触屏幕, 相机对焦");
        // Captured so the nested listener and Rx lambdas can set the result and close this
        // activity.
        final BaseActivity activity = this;
        cameraLayout.setOnCameraChangeListener(new CameraLayout.OnCameraChangeListener() {
            @Override
            public void onRecordSucc(String url, Bitmap firstFrame) {

            }

            @Override
            public void onPhotoSucc(final Bitmap bitmap) {
                //开始异步压图片
                Observable.create(e -> {//被观察者
                    // Compressed photos are written here, one file per capture named by the
                    // current time in milliseconds.
                    String path = CardUtil.getSDCardPath() + "quasar/camera/";
                    String fileName = System.currentTimeMillis() + ".jpg";

                    // Bridges the callback-based compressor to the Rx emitter: a finished
                    // compression emits the output path, and a failure emits an error carrying the
                    // compressor's message.
                    OnCompressChangeListener l = new OnCompressChangeListener() {
                        @Override
                        public void onCompressStart() {

                        }

                        @Override
                        public void onCompressFinish(String filePath) {
                            LogUtil.e("", "onCompressFinish");
                            e.onNext(filePath);
                        }

                        @Override
                        public void onCompressError(int status, String errorMsg) {
                            LogUtil.e("", "onCompressError");
                            e.onError(new Exception(errorMsg));
                        }
                    };

                    // Runs inside the create block, so it executes on the IO scheduler chosen
                    // below and reports only through the listener above.
                    CompressManager.syncCompress(true, 85, path, fileName, bitmap, l);
                }).subscribeOn(Schedulers.io())//指定被观察者数据处理在IO线程
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())//指定观察者在主线程响应
                        .subscribe(s -> {//对应onNext
                            Intent serviceIntent = new Intent();

                            serviceIntent.putExtra(PATH, ((String) s));
                            serviceIntent.putExtra(SIZE, FileUtil.getFileSize(new File(((String) s))));
                            // Width and height must be read before recycle, because a recycled
                            // bitmap can no longer be used.
                            if (bitmap != null) {
                                serviceIntent.putExtra(WIDTH, bitmap.getWidth());
                                serviceIntent.putExtra(HEIGHT, bitmap.getHeight());

                                bitmap.recycle();
                                LogUtil.e("", "释放bitmap");
                            }

                            // Sets the result before closing, so the caller receives the path,
                            // size and dimensions when this activity finishes.
                            activity.setResult(RESULT_CODE, serviceIntent);

                            activity.onBackPressed();
                        }, throwable -> {//对应onError
                            // On failure the user sees a toast and the activity stays open, so
                            // another photo can be taken.
                            Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT).show();
                        }, () -> {//对应onComplete

                        }, disposable -> {//这里的consumer对应onSubscribe

                        });

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The camera view is looked up again on each lifecycle call rather than kept in a field.
        CameraLayout cameraLayout = findViewById(R.id.activity_camera);

        cameraLayout.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        CameraLayout cameraLayout = findViewById(R.id.activity_camera);

        cameraLayout.onPause();
    }
}
