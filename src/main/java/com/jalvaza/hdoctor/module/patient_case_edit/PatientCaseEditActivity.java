/*
 * Adds or edits a patient case. Intent extras fill in the title, hospital, date, inspection text
 * and pictures, and a missing CASE_ID (-1) marks a new case, whose delete menu is hidden. The
 * hospital comes from a two-column dialog fed by the local province and hospital tables, and the
 * date comes from a date dialog. Photos come back through onActivityResult from the album, the
 * in-app camera or the system camera, and are handed to the presenter together with the
 * RecyclerView. Save and delete also go through the presenter, whose callBack closes the screen.
 */
package com.jalvaza.hdoctor.module.patient_case_edit;

import android.app.Activity;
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
import com.jalvaza.hdoctor.dialog.DateDialog;
import com.jalvaza.hdoctor.dialog.DeleteDialog;
import com.jalvaza.hdoctor.dialog.RadioDoubleDialog;
import com.jalvaza.hdoctor.dialog.WarningDialog;
import com.jalvaza.hdoctor.module.basic_album.AlbumActivity;
import com.jalvaza.hdoctor.module.basic_camera.CameraActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.context.BaseApp;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.table.Aerainfo;
import lib.quasar.db.table.Hospital;
import lib.quasar.widget.photo.OnPhotoChangeListener;
import lib.quasar.widget.photo.PhotoLayout;
import lib.quasar.widget.photo.PhotoModel;
import lib.quasar.widget.toolbar.TextToolbar;

public final class PatientCaseEditActivity extends BaseActivity<PatientCaseEditPresenter> implements PatientCaseEditView {

    public static final int RESULT_CODE = 2222;

    /**
     * Used to launch both the album and the system camera; onActivityResult tells results apart by
     * result code, not by this request code.
     */
    public static final int REQUEST_CODE = 1001;
    public static final String CASE_ID = "CASE_ID";
    public static final String CASE_TITLE = "CASE_TITLE";

    public static final String PATIENT_ID = "PATIENT_ID";
    public static final String CASE_NAME = "CASE_NAME";
    public static final String CASE_DATE = "CASE_DATE";
    public static final String CASE_INSPECTION = "CASE_INSPECTION";
    public static final String CASE_PICTURE = "CASE_PICTURE";


    private RecyclerView recycler;
    private TextToolbar toolbar;
    /**
     * Case id from the intent, -1 for a new case; it sets the title text, hides the delete menu
     * for a new case, and is the id passed when deleting.
     */
    private int id;

    @Override
    public int initView() {
        return R.layout.activity_mine_case_edit;
    }

