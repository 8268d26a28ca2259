/*
 * Edits one patient's surgery record: the surgeon, three assistants, a description and photos. The
 * record is loaded on start and saved from the toolbar, and the presenter reads the fields back
 * through the getters. Photos sit in a RecyclerView whose data list the presenter owns. The photo
 * viewer drops the first entry, so viewer positions are one lower than list positions. New photos
 * come from the album screen, the in-app camera or the system camera, and all return through
 * onActivityResult.
 */
package com.jalvaza.hdoctor.module.patient_option_detail;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean;
import com.jalvaza.hdoctor.bean.option.OptionDetilBean;
import com.jalvaza.hdoctor.dialog.WarningDialog;
import com.jalvaza.hdoctor.module.basic_album.AlbumActivity;
import com.jalvaza.hdoctor.module.basic_camera.CameraActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.context.BaseApp;
import lib.quasar.util.SpannableUtil;
import lib.quasar.widget.photo.OnPhotoChangeListener;
import lib.quasar.widget.photo.PhotoLayout;
import lib.quasar.widget.photo.PhotoModel;
import lib.quasar.widget.toolbar.TextToolbar;

public class PatientOptionDetailActivity extends BaseActivity<PatientOptionDetailPresenter> implements PatientOptionDetailView {

    /**
     * A missing extra gives 0, and the id is always sent to the presenter as a decimal string.
     */
    private long             patientId;

    private String           patientName;

    private RecyclerView     recycler;

    private TextToolbar      toolbar;

    public static final String PATIENT_ID   = "PATIENT_ID";

    public static final String PATIENT_NAME = "PATIENT_NAME";

    /**
     * The album and system-camera launches share this code, and onActivityResult tells their
     * results apart by resultCode alone.
     */
    public static final int    REQUEST_CODE = 1001;

    @Override
    public int initView() {
        return R.layout.activity_patient_option_detail;
    }

