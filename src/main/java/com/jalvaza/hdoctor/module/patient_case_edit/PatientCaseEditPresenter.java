/*
 * Keeps the picture strip and the save and delete requests of a patient case edit screen around
 * one shared list, mDatas, which backs the strip's adapter. initList must run first: it adds the
 * add-button entry and binds the adapter. Pictures added through refreshPicture and through
 * compressPhoto's uploads are inserted ahead of that entry, so it stays at the end. compressPhoto
 * compresses each picture where needed and hands it to uploadPhoto, which inserts the server's
 * returned records. pushCase sends the case fields plus the picture strings of every non-add
 * entry, and deleteCase removes a case by id.
 */
package com.jalvaza.hdoctor.module.patient_case_edit;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.api.HttpClient;
import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.base.frame.OnModelAcceptChangeListener;
import lib.quasar.base.http.HttpResult;
import lib.quasar.compress.CompressManager;
import lib.quasar.compress.OnCompressChangeListener;
import lib.quasar.context.BaseApp;
import lib.quasar.recycler.BaseCommonAdapter;
import lib.quasar.recycler.decoration.SpaceDecoration;
import lib.quasar.recycler.holder.RecyclerHolder;
import lib.quasar.recycler.manager.CrashLinearLayoutManager;
import lib.quasar.util.CardUtil;
import lib.quasar.util.DimenUtil;
import lib.quasar.util.ImageUtil;
import lib.quasar.util.InputUtil;
import lib.quasar.util.LogUtil;
import lib.quasar.util.ToastUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class PatientCaseEditPresenter implements BasePresenter {

    /**
     * Backing list of the strip adapter, mutated in place by every method here and then followed
     * by a refresh so the adapter sees the change.
     */
    final ArrayList<AlbumPhotoBean> mDatas = new ArrayList<>();

    /**
     * Does nothing if either view argument is null; otherwise each call appends another add-button
     * entry, so it is meant to run once per list.
     */
    final void initList(final PatientCaseEditView view, RecyclerView recycler, final String patientId) {
        if (recycler == null || view == null) {
            return;
        }

        //初始化一个-添加按钮占位
        AlbumPhotoBean add = new AlbumPhotoBean();
        // The placeholder stores the drawable resource id as a string, so its picture field is
        // never empty.
        add.setPicture(String.valueOf(R.drawable.ic_comm_album_pic_add));
        mDatas.add(add);

        //初始化Adapter
        BaseCommonAdapter<AlbumPhotoBean> adapter = new BaseCommonAdapter<AlbumPhotoBean>(mDatas, R.layout.activity_mine_case_edit_type_picture) {
            @Override
            protected void onNext(RecyclerHolder holder, AlbumPhotoBean model, final int position) {
                final ImageView image = (ImageView) holder.getView(R.id.mine_case_add_picture);

                // Entries flagged by isAdd() are drawn with the add icon; all others show their
                // small-size URL.
                if (model.isAdd()) {
                    view.setImage(image, R.drawable.ic_comm_album_pic_add);
                } else {
                    view.setImage(image, model.getUrlLittle());
                }

                image.setOnClickListener(v -> {
                    if (model.isAdd()) {
                        view.showAlbum(mDatas);
                    } else {
                        // Tapping a picture with an empty path does nothing.
                        if (TextUtils.isEmpty(model.getPicture())) return;

                        LinkedList<ImageView> list = new LinkedList<>();

                        // Builds one entry per item in mDatas, each the tapped view, so the view
                        // list is the same size as the data list handed to showPhoto.
                        for (int i = 0; i < mDatas.size(); i++) {
                            list.add(image);
                        }

                        view.showPhoto(position, mDatas, mDatas, list);
                    }
                });
            }
        };


        //初始化管理器
        CrashLinearLayoutManager manager = new CrashLinearLayoutManager(BaseApp.getContext());
        // Horizontal strip with 10dp gaps; the manager's orientation must match the decoration's.
        SpaceDecoration decoration = new SpaceDecoration(DimenUtil.dp2px(10), RecyclerView.HORIZONTAL);

        manager.setOrientation(RecyclerView.HORIZONTAL);
        view.setRecycler(recycler, adapter, manager, decoration);
    }

    /**
     * Ignores null or empty input.
     */
    final void refreshPicture(PatientCaseEditView view, RecyclerView recycler, List<String> list) {
        if (recycler == null || view == null || list == null || list.isEmpty()) return;

        // Each path is inserted at index 0, so the order is reversed: paths [a, b] turn [add] into
        // [b, a, add].
        for (String temp : list) {
            AlbumPhotoBean news = new AlbumPhotoBean();
            news.setPicture(temp);
            news.setCheck(false);
            mDatas.add(0, news);
        }

        refreshPhoto(view, recycler);
    }

    /**
     * Checks title, hospital, date and symptom text in that order; the first empty one shows a
     * toast and stops, so no request is sent.
     */
    final void pushCase(PatientCaseEditView view, EditText edit, int caseId, String caseTitle, String hospitalName, String caseDate, String caseInspection, String patientId) {
        if (TextUtils.isEmpty(caseTitle)) {
            ToastUtil.showCenterToast("请输入病历标题");
            return;
        }

        if (TextUtils.isEmpty(hospitalName)) {
            ToastUtil.showCenterToast("请选择医院");
            return;
        }

        if (TextUtils.isEmpty(caseDate)) {
            ToastUtil.showCenterToast("请选择病历创建时间");
            return;
        }

        if (TextUtils.isEmpty(caseInspection)) {
            ToastUtil.showCenterToast("请填写症状描述信息");
            return;
        }

        InputUtil.closeKeybord(edit);

        HashMap<String, Object> map = new HashMap<>();
        map.put("id", caseId);
        map.put("editor_type", 1);
        map.put("hospital_name", hospitalName);
        map.put("medical_history_date", getDate(caseDate));
        map.put("medical_title", caseTitle);
        map.put("json_content", caseInspection);
        map.put("patientid", patientId);
        // Fields for the case record, with the date converted by getDate before sending.
        map.put("status", "1");

        //每张图片单独做地址管理
        final ArrayList<String> list = new ArrayList<>();
        // Collects the picture string of every entry except the add placeholder, in strip order.
        for (AlbumPhotoBean temp : mDatas) {
            if (temp.isAdd()) {
                continue;
            }

            list.add(temp.getPicture());
        }

        //图片地址数组
        map.put("json_pic", list);

        RequestBody params = createParams(map, "00010018");

        Observable<HttpResult<Object>> observable = HttpClient.Companion.getSingleHolder()
                .getHttpService()
                .uploadData(params);

        // On success the same picture list that was sent is passed back to the view.
        request(observable, new OnModelAcceptChangeListener<Object>() {
            @Override
            public void modelFail() {
                view.toast("保存病例失败");
            }

            @Override
            public void modelSucc(Object model, String code) {
                view.toast("保存病例成功");
                view.callBack(list);
            }
        });
    }

    /**
     * Runs on an io thread and delivers on the main thread; each picture is emitted as its own
     * one-item list, so it is uploaded separately.
     */
    @SuppressLint("CheckResult")
    final void compressPhoto(final PatientCaseEditView view, final RecyclerView recycler, final ArrayList<AlbumPhotoBean> list, final int position) {
        //逐张压缩后上传
        Observable.create((ObservableOnSubscribe<ArrayList<AlbumPhotoBean>>) e -> {
            //循环处理图片
            for (int i = 0; i < list.size(); i++) {
                final AlbumPhotoBean image = list.get(i);

                //准备图片基本信息
                final String path = image.getPicture();
                // Keeps the leading separator: "/sdcard/a/b.jpg" gives "/b.jpg", which is used as
                // the compressed file's name.
                final String name = path.substring(path.lastIndexOf(File.separatorChar), path.length());
                final int width = image.getWidth();
                final int height = image.getHeight();
                final long size = image.getSizeNum();

                //无需压缩的图片直接使用原路径
                if (!image.needCompress()) {
                    // A picture that needs no compression is re-emitted as a fresh bean with its
                    // original path, check flag and size.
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
                    // Decodes a bitmap scaled to the bean's calculated width and height, then
                    // writes it under quasar/compress/ on the SD card.
                    final Bitmap bitmap = ImageUtil.compressImageJava(path, image.calcuWidth(), image.calcuHeight());
                    String floder = CardUtil.getSDCardPath() + "quasar/compress/";

                    CompressManager.syncCompress(true, image.getRatio(), floder, name, bitmap, new OnCompressChangeListener() {
                        @Override
                        public void onCompressStart() {
                        }

                        @Override
                        public void onCompressFinish(String filePath) {
                            if (bitmap != null) {
                                // The decoded bitmap is recycled once it has been written, on both
                                // finish and error.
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
                        public void onCompressError(int errorNum, String description) {
                            // On error nothing is emitted, so that picture never reaches
                            // uploadPhoto.
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                        }
                    });
                }
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(temp -> {
            // Passing -1 makes uploadPhoto insert the server's records just before the last entry
            // instead of replacing one.
            uploadPhoto(view, recycler, temp, -1);
        }, throwable -> {
            LogUtil.e("", throwable.getMessage(), throwable);
        }, () -> {

        }, disposable -> {

        });
    }

    /**
     * With a position other than -1, the entry there is removed at once and put back if the upload
     * fails; with -1, nothing is removed.
     */
    final void uploadPhoto(final PatientCaseEditView view, final RecyclerView recycler, final ArrayList<AlbumPhotoBean> list, final int position) {

        if (view == null || recycler == null) return;

        final AlbumPhotoBean old;

        if (position != -1) {
            //仅单纯替换
            old = mDatas.get(position);

            //进行替换
            mDatas.remove(position);
            recycler.getAdapter().notifyDataSetChanged();
        } else {
            old = null;
        }

        HashMap<String, RequestBody> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {

            final AlbumPhotoBean album = list.get(i);
            final String imagePath = album.getPicture();

            File file = new File(imagePath);
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The quotes in the key close the part name early, so the part header reads
            // name="file0"; filename="b.jpg" for the first file.
            map.put("file" + i + "\"; filename=\"" + file.getName() + "\"", body);

            HashMap<String, Object> params2 = new HashMap<>();
            params2.put("inspectiondate", getDate());

            //再上传数据
            RequestBody params = createParams(params2, "00040012");
            Observable<HttpResult<List<AlbumPhotoBean>>> observable = HttpClient.Companion.getSingleHolder().getHttpService().uploadPhoto(params, map);

            request(observable, new OnModelAcceptChangeListener<List<AlbumPhotoBean>>() {
                @Override
                public void modelFail() {
                    if (old != null) {
                        // Restores the replaced entry at its old index.
                        mDatas.add(position, old);
                        recycler.getAdapter().notifyDataSetChanged();
                    }
                }

                @Override
                public void modelSucc(List<AlbumPhotoBean> model, String code) {
                    if (position == -1) {
                        // Inserting at size - 1 keeps the add entry last: [p1, add] with one
                        // result becomes [p1, new, add].
                        mDatas.addAll(mDatas.size() - 1, model);
                    } else {
                        mDatas.addAll(position, model);
                    }

                    refreshPhoto(view, recycler);
                }
            });
        }
    }

    private void refreshPhoto(PatientCaseEditView view, RecyclerView recycler) {
        if (view == null || recycler == null) return;

        RecyclerView.Adapter adapter = recycler.getAdapter();
        adapter.notifyDataSetChanged();

        // Scrolls to the last item, which is the add entry while it is kept at the end.
        recycler.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    void deletePhoto(final PatientCaseEditView view, final RecyclerView recycler, int position) {
        // An index past the end is ignored.
        if (view == null || recycler == null || position >= mDatas.size()) return;

        LinkedList<AlbumPhotoBean> list = new LinkedList<>();
        list.addAll(mDatas);

        final AlbumPhotoBean model = list.get(position);
        list.remove(position);
        for (AlbumPhotoBean temp : list) {
            if (temp.isAdd()) {
                list.remove(temp);
            }
        }

        // Removes the first entry in mDatas equal to the picked model, then refreshes the strip.
        mDatas.remove(model);
        refreshPhoto(view, recycler);
        ToastUtil.showCenterToast("删除照片成功");
    }

    public void deleteCase(final PatientCaseEditView view, int caseId) {
        // An id of -1 means there is no saved case, so no request is made.
        if (caseId == -1) return;


        HashMap<String, Object> map = new HashMap<>();
        map.put("id", caseId);

        RequestBody params = createParams(map, "00010033");
        Observable<HttpResult<Object>> observable = HttpClient.Companion.getSingleHolder().getHttpService().uploadData(params);

        request(observable, new OnModelAcceptChangeListener<Object>() {
            @Override
            public void modelFail() {
                view.toast("删除病历失败");
            }

            @Override
            public void modelSucc(Object model, String code) {
                view.toast("删除病历成功");
                // Unlike pushCase, success reports back with a null list.
                view.callBack(null);
            }
        });
    }

    @Override
    public void recycler() {

    }
}