    @Override
    public void initDataLocal() {
        id = getIntent().getIntExtra(CASE_ID, -1);
        toolbar = findViewById(R.id.mine_case_add_menu);

        EditText title = findViewById(R.id.mine_case_add_title);
        String titles = getIntent().getStringExtra(CASE_TITLE);
        String patientId = getIntent().getStringExtra(PATIENT_ID);
        title.setText(titles);

        TextView location = findViewById(R.id.mine_case_add_hospital);
        String locations = getIntent().getStringExtra(CASE_NAME);
        location.setText(locations);
        location.setOnClickListener((view) -> showHospital(location, "选择医院"));

        TextView date = findViewById(R.id.mine_case_add_date);
        String dates = getIntent().getStringExtra(CASE_DATE);
        date.setText(dates);
        date.setOnClickListener((view) -> showDate(date, "选择日期"));

        TextView inspection = findViewById(R.id.mine_case_add_inspection);
        String inspections = getIntent().getStringExtra(CASE_INSPECTION);
        inspection.setText(inspections);

        recycler = findViewById(R.id.mine_case_add_picture);
        getPresenter().initList(this, recycler, patientId);
        ArrayList<String> list = getIntent().getStringArrayListExtra(CASE_PICTURE);
        getPresenter().refreshPicture(this, recycler, list);

        toolbar.setTitle(id == -1 ? "添加病例" : "编辑病历");
        // Only existing cases show the second right menu item, which deletes the case.
        if (id == -1)
            toolbar.hideMenu2();
        // Finds the same toolbar view again, so the listener is set on the view the field already
        // holds.
        TextToolbar toolbar = findViewById(R.id.mine_case_add_menu);
        toolbar.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            if (isClickMenuLeft) onBackPressed();
            else if (isClickMenuRight1) {
                // CASE_ID is read again here, so pushCase gets -1 for a new case. The title
                // EditText is passed along with the four field texts and the patient id.
                int id = getIntent().getIntExtra(CASE_ID, -1);
                getPresenter().pushCase(this, title, id, title.getText().toString(),
                        location.getText().toString(), date.getText().toString(),
                        inspection.getText().toString(), patientId);
            } else if (isClickMenuRight2) {
                DeleteDialog deleteDialog = new DeleteDialog(this);
                deleteDialog.show();
                deleteDialog.setDialogContent("确定删除该病历吗？");
                deleteDialog.setClickAgreeListener(v -> {
                    getPresenter().deleteCase(this, id);
                    deleteDialog.dismiss();
                });
            }
        });
    }

    @Override
    public void showAlbum(List<AlbumPhotoBean> mPhoto) {
        Intent intent = new Intent(getApplicationContext(), AlbumActivity.class);
        intent.putExtra("LIST", (Serializable) mPhoto);
        intent.putExtra("CAMERA", true);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void showPhoto(int defaultPosition, List<? extends PhotoModel> imageLittleUrlList,
                          List<? extends PhotoModel> imageUrlList, List<ImageView> imageViews) {
        // If any of the three lists is empty, the viewer is not shown.
        if (imageLittleUrlList.isEmpty() || imageUrlList.isEmpty() || imageViews.isEmpty())
            return;
        PhotoLayout.Builder builder = new PhotoLayout.Builder(this);
        builder.setPhotoLongPressSave(false);
        builder.setPhotoOpenTransAnim(false);
        builder.setPhotoDefaultPosition(defaultPosition);
        builder.setPhotoBackgroundColor(Color.BLACK);
        builder.setPhotoDefaultResource(R.mipmap.ic_launcher);
        builder.setPhotoViewList(imageViews);
        builder.setPhotoUrlList(imageUrlList);
        builder.setPhotoLittleUrlList(imageLittleUrlList);
        builder.setOnPhotoChangeListener(new OnPhotoChangeListener() {
            @Override
            protected void onDelete(int position) {
                // Delete in the viewer goes through deleteImage, which asks for confirmation
                // before the presenter removes the photo.
                deleteImage(position);
                builder.dismiss();
            }

            @Override
            protected void onSave(String imagePath, int imageWidth,
                                  int imageHeight, long size, int position) {
                builder.dismiss();
                // After a save, PhotoLayout's static canClickSave flag is set back to true.
                PhotoLayout.canClickSave = true;
            }
        });
        builder.show();
    }

    @Override
    public void callBack(ArrayList<String> list) {
        onBackPressed();
    }

    @Override
    public void showDate(TextView view, String title) {
        DateDialog dateDialog = new DateDialog(this);
        dateDialog.show();
        dateDialog.setTitles(title);
        // Month and day are joined as given, with no zero padding, so a month of 5 and a day of 7
        // end in -5-7.
        dateDialog.setOnDateChangeListener((year, month, day) -> view.setText(year + "-" + month + "-" + day));
    }

    @Override
    public void showHospital(TextView view, String title) {
        List<String> cityList = new ArrayList<>();
        List<String> hospitalList = new ArrayList<>();
        RadioDoubleDialog doubleDialog = new RadioDoubleDialog(this);
        // When iswheel is true and a province name is given, that name is looked up as an area
        // code in the local database, hospitalList is refilled with that area's hospital names,
        // and the dialog's second column is set again with null for the first list. When iswheel
        // is false, the second string is written into the hospital view.
        doubleDialog.setOnDialogChangeListener((str1, str2, iswheel) -> {
            if (!iswheel) {
                setText(view, str2);
            } else {
                if (!TextUtils.isEmpty(str1)) {
                    String areaCode = DBManager.getInstance().getAreaCode(str1, "1");
                    List<Hospital> list1 = DBManager.getInstance().getHospitalList(areaCode);
                    hospitalList.clear();
                    for (Hospital temp : list1) hospitalList.add(temp.getName());
                    List<String> strings = null;
                    doubleDialog.setList(strings, hospitalList);
                }
            }
        });
        doubleDialog.show();
        doubleDialog.setTitles(BaseApp.getStrings(R.string.select_hospital));
        doubleDialog.setLoop(false, false);
        // The first column is filled after show() with every province in the local database; null
        // is passed for the hospital column until a province is picked.
        List<Aerainfo> list = DBManager.getInstance().getProvinceList();
        for (Aerainfo temp : list)
            cityList.add(temp.getAeraInfoName());
        List<String> strings = null;
        doubleDialog.setList(cityList, strings);
        doubleDialog.setTitle(title);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by result code. 1003 opens the system camera, and 1002 carries
        // album picks to compress. CameraActivity's code carries one shot, which is uploaded
        // without compression. RESULT_OK is the system camera having written img.jpg into the
        // external cache.
        if (resultCode == 1003) goToCamera();
        else if (resultCode == 1002 && data != null) {
            ArrayList<AlbumPhotoBean> list = data.getParcelableArrayListExtra("LIST");
            // An album result with a null or empty list is ignored.
            if (list == null || list.size() == 0) return;
            getPresenter().compressPhoto(this, recycler, list, -1);
        } else if (resultCode == CameraActivity.RESULT_CODE && data != null) {
            String path = data.getStringExtra("PATH");
            long size = data.getLongExtra("SIZESIZE", -1);
            int width = data.getIntExtra("WIDTH", -1);
            int height = data.getIntExtra("HEIGHT", -1);
            // A result without a path is dropped, and a missing size, width or height is recorded
            // as -1.
            if (TextUtils.isEmpty(path)) return;
            AlbumPhotoBean model = new AlbumPhotoBean();
            model.setPicture(path);
            model.setWidth(width);
            model.setHeight(height);
            model.setSize(size);
            ArrayList<AlbumPhotoBean> list = new ArrayList<>();
            list.add(model);
            getPresenter().uploadPhoto(this, recycler, list, -1);
        } else if (resultCode == Activity.RESULT_OK) {
            File picture = new File(getExternalCacheDir() + "/img.jpg");
            AlbumPhotoBean mediaExtraInfo = new AlbumPhotoBean();
            // The system capture gives no dimensions, so a fixed 1080x1920 is recorded, and only
            // the byte length comes from the file itself.
            mediaExtraInfo.setHeight(1920);
            mediaExtraInfo.setWidth(1080);
            mediaExtraInfo.setPicture(picture.getPath());
            mediaExtraInfo.setSize(picture.length());
            ArrayList<AlbumPhotoBean> mediaExtras = new ArrayList<>();
            mediaExtras.add(mediaExtraInfo);
            getPresenter().compressPhoto(this, recycler, mediaExtras, -1);
        }
    }

    @Override
    public void goToCamera() {
        File file = new File(getExternalCacheDir(), "img.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(PatientCaseEditActivity.this, "com.jalvaza.hdoctor.provider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void deleteImage(final int position) {
        WarningDialog warningDialog = new WarningDialog(PatientCaseEditActivity.this);
        // Only the right button, '是', deletes, using the position captured when the viewer's
        // delete fired.
        warningDialog.setOnDialogChangeListener((left, right) -> {
            if (right)
                getPresenter().deletePhoto(this, recycler, position);
        });
        warningDialog.show();
        warningDialog.setTitles("确定删除照片");
        warningDialog.setButton("否", "是");
    }
}
