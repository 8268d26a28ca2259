/*
 * Shows the paths in Photolist as full-screen zoomable PhotoViews in a ViewPager, labelling the
 * current page as "n/total". photo_position, a 1-based page number that stays 0 until
 * onPageScrolled first runs, drives the three actions: edit opens EditImageActivity_, save asks
 * the presenter for the bitmap that returns in OnSuccess, and delete either asks the server to
 * remove the picture or removes a local one directly. It edits the static lists picListBeen,
 * minitDatas and photos of TestrecordsItemFragment in place, indexing them by the same page
 * number. UpdatePhoto events from EventBus rewrite one entry, rebuild the pager and are re-posted
 * as TestUpdatePhoto.
 */
package com.jalvaza.hdoctor.view.patient;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.jalvaza.hdoctor.Event.TestUpdatePhoto;
import com.jalvaza.hdoctor.Event.UpdatePhoto;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.PhotoModel;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.GetDayInspectionRecordInfo;
import com.jalvaza.hdoctor.network.ApiService;
import com.jalvaza.hdoctor.presenter.ImageViewpagePresenter;
import com.jalvaza.hdoctor.utils.FileUtils;
import com.jalvaza.hdoctor.utils.StringUtils;
import com.jalvaza.hdoctor.view.adapter.ViewPagerAdapter;
import com.jalvaza.hdoctor.view.patient.recordlistfragment.TestrecordsItemFragment;
import com.jalvaza.hdoctor.view.viewinterface.ImageViews;
import com.jalvaza.hdoctor.widght.CustomFAB;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.vise.log.ViseLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.activity_image_viewpage)
@OptionsMenu(R.menu.menu_photo)
public class ImageViewpageActivity extends BaseActivity implements ImageViews {
    @ViewById(R.id.pager)
    ViewPager mPager;
    /**
     * Must be non-null, since initView iterates it; entries containing "/storage/emulated/" are
     * treated as device files rather than server images.
     */
    @Extra
    ArrayList<String> Photolist;
    @Extra
    ArrayList<PhotoModel> photoModelDatas;
    /**
     * Any non-empty value makes the delete button visible; null or empty leaves it as the layout
     * sets it.
     */
    @Extra
    String deletePhoto;
    /**
     * Page to open first; also overwritten by onMessageEvent so the rebuilt pager reopens on the
     * edited page.
     */
    @Extra
    int position;
    @ViewById(R.id.textsize)
    TextView textsize;
    @ViewById(R.id.cf_imageButton)
    CustomFAB bt_cf_imageButton;
    private ApiService mApi = null;
    /**
     * 1-based page number; 0 means no page has been reported yet, and the edit, save and delete
     * actions then do nothing.
     */
    int photo_position;
    @Extra
    String STATS;
    String uris;
    private ViewPagerAdapter mviewPagerAdapter;
    private List<ImageView> mList;
    private ImageViewpagePresenter imageViewpagePresenter;

    @AfterViews
    void init() {
        initToolbar();
        if (deletePhoto != null) {
            if (deletePhoto.length() > 0)
                bt_cf_imageButton.setVisibility(View.VISIBLE);
        }
        initView();
        initData();
        // The isRegistered check avoids EventBus throwing when the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        imageViewpagePresenter = new ImageViewpagePresenter(this);
    }

    @Override
    protected void initView() {
        // A new list on every call, so a rerun from onMessageEvent replaces every page view and
        // reloads every image through Glide.
        mList = new ArrayList<>();
        for (int i = 0; i < Photolist.size(); i++) {
            PhotoView photoView = new PhotoView(this);
            photoView.enable();
            Glide.with(this)
                    .load(Photolist.get(i)).asBitmap()
                    .into(photoView);
            mList.add(photoView);
        }
    }

