/*
 * Keeps the feedback photo list mDatas, which backs the photo strip and ends with an add
 * placeholder. initList builds the horizontal adapter over that same list. Picked photos pass
 * through compressPhoto on an io thread, where they are resized only when needed, then go to
 * uploadPhoto. uploadPhoto posts each file and inserts the server's returned entries before the
 * placeholder, or at the index being replaced. uploadFeedback checks the comment and phone, then
 * sends them with every entry except the last. deletePhoto removes a non-placeholder entry and
 * refreshes the strip.
 */
package com.jalvaza.hdoctor.module.mine_feedback;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import java.util.regex.Pattern;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.base.frame.OnModelAcceptChangeListener;
import lib.quasar.base.http.HttpResult;
import lib.quasar.compress.CompressManager;
import lib.quasar.compress.OnCompressChangeListener;
import lib.quasar.context.BaseApp;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.table.User;
import lib.quasar.recycler.BaseCommonAdapter;
import lib.quasar.recycler.decoration.SpaceDecoration;
import lib.quasar.recycler.holder.RecyclerHolder;
import lib.quasar.recycler.manager.CrashLinearLayoutManager;
import lib.quasar.util.CardUtil;
import lib.quasar.util.DimenUtil;
import lib.quasar.util.ImageUtil;
import lib.quasar.util.ToastUtil;
import lib.quasar.widget.photo.PhotoLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class MineFeedbackPresenter implements BasePresenter {

    /**
     * The same list object is the adapter's data, so changing it and calling notifyDataSetChanged
     * updates the strip. It is also passed as-is to the album and the photo viewer.
     */
    final ArrayList<AlbumPhotoBean> mDatas = new ArrayList<>();

    @Override
    public void recycler() {

    }

    final void initList(MineFeedbackView view, RecyclerView recycler) {
        if (recycler == null || view == null) return;
        AlbumPhotoBean newPic = new AlbumPhotoBean();
        // The placeholder stores the add drawable's resource id, as a string, as its picture.
        newPic.setPicture(String.valueOf(R.drawable.ic_comm_album_pic_add));
        mDatas.add(newPic);
        BaseCommonAdapter<AlbumPhotoBean> albumAdapter = new BaseCommonAdapter<AlbumPhotoBean>(mDatas, R.layout.activity_mine_feedback_type_picture) {
            @Override
            protected void onNext(RecyclerHolder holder, final AlbumPhotoBean model, final int position) {
                final ImageView image = holder.getView(R.id.mine_feedback_picture);
                // The placeholder shows the add icon. Other entries load their small image.
                if (model.isAdd()) {
                    view.setImage(image, R.drawable.ic_comm_album_pic_add);
                } else {
                    view.setImage(image, model.getUrlLittle());
                }
                image.setOnClickListener(v -> {
                    if (model.isAdd()) {
                        // Tapping the placeholder opens the album with the whole list, placeholder
                        // included.
                        view.showAlbum(mDatas);
                    } else {
                        if (TextUtils.isEmpty(model.getPicture())) return;
                        LinkedList<ImageView> listSrc = new LinkedList<>();
                        // The viewer expects one view per entry, so the tapped view is repeated
                        // mDatas.size() times. For example, three entries give three references to
                        // the same view.
                        for (int i = 0; i < mDatas.size(); i++) {
                            listSrc.add(image);
                        }
                        view.showPhoto(position, mDatas, mDatas, listSrc);
                    }
                });
            }
        };
        CrashLinearLayoutManager layoutManager = new CrashLinearLayoutManager(BaseApp.getContext());
        // Items are spaced 10dp apart along the horizontal axis.
        SpaceDecoration decoration = new SpaceDecoration(DimenUtil.dp2px(10), RecyclerView.HORIZONTAL);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        view.setRecycler(recycler, albumAdapter, layoutManager, decoration);
    }

    @SuppressLint("CheckResult")
    final synchronized void compressPhoto(final MineFeedbackView view, final RecyclerView recycler, final ArrayList<AlbumPhotoBean> list, final int position) {
        // Runs on an io thread and emits one single-item list per image, so each image is uploaded
        // on its own.
        Observable.create((ObservableOnSubscribe<ArrayList<AlbumPhotoBean>>) e -> {
            for (int i = 0; i < list.size(); i++) {
                final AlbumPhotoBean image = list.get(i);
                final String path = image.getPicture();
                // The name keeps its leading separator. For example, "/sdcard/DCIM/a.jpg" gives
                // "/a.jpg".
                final String name = path.substring(path.lastIndexOf(File.separatorChar), path.length());
                final int width = image.getWidth();
                final int height = image.getHeight();
                final long size = image.getSizeNum();
                //如果图片原始大小未超过 目标值大小 则不压缩
                if (!image.needCompress()) {
                    AlbumPhotoBean newPic = new AlbumPhotoBean();
                    newPic.setPicture(path);
                    newPic.setCheck(image.isCheck());
                    newPic.setWidth(width);
                    newPic.setHeight(height);
                    newPic.setSize(size);
                    ArrayList<AlbumPhotoBean> temp = new ArrayList<>();
                    temp.add(newPic);
                    e.onNext(temp);
                } else {
                    // The image is decoded at the size the bean computes, then written to the
                    // quasar/compress folder on the SD card path at the bean's ratio.
                    final Bitmap bitmap = ImageUtil.compressImageJava(path, image.calcuWidth(), image.calcuHeight());
                    final String floder = CardUtil.getSDCardPath() + "quasar/compress/";
                    CompressManager.syncCompress(true, image.getRatio(), floder, name,
                            bitmap, new OnCompressChangeListener() {
                                @Override
                                public void onCompressStart() {
                                }

                                @Override
                                public void onCompressFinish(String filePath) {
                                    // The decoded bitmap is freed once the compressed file exists.
                                    // The new entry points at the compressed file but keeps the
                                    // original width, height and size.
                                    if (bitmap != null) bitmap.recycle();
                                    AlbumPhotoBean newPic = new AlbumPhotoBean();
                                    newPic.setPicture(filePath);
                                    newPic.setCheck(image.isCheck());
                                    newPic.setWidth(width);
                                    newPic.setHeight(height);
                                    newPic.setSize(size);
                                    ArrayList<AlbumPhotoBean> temp = new ArrayList<>();
                                    temp.add(newPic);
                                    e.onNext(temp);
                                }

                                @Override
                                public void onCompressError(int errorNum, String description) {
                                    if (bitmap != null) bitmap.recycle();
                                    // This callback is not on the main thread, so the toast is
                                    // posted there. A failed image emits nothing, and the loop
                                    // goes on with the rest.
                                    AndroidSchedulers.mainThread().scheduleDirect(() -> ToastUtil.showCenterToast("图片压缩失败"));
                                }
                            });
                }
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list1 -> {
                    // Resets the viewer's static save flag before each upload.
                    PhotoLayout.canClickSave = true;
                    // Every emission uploads separately with the same position, so a replacement
                    // index applies to each item in the list.
                    uploadPhoto(view, recycler, list1, position);
                }, throwable -> ToastUtil.showCenterToast("图片压缩失败"));
    }

    @SuppressWarnings("unchecked")
    final synchronized void uploadPhoto(final MineFeedbackView view, final RecyclerView recycler, ArrayList<AlbumPhotoBean> list, final int position) {
        if (view == null || recycler == null) return;
        AlbumPhotoBean old = null;
        // When replacing, the old entry is removed first and put back at the same index if the
        // upload fails.
        if (position != -1) {
            old = mDatas.get(position);
            mDatas.remove(position);
        }
        HashMap<String, RequestBody> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            AlbumPhotoBean album = list.get(i);
            String imagePath = album.getPicture();
            File file = new File(imagePath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The part name carries the filename, giving a disposition with name file0 and
            // filename a.jpg for i = 0 and a file named a.jpg.
            map.put("file" + i + "\"; filename=\"" + file.getName() + "\"", requestBody);
            HashMap<String, Object> params2 = new HashMap<>();
            params2.put("inspectiondate", getDate());
            RequestBody params = createParams(params2, "00040012");
            Observable<HttpResult<List<AlbumPhotoBean>>> observable = HttpClient.Companion.getSingleHolder().getHttpService().uploadPhoto(params, map);
            final AlbumPhotoBean finalOld = old;
            request(observable, new OnModelAcceptChangeListener<List<AlbumPhotoBean>>() {
                @Override
                public void modelFail() {
                    if (finalOld != null) {
                        mDatas.add(position, finalOld);
                    }
                }

                @Override
                public void modelSucc(List<AlbumPhotoBean> model, String resultCode) {
                    // -1 inserts before the placeholder. For example, [A, add] has size 2, so
                    // addAll(1, model) gives [A, model..., add].
                    if (position == -1) {
                        mDatas.addAll(mDatas.size() - 1, model);
                    } else {
                        mDatas.addAll(position, model);
                    }
                    refreshPhoto(view, recycler);
                }
            });
        }
    }

    private void refreshPhoto(MineFeedbackView view, RecyclerView recycler) {
        if (view == null || recycler == null) return;
        RecyclerView.Adapter adapter = recycler.getAdapter();
        adapter.notifyDataSetChanged();
        // Scrolls to the last item, which is the add placeholder.
        recycler.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * 发送反馈信息
     *
     * @param view         MineFeedbackView
     * @param commentView  评论
     * @param phoneView    电话
     */
    public void uploadFeedback(final MineFeedbackView view, EditText commentView, EditText phoneView) {
        String commentContent = commentView.getText().toString();
        String phoneContent = phoneView.getText().toString();
        if (TextUtils.isEmpty(commentContent)) {
            ToastUtil.showCenterToast("请填写反馈内容");
            return;
        }
        // Accepts 11-digit mobile numbers: a two-digit prefix from the listed groups, one more
        // digit, then eight digits. For example, "13812345678" matches, and an empty field fails,
        // so a phone number is required.
        Pattern pattern = Pattern.compile("^(13[0-9]|14[579]|15[0-3,5-9]|16[6]|17[0135678]|18[0-9]|19[89])\\d{8}$");
        if (!pattern.matcher(phoneContent).matches()) {
            ToastUtil.showCenterToast("请输入正确手机号");
            return;
        }
        // The sender id comes from the locally stored user record.
        User user = DBManager.getInstance().syncGetUserModel();
        HashMap<String, Object> params2 = new HashMap<>();
        params2.put("user_type", 1);
        params2.put("userid", user.getDoctorid());
        params2.put("comment", commentContent);
        params2.put("phone", phoneContent);
        // Sends every entry but the last, which drops the trailing add placeholder. subList is a
        // live view of mDatas, not a copy.
        params2.put("json_feedback_pic", mDatas.subList(0, mDatas.size() - 1));
        //API接口参数
        RequestBody params = createParams(params2, "00010020");
        Observable<HttpResult<Object>> observable = HttpClient.Companion.getSingleHolder().getHttpService().uploadFeedback(params);
        request(observable, new OnModelAcceptChangeListener<Object>() {
            @Override
            public void modelSucc(Object result, String resultCode) {
                // The screen closes only on success. Failures leave the form filled in.
                view.uploadFinish();
            }
        });
    }

    void deletePhoto(MineFeedbackView view, RecyclerView recycler, int position) {
        // Callers pass adapter positions; the add placeholder is never deleted.
        if (view == null || recycler == null || position >= mDatas.size() || mDatas.get(position).isAdd()) return;
        LinkedList<AlbumPhotoBean> tempSrc = new LinkedList<>();
        tempSrc.addAll(mDatas);
        // The entry is found by index on a copy, then removed from mDatas by equality, which
        // removes the first equal entry.
        AlbumPhotoBean model = tempSrc.get(position);
        tempSrc.remove(position);
        for (AlbumPhotoBean temp : tempSrc) {
            if (temp.isAdd()) {
                tempSrc.remove(temp);
            }
        }
        mDatas.remove(model);
        // Redraws the strip so the removed photo disappears before the toast shows.
        refreshPhoto(view, recycler);
        ToastUtil.showCenterToast("删除照片成功");
    }
}
