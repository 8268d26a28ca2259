/*
 * Runs a surgery-record screen's photo grid and record fields. mDatas is the one shared list:
 * initList seeds it with an add tile and binds it to a five-column grid. compressPhoto turns
 * chosen photos into upload-ready files off the main thread and passes each to uploadPhoto, which
 * splices server results into mDatas. Upload, delete and addPhotoData all change mDatas and then
 * ask the view to refresh. Saving and loading the record build a body with a numeric command code
 * through the createParams and request helpers inherited from BasePresenter.
 */
package com.jalvaza.hdoctor.module.patient_option_detail;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.api.HttpClient;
import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean;
import com.jalvaza.hdoctor.bean.option.OptionDetilBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.base.frame.OnModelAcceptChangeListener;
import lib.quasar.base.http.HttpResult;
import lib.quasar.compress.CompressManager;
import lib.quasar.compress.OnCompressChangeListener;
import lib.quasar.context.BaseApp;
import lib.quasar.recycler.BaseCommonAdapter;
import lib.quasar.recycler.decoration.SpaceDecoration;
import lib.quasar.recycler.holder.RecyclerHolder;
import lib.quasar.util.CardUtil;
import lib.quasar.util.DimenUtil;
import lib.quasar.util.ImageUtil;
import lib.quasar.util.ToastUtil;
import lib.quasar.widget.photo.PhotoLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PatientOptionDetailPresenter implements BasePresenter {

    /**
     * The adapter is built over this same list object, so every change here shows in the grid once
     * refreshList is called; the reference is final so the adapter never loses it.
     */
    final ArrayList<AlbumPhotoBean> mDatas = new ArrayList<>();

    /**
     * 初始化列表
     */
    final void initList(PatientOptionDetailView view, RecyclerView recycler) {
        if (recycler == null || view == null) {
            return;
        }
        // The add tile stores a drawable resource id as a string in its picture field and is added
        // first, so an empty grid still shows the button.
        AlbumPhotoBean add = new AlbumPhotoBean();
        add.setPicture(String.valueOf(R.drawable.ic_comm_album_pic_add));
        mDatas.add(add);
        BaseCommonAdapter<AlbumPhotoBean> adapter = new
                BaseCommonAdapter<AlbumPhotoBean>(mDatas, R.layout
                .activity_mine_feedback_type_picture) {
                    @Override
                    protected void onNext(RecyclerHolder holder, AlbumPhotoBean model, int
                            position) {
                        ImageView image = holder.getView(R.id.mine_feedback_picture);
                        Log.e("MODEL__", model.getPicture());
                        // The add tile draws the fixed drawable, while every other item loads its
                        // getUrlLittle image.
                        if (model.isAdd()) {
                            view.setImage(image, R.drawable.ic_comm_album_pic_add);
                        } else {
                            view.setImage(image, model.getUrlLittle());
                        }
                        RecyclerView.LayoutParams imgPamars = (RecyclerView
                                .LayoutParams) image
                                .getLayoutParams();
                        // Each bound cell is forced to a 66dp square with a 10dp bottom margin,
                        // reapplied on every bind.
                        imgPamars.width = DimenUtil.dp2px(66);
                        imgPamars.height = DimenUtil.dp2px(66);
                        imgPamars.setMargins(0, 0, 0, DimenUtil.dp2px(10));
                        image.setLayoutParams(imgPamars);
                        // A tap on the add tile opens the album with the current list; a tap on a
                        // photo with a non-empty picture opens the preview.
                        image.setOnClickListener(v -> {
                            if (model.isAdd()) {
                                //图片部分
                                view.showAlbum(mDatas);
                            } else {
                                if (TextUtils.isEmpty(model.getPicture())) {
                                    return;
                                }
                                // showPhoto receives one ImageView per item, but each entry is the
                                // tapped view. For example, with 4 items the list holds 4
                                // references to that one image. mDatas is passed as both the
                                // thumbnail list and the preview list.
                                LinkedList<ImageView> list1 = new LinkedList<>();
                                for (int i = 0; i < mDatas.size(); i++) {
                                    list1.add(image);
                                }
                                view.showPhoto(position, mDatas, mDatas, list1);
                            }
                        });
                    }
                };
        adapter.setHasStableIds(true);
        // The 10dp horizontal spacing decoration is passed with the manager so the view applies
        // both together.
        GridLayoutManager manager = new GridLayoutManager(BaseApp.getContext(), 5);
        SpaceDecoration decoration = new SpaceDecoration(DimenUtil.dp2px(10),
                RecyclerView.HORIZONTAL);
        view.setRecycler(recycler, adapter, manager, decoration);
    }

    /**
     * 压缩相片
     */
    @SuppressLint("CheckResult")
    final synchronized void compressPhoto(PatientOptionDetailView view, RecyclerView recycler,
                                          ArrayList<AlbumPhotoBean> list, int position) {
        // Emits one single-element list per source photo, so each photo leads to its own upload on
        // the main thread. Photos that need no compression keep their original path. The others
        // are written under the SD card's quasar/compress/ folder with the same file name.
        Observable.create(e -> {
            for (int i = 0; i < list.size(); i++) {
                AlbumPhotoBean image = list.get(i);
                String path = image.getPicture();
                // The name keeps its leading separator: "/a/b/c.jpg" gives "/c.jpg", which is then
                // appended to the folder path.
                String name = path.substring(path.lastIndexOf(File.separatorChar), path
                        .length());
                int width = image.getWidth();
                int height = image.getHeight();
                long size = image.getSizeNum();
                // Both branches copy the check flag, width, height and size from the source into a
                // new bean, so only the picture path can differ.
                if (!image.needCompress()) {
                    AlbumPhotoBean news = new AlbumPhotoBean();
                    news.setPicture(path);
                    news.setCheck(image.isCheck());
                    news.setWidth(width);
                    news.setHeight(height);
                    news.setSize(size);
                    ArrayList<AlbumPhotoBean> temp = new ArrayList<>();
                    temp.add(news);
                    e.onNext(temp);
                } else {
                    // The bitmap is first decoded to calcuWidth by calcuHeight, then compressed at
                    // getRatio; onCompressFinish emits the written file path.
                    Bitmap bitmap = ImageUtil.compressImageJava(path, image
                            .calcuWidth(), image.calcuHeight());
                    String floder = CardUtil.getSDCardPath() + "quasar/compress/";
                    CompressManager.syncCompress(true, image.getRatio(), floder,
                            name, bitmap, new OnCompressChangeListener() {
                                @Override
                                public void onCompressStart() {
                                }

                                @Override
                                public void onCompressFinish(String filePath) {
                                    // The decoded bitmap is recycled as soon as compression ends,
                                    // whether it succeeds or fails.
                                    if (bitmap != null) {
                                        bitmap.recycle();
                                    }
                                    AlbumPhotoBean news = new AlbumPhotoBean();
                                    news.setPicture(filePath);
                                    news.setCheck(image.isCheck());
                                    news.setWidth(width);
                                    news.setHeight(height);
                                    news.setSize(size);
                                    ArrayList<AlbumPhotoBean> temp = new ArrayList<>();
                                    temp.add(news);
                                    e.onNext(temp);
                                }

                                @Override
                                public void onCompressError(int errorNum, String
                                        description) {
                                    if (bitmap != null) {
                                        bitmap.recycle();
                                    }
                                    // The error path emits nothing, so that photo is never
                                    // uploaded. The toast is scheduled on the main thread whatever
                                    // thread the callback runs on.
                                    AndroidSchedulers.mainThread().scheduleDirect(() -> ToastUtil.showCenterToast("图片压缩失败"));
                                }
                            });

                }
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(temp -> {
            PhotoLayout.canClickSave = true;
            // The same position is passed with every emission.
            uploadPhoto(view, recycler, (ArrayList<AlbumPhotoBean>) temp, position);
        });
    }

    /**
     * 上传相片
     */
    final synchronized void uploadPhoto(PatientOptionDetailView view, RecyclerView recycler,
                                        ArrayList<AlbumPhotoBean> list, int position) {
        if (view == null || recycler == null) {
            return;
        }
        AlbumPhotoBean old = null;
        // Position -1 means append. Any other index removes that item now; a failed upload
        // restores it and a successful one inserts the server results in its place.
        if (position != -1) {
            old = mDatas.get(position);
            mDatas.remove(position);
        }
        HashMap<String, RequestBody> map = new HashMap<>();
        // One request is sent per list entry. The map is shared across iterations, so request i
        // carries parts file0 through file i; with the single-element lists from compressPhoto
        // this is exactly one part.
        for (int i = 0; i < list.size(); i++) {
            AlbumPhotoBean album = list.get(i);
            String imagePath = album.getPicture();
            File file = new File(imagePath);
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The key embeds the file name in the part header. For example, i=0 and "c.jpg" give
            // the key file0"; filename="c.jpg".
            map.put("file" + i + "\"; filename=\"" + file.getName() + "\"", body);
            Map<String, Object> params2 = new HashMap<>();
            params2.put("inspectiondate", getDate());
            // The upload is identified by command code 00040012, with the date sent as
            // inspectiondate.
            RequestBody params = createParams(params2, "00040012");
            Observable<HttpResult<List<AlbumPhotoBean>>> observable = HttpClient.Companion
                    .getSingleHolder().getHttpService().uploadPhoto(params, map);
            // old is reassigned above, so it is copied into an effectively final variable for the
            // callback.
            AlbumPhotoBean finalOld = old;
            request(observable, new OnModelAcceptChangeListener<List<AlbumPhotoBean>>() {
                @Override
                public void modelFail() {
                    // The removed item goes back at the same index, so the grid order is as before
                    // the upload.
                    if (finalOld != null) {
                        mDatas.add(position, finalOld);
                    }
                }

                @Override
                public void modelSucc(List<AlbumPhotoBean> model, String resultCode) {
                    // Returned photos are appended for -1 or inserted at the removed item's index;
                    // the view refreshes only on success.
                    if (position == -1) {
                        mDatas.addAll(model);
                    } else {
                        mDatas.addAll(position, model);
                    }
                    view.refreshList(recycler);
                }
            });
        }
    }

    @Override
    public void recycler() {

    }

    void deletePhoto(PatientOptionDetailView view, RecyclerView recycler, int position) {
        // An index at or past the end is ignored.
        if (view == null || recycler == null || position >= mDatas.size()) {
            return;
        }
        AlbumPhotoBean model = mDatas.get(position);
        // remove(Object) deletes the first element equal to the model, which is the one at
        // position unless an equal item comes earlier.
        mDatas.remove(model);
        view.refreshList(recycler);
        ToastUtil.showCenterToast("删除照片成功");
    }

    /**
     * Returns the live list itself, so callers' changes affect the grid directly.
     */
    public ArrayList<AlbumPhotoBean> getmDatas() {
        return mDatas;
    }

    public void addPhotoData(PatientOptionDetailView view, List<AlbumPhotoBean> albums,
                             RecyclerView recyclerView) {
        // New albums go after every existing item, including after the add tile.
        mDatas.addAll(albums);
        view.refreshList(recyclerView);
    }

    /**
     * 保存手术记录信息
     */
    public void saveOptionDetail(PatientOptionDetailView view, String patientId) {
        // The record is assembled from the view's current fields; json_operative_pic holds the
        // view's list of picture strings.
        Map<String, Object> map = new HashMap<>();
        map.put("patientid", patientId);
        map.put("operative_doctor", view.getOperativeDcotor());
        map.put("one_assistant", view.getOneAssistant());
        map.put("two_assistant", view.getTwoAssistant());
        map.put("three_assistant", view.getThreeAssistant());
        map.put("json_operative_pic", view.getOperativePic());
        map.put("description", view.getDesc());
        // Command code 00010043 marks this body as a save.
        RequestBody params = createParams(map, "00010043");
        Observable<HttpResult<OptionDetilBean>> observable = HttpClient.Companion.getSingleHolder()
                .getHttpService().saveOptionDetail(params);
        request(observable, new OnModelAcceptChangeListener<Object>() {
            @Override
            public void modelSucc(Object result, String resultCode) {
                // Success only shows a toast; the view is not refreshed.
                ToastUtil.showCenterToast("保存成功");
            }
        });
    }

    /**
     * 获取手术记录信息
     */
    public void getOptionDetail(PatientOptionDetailView view, String patientId) {
        Map<String, Object> map = new HashMap<>();
        map.put("patientid", patientId);
        // The lookup uses the same service method as the save and differs only in command code
        // 00010042 and in using the result.
        RequestBody params = createParams(map, "00010042");
        Observable<HttpResult<OptionDetilBean>> observable = HttpClient.Companion.getSingleHolder()
                .getHttpService().saveOptionDetail(params);
        request(observable, new OnModelAcceptChangeListener<OptionDetilBean>() {
            @Override
            public void modelSucc(OptionDetilBean result, String resultCode) {
                // A null result leaves the view unchanged.
                if (result != null) {
                    view.showOptionDetail(result);
                }
            }
        });
    }

}