    @Override
    protected void initData() {
        // A new adapter each time replaces the previous one, which onDeleteSuccess and the local
        // delete later notify.
        mviewPagerAdapter = new ViewPagerAdapter(mList);
        mPager.setAdapter(mviewPagerAdapter);
        // Index 0 needs no call because a freshly set adapter already starts on the first page.
        if (position != 0) {
            mPager.setCurrentItem(position);
        }
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager reports the leftmost visible page, so the label can change mid-drag:
                // on index 2 ("3/5"), dragging back toward index 1 already shows "2/5".
                photo_position = position + 1;
                if (Photolist.size() != 0)
                    textsize.setText(photo_position + "/" + Photolist.size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OptionsItem(R.id.action_editphoto)
    public void action_editphoto() {
        if (photo_position == 0) {

        } else {
            // Every pass assigns the same entry, so uris ends up as Photolist at photo_position -
            // 1.
            for (int i = 0; i < Photolist.size(); i++) {
                uris = Photolist.get(photo_position - 1);

            }
            try {
                // Any exception here, such as the index running past the end of picListBeen for a
                // photo that is not on the server, ends in the catch's message.
                GetDayInspectionRecordInfo.PicListBean picListBeans = TestrecordsItemFragment.picListBeen.get(photo_position - 1);
                if (picListBeans != null) {
                    ViseLog.d(uris);
                    // Only server images can be edited; a device path gets a message instead.
                    if (uris.contains("/storage/emulated/")) {
                        msg("请先上传图片并提交!");
                    } else {
                        EditImageActivity_.intent(ImageViewpageActivity.this)
                                .imageUrls(uris).postion(photo_position - 1)
                                .picListBean(picListBeans)
                                .start();
                    }
                }
            } catch (Exception e) {
                msg("请先提交图片到服务器");
            }
        }
    }

    @OptionsItem(R.id.action_savephoto)
    public void action_savephoto() {
        if (photo_position == 0) {

        } else {
            for (int i = 0; i < Photolist.size(); i++) {
                uris = Photolist.get(photo_position - 1);
            }
            try {
                GetDayInspectionRecordInfo.PicListBean picListBeans = TestrecordsItemFragment.picListBeen.get(photo_position - 1);
                if (picListBeans != null) {
                    if (uris.contains("/storage/emulated/")) {
                        msg("当前图片是您本地图片!");
                    } else {
                        // The presenter fetches the image and hands the bitmap back through
                        // OnSuccess.
                        imageViewpagePresenter.GetImageUrls(uris);
                    }
                }
            } catch (Exception e) {
                msg("当前图片是您本地图片!");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init so the destroyed activity stops receiving
        // UpdatePhoto events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdatePhoto edit) {
        if (edit != null) {
            ViseLog.d("返回的下标" + edit.postion + "地址" + edit.urlpath);
            // The event carries a relative path, so PHOTOSURLS is prefixed; the same full URL goes
            // out in TestUpdatePhoto, and the pager is then rebuilt at that index.
            Photolist.set(edit.postion, PublicConstant.PHOTOSURLS + edit.urlpath);
            position = edit.postion;
            TestUpdatePhoto testUpdatePhoto = new TestUpdatePhoto();
            testUpdatePhoto.postion = edit.postion;
            testUpdatePhoto.urlpath = PublicConstant.PHOTOSURLS + edit.urlpath;
            EventBus.getDefault().post(testUpdatePhoto);
            initView();
            initData();
        }
    }

    @Override
    public void OnSuccess(Bitmap bitmap) {
        if (bitmap != null) {
            // Ensures the PublicConstant.IMAGEURLS folder exists before FileUtils.saveBitmap
            // writes.
            Exists();
            Date date = new Date();
            // The name is Date.toString() plus ".jpg", so two saves within the same second share a
            // name.
            String filename = date + ".jpg";
            FileUtils.saveBitmap(bitmap, filename);
            // 最后通知图库更新
            this.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(
                    "/sdcard/Yizhi/" + "image/" + filename))));
            msg("已经保存相册");
        }
    }

    public void saveBitmap(Bitmap bm, String picName) {
        FileOutputStream fos = null;
        File dirFile = new File("/sdcard/Yizhi/");
        File bitmapFile = new File(dirFile, picName);// 将要保存图片的路径
        if (bitmapFile.exists()) {
            bitmapFile.delete();
        }
        try {
            fos = new FileOutputStream(bitmapFile);
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断有没有这个文件夹
     */
    public void Exists() {
        // mkdirs also creates missing parent folders; the log line appears only when the folder
        // had to be created.
        String storeDirPath = PublicConstant.IMAGEURLS;
        File myDir = new File(storeDirPath);
        if (!myDir.exists()) {
            myDir.mkdirs();
            ViseLog.d("paht ok,path:" + myDir);
        }
    }

    @Click(R.id.cf_imageButton)
    public void cf_imageButton() {
        if (photo_position == 0) {

        } else {
            final GetDayInspectionRecordInfo.PicListBean picListBean;
            try {
                // A successful lookup means a server-backed picture and the first dialog; an
                // exception means a local photo and the dialog in the catch.
                picListBean = TestrecordsItemFragment.picListBeen.get(photo_position - 1);
                if (picListBean != null) {
                    ViseLog.d("保存图片+picListBean");
                    SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                        @Override
                        public void onPositiveActionClicked(DialogFragment fragment) {
                            super.onPositiveActionClicked(fragment);
                            // The server delete runs only when the cover passes
                            // StringUtils.isImgUrl; otherwise confirming just closes the dialog.
                            // onDeleteSuccess dismisses the pd shown by showDialog.
                            if (StringUtils.isImgUrl(picListBean.getCover())) {
                                showDialog();
                                ViseLog.d("删除网络图片" + picListBean.getCover());
                                imageViewpagePresenter.DeleteInspectionPicServer(picListBean.getId() + "");
                            }
                        }

                        @Override
                        public void onNegativeActionClicked(DialogFragment fragment) {
                            super.onNegativeActionClicked(fragment);
                        }
                    };
                    builder.title("确定删除化验图片？")
                            .positiveAction("删除")
                            .negativeAction("取消");
                    DialogFragment fragment = DialogFragment.newInstance(builder);
                    fragment.show(getSupportFragmentManager(), null);
                }
            } catch (Exception e) {
                SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                    @Override
                    public void onPositiveActionClicked(DialogFragment fragment) {
                        super.onPositiveActionClicked(fragment);
                        // The index is re-read from the label, e.g. "3/5" removes index 2 from
                        // minitDatas and photos; a label without "/" removes nothing.
                        String strSize = textsize.getText().toString();
                        if (strSize.indexOf("/") != -1) {
                            String[] str = strSize.split("/");
                            ViseLog.d("删除本地图片" + TestrecordsItemFragment.minitDatas.get(Integer.parseInt(str[0]) - 1).getOriginalPath());
                            TestrecordsItemFragment.minitDatas.remove(Integer.parseInt(str[0]) - 1);
                            // Unlike onDeleteSuccess, this local branch leaves picListBeen
                            // unchanged.
                            TestrecordsItemFragment.notifyDataSetChanged();
                            TestrecordsItemFragment.photos.remove(Integer.parseInt(str[0]) - 1);
                            mviewPagerAdapter.notifyDataSetChanged();
                            // The activity closes after the removal instead of rebuilding mList
                            // and the pager.
                            finish();
                        }
                    }

                    @Override
                    public void onNegativeActionClicked(DialogFragment fragment) {
                        super.onNegativeActionClicked(fragment);
                    }
                };
                builder.title("确定删除化验图片？")
                        .positiveAction("删除")
                        .negativeAction("取消");
                builder.message("注：图片可提高医生对化验单做出的诊断");
                DialogFragment fragment = DialogFragment.newInstance(builder);
                fragment.show(getSupportFragmentManager(), null);
            }
        }
    }

    @Override
    public void onDeleteSuccess(DataStateResult result) {
        // pd is the progress dialog opened by showDialog before the delete request.
        if (pd != null) {
            pd.dismiss();
        }
        // The lists are touched only when msgCode equals this value.
        if (result.getMsgCode().equals("0x00000000")) {
            // The same label parsing as the local delete, e.g. "2/4" removes index 1 from
            // minitDatas, photos and picListBeen, in that order.
            String strSize = textsize.getText().toString();
            if (strSize.indexOf("/") != -1) {
                String[] str = strSize.split("/");
                ViseLog.d("删除本地图片" + TestrecordsItemFragment.minitDatas.get(Integer.parseInt(str[0]) - 1).getOriginalPath());
                TestrecordsItemFragment.minitDatas.remove(Integer.parseInt(str[0]) - 1);
                TestrecordsItemFragment.photos.remove(Integer.parseInt(str[0]) - 1);
                TestrecordsItemFragment.picListBeen.remove(Integer.parseInt(str[0]) - 1);
                TestrecordsItemFragment.notifyDataSetChanged();
                mviewPagerAdapter.notifyDataSetChanged();
                finish();
            }
        } else {
            // Any other msgCode leaves all three lists and the pager as they were.
            msg("删除失败");
        }
    }
}
