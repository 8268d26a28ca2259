/*
 * Compresses a list of image files off the main thread with Luban, uploads the compressed files as
 * one multipart map through RetrofitConnection, and hands the returned photo addresses, joined by
 * commas, to the updateUiInit callback given to the constructor. PostPicture starts the chain and
 * showResult runs on the main thread once compression is done. Failures at either stage are only
 * logged, and the callback is not called. The upload result is gathered in the joblist field,
 * which is rebuilt on each upload.
 */
package com.jalvaza.hdoctor.utils;

import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.PhotoUrlData;
import com.jalvaza.hdoctor.network.RetrofitConnection;
import com.vise.log.ViseLog;

import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;

/**
 * 类描述：压缩图片上传准备
 */
public class PictureConstant<T> {
    /**
     * Reset to a new set by every showResult call, so overlapping uploads on one instance
     * overwrite each other's results. Being a set, it drops duplicate addresses and keeps no
     * order.
     */
    private HashSet<String> joblist = null;
    private updateUiInit uiInit;

    public PictureConstant(updateUiInit uiInit) {
        this.uiInit = uiInit;
    }

    public void PostPicture(List<File> list) {
        // Luban is given absolute path strings rather than File objects.
        List<String> pictureurls = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            pictureurls.add(list.get(i).getAbsolutePath());
        }
        // observeOn(Schedulers.io()) moves the compression in map onto an IO thread. The second
        // observeOn returns the result to the main thread for showResult.
        Flowable.just(pictureurls)
                .observeOn(Schedulers.io())
                .map(new Function<List<String>, List<File>>() {
                    @Override
                    public List<File> apply(@NonNull List<String> list) throws Exception {
                        // get() runs the compression synchronously inside map and returns the
                        // compressed files in a list.
                        return Luban.with(MainApplication.getInstance())
                                .load(list)
                                .get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(@NonNull List<File> files) throws Exception {
                        showResult(files);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        ViseLog.d("onError" + e.getMessage());
                    }
                });
    }

    private void showResult(List<File> files) {
        RequestBody bo = null;
        joblist = new HashSet<>();
        Map<String, RequestBody> map = new HashMap<String, RequestBody>();
        for (int i = 0; i < files.size(); i++) {
            bo = RequestBody.create(MediaType.parse("image/jpeg"), files.get(i));
            // Each key embeds the file name after the index, for example file0"; filename="a.jpg"
            // for a.jpg, so the name can reach the part's disposition header. The index keeps keys
            // unique when names repeat.
            map.put("file" + i + "\"; filename=\"" + files.get(i).getName() + "\"", bo);
        }
        // Alongside the images, a text part "type" carries PublicConstant.USERTYPE_DOCTOR.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), new String(PublicConstant.USERTYPE_DOCTOR));
        map.put("type", body);
        ViseLog.d("enter");
        RetrofitConnection.getBasicDataUrls().PostPicture(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PhotoUrlData>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull PhotoUrlData t) {
                        ViseLog.d("onNext" + (t.getData() == null ? null : t.getData().getFile()));
                        // A response with null data adds nothing, so joblist stays empty and the
                        // callback is skipped.
                        if (t.getData() != null) {
                            if (t.getData().getFile().size() != 0) {
                                for (int i = 0; i < t.getData().getFile().size(); i++) {
                                    joblist.add(t.getData().getFile().get(i).getPhoto());
                                }
                            }
                        }
                        // Only a non-empty result reaches the callback. Addresses "a" and "b" give
                        // "a,b" or "b,a"; the final substring drops the trailing comma.
                        if (joblist != null && joblist.size() != 0) {
                            String s = "";
                            for (Iterator<String> it = joblist.iterator(); it.hasNext(); ) {
                                s += it.next() + ",";
                            }
                            String join = s.substring(0, s.length() - 1);
                            uiInit.updateInit(join);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ViseLog.d("onError" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        ViseLog.d("onComplete");
                    }
                });

    }

    /**
     * Callback that receives the comma-joined photo addresses on the main thread.
     */
    public interface updateUiInit {//定义接口

        void updateInit(String pcitureurl);

    }


}