    @Override
    public void initDataLocal() {
        super.initDataLocal();

        patientId = getIntent().getLongExtra(PATIENT_ID,0);
        patientName = getIntent().getStringExtra(PATIENT_NAME);
        // The three segments are appended in order and build() joins them into one title: the name
        // and a fixed suffix in black, then a note in red.
        SpannableUtil.append(patientName, BaseApp.getColors(R.color.black_color_text));
        SpannableUtil.append("的手术信息", BaseApp.getColors(R.color.black_color_text));
        SpannableUtil.append("(仅添加本人可见)", Color.parseColor("#FFFF2727"));
        setText(((TextView) findViewById(R.id.title_of_option)), SpannableUtil.build());

        recycler = findViewById(R.id.pic_list);
        toolbar = findViewById(R.id.toolbar);
        // The second right-hand menu is ignored, and a left press returns before any save.
        toolbar.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1,isClickMenuRight2) -> {
            if (isClickMenuLeft) {
                onBackPressed();
                return;
            }
            if (isClickMenuRight1) {
                getPresenter().saveOptionDetail(this,patientId + "");
                return;
            }
        });

        // The list is set up before the detail request so that addPhotoData has a recycler to
        // fill.
        getPresenter().initList(this, recycler);

        getPresenter().getOptionDetail(this,patientId + "");
    }

    @Override
    public void showAlbum(List<AlbumPhotoBean> list) {
        Intent intent = new Intent(getApplicationContext(), AlbumActivity.class);
        // The current photo list and CAMERA=true go to the album screen, whose answer comes back
        // through onActivityResult.
        intent.putExtra("LIST", (Serializable) list);
        intent.putExtra("CAMERA", true);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void showPhoto(int position, List<? extends PhotoModel> mThumbnailList, List<? extends PhotoModel> mPhotoList, List<ImageView> mImageList) {


        // If any of the lists is empty the viewer is not opened.
        if (mThumbnailList.isEmpty() || mPhotoList.isEmpty() || mImageList.isEmpty()) {
            return;
        }

        /*去掉第一项*/
        List<PhotoModel> mThumbnails = new ArrayList<>();
        mThumbnails.addAll(mThumbnailList);
        mThumbnails.remove(0);
        mImageList.remove(0);

        PhotoLayout.Builder builder = new PhotoLayout.Builder(this);
        builder.setPhotoLongPressSave(false);
        builder.setPhotoOpenTransAnim(false);
        // Tapping list position 3 opens the viewer at its entry 2.
        builder.setPhotoDefaultPosition(position - 1);
        builder.setPhotoBackgroundColor(Color.BLACK);
        builder.setPhotoDefaultResource(R.mipmap.ic_launcher);
        builder.setPhotoViewList(mImageList);
        builder.setPhotoUrlList(mThumbnails);
        // The same list serves as both the full and the small image source.
        builder.setPhotoLittleUrlList(mThumbnails);
        builder.setOnPhotoChangeListener(new OnPhotoChangeListener() {
            @SuppressWarnings("all")
            @Override
            protected void onDelete(int position) {
                builder.dismiss();
                deleteImage(position + 1);
            }

            @SuppressWarnings("all")
            @Override
            protected void onSave(String mImagePath, int mImageWidth, int mImageHeight, long mImageSzie, int position) {

                AlbumPhotoBean mAlbumPhotoBean = new AlbumPhotoBean();
                mAlbumPhotoBean.setPicture(mImagePath);
                mAlbumPhotoBean.setWidth(mImageWidth);
                mAlbumPhotoBean.setHeight(mImageHeight);
                mAlbumPhotoBean.setSize(mImageSzie);
                ArrayList<AlbumPhotoBean> list = new ArrayList<>();
                list.add(mAlbumPhotoBean);
                // The edited image replaces the list entry at position+1 after compression.
                getPresenter().compressPhoto(PatientOptionDetailActivity.this, recycler, list, position + 1);
                builder.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void deleteImage(int position) {
        WarningDialog dialog = new WarningDialog(this);
        dialog.setOnDialogChangeListener((isConfirm, isAgreement) -> {
            // Only the isAgreement flag triggers deletion; isConfirm is not read.
            if (isAgreement) {
                getPresenter().deletePhoto(PatientOptionDetailActivity.this, recycler, position);
            }
        });
        dialog.show();
        dialog.setTitles("确定删除照片");
        dialog.setButton("取消", "确定");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by resultCode: 1003 opens the system camera, 1002 brings an album
        // selection, CameraActivity.RESULT_CODE brings one in-app photo, and RESULT_OK the system
        // camera's file.
        if (resultCode == 1003) {
            goToCamera();
        } else if (resultCode == 1002 && data != null) {
            // A missing or empty selection adds nothing.
            List<AlbumPhotoBean> list = data.getParcelableArrayListExtra("LIST");
            if (list == null || list.size() == 0) {
                return;
            }
            getPresenter().compressPhoto(this, recycler, (ArrayList<AlbumPhotoBean>) list, -1);/*per-1为原先添加模式*/
        } else if (resultCode == CameraActivity.RESULT_CODE && data != null) {
            String path = data.getStringExtra("PATH");
            long size = data.getLongExtra("SIZESIZE", -1);
            int width = data.getIntExtra("WIDTH", -1);
            int height = data.getIntExtra("HEIGHT", -1);
            if (TextUtils.isEmpty(path)) {
                return;
            }
            AlbumPhotoBean bean = new AlbumPhotoBean();
            bean.setPicture(path);
            bean.setWidth(width);
            bean.setHeight(height);
            bean.setSize(size);
            ArrayList<AlbumPhotoBean> list = new ArrayList<>();
            list.add(bean);
            // The in-app camera photo goes to uploadPhoto directly rather than compressPhoto.
            getPresenter().uploadPhoto(this, recycler, list, -1);
        } else if (resultCode == RESULT_OK) {
            // This is the file goToCamera asked the system camera to write; its size is read from
            // disk, while the dimensions are fixed at 1080 by 1920 rather than measured.
            File outputImage = new File(getExternalCacheDir() + "/img.jpg");
            AlbumPhotoBean bean = new AlbumPhotoBean();
            bean.setHeight(1920);
            bean.setWidth(1080);
            bean.setPicture(outputImage.getPath());
            bean.setSize(outputImage.length());
            ArrayList<AlbumPhotoBean> list = new ArrayList<>();
            list.add(bean);
            getPresenter().compressPhoto(this, recycler, list, -1);/*per-1为原先添加模式*/
        }
    }

    @Override
    public void goToCamera() {
        File outputImage = new File(getExternalCacheDir(), "img.jpg");
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.jalvaza.hdoctor.provider", outputImage));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputImage));
        }
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public String getOperativeDcotor() {
        // Each getter reads the field as currently typed, so values reflect edits made up to the
        // moment of saving.
        return ((EditText)findViewById(R.id.operation_doctor)).getText().toString();
    }

    @Override
    public String getOneAssistant() {
        return ((EditText)findViewById(R.id.one_doctor)).getText().toString();
    }

    @Override
    public String getTwoAssistant() {
        return ((EditText)findViewById(R.id.two_doctor)).getText().toString();
    }

    @Override
    public String getThreeAssistant() {
        return ((EditText)findViewById(R.id.three_doctor)).getText().toString();
    }

    @Override
    public List<String> getOperativePic() {
        // Entries flagged isAdd are left out, so only real picture paths are saved.
        ArrayList<AlbumPhotoBean> list = getPresenter().getmDatas();
        ArrayList<String> photo = new ArrayList<>();
        for (AlbumPhotoBean data:list) {
            if(!data.isAdd()){
                photo.add(data.getPicture());
            }
        }
        return photo;
    }

    @Override
    public String getDesc() {
        return ((EditText)findViewById(R.id.desc)).getText().toString();
    }

    @Override
    public void showOptionDetail(OptionDetilBean result) {
        ((EditText)findViewById(R.id.operation_doctor)).setText(result.getOperative_doctor());
        EditText editText = (EditText)findViewById(R.id.operation_doctor);
        // The cursor is placed at the end of the surgeon's name.
        editText.setSelection(((EditText)findViewById(R.id.operation_doctor)).getText().length());
        ((EditText)findViewById(R.id.one_doctor)).setText(result.getOne_assistant());
        ((EditText)findViewById(R.id.two_doctor)).setText(result.getTwo_assistant());
        ((EditText)findViewById(R.id.three_doctor)).setText(result.getThree_assistant());
        ((EditText)findViewById(R.id.desc)).setText(result.getDescription());

        List<AlbumPhotoBean> list = new ArrayList<>();
        // A null picture list would throw here; each bean carries only its picture path, with no
        // size or dimensions.
        for (String p:result.getJson_operative_pic()) {
            AlbumPhotoBean albumPhotoBean = new AlbumPhotoBean();
            albumPhotoBean.setPicture(p);
            list.add(albumPhotoBean);
        }
        // The presenter adds these beans to its list and shows them in the recycler.
        getPresenter().addPhotoData(this,list,recycler);
    }

}
