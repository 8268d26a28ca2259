/*
 * Shows a patient's inspection photo archive. The toolbar's left button goes back, the presenter
 * binds a grid adapter to the list, and then the presenter loads the patient's photos using the id
 * passed in the intent. When a photo is tapped, the presenter calls back into showPhoto, which
 * opens a full-screen photo viewer positioned on the tapped picture.
 */
package com.jalvaza.hdoctor.module.patient_portfolio;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;

import java.util.List;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.widget.photo.OnPhotoChangeListener;
import lib.quasar.widget.photo.PhotoLayout;
import lib.quasar.widget.photo.PhotoModel;
import lib.quasar.widget.toolbar.TextToolbar;

/**
 * 检查作用档案
 *
 */
public class PatientPortfolioActivity extends BaseActivity<PatientPortfolioPresenter> implements PatientPortfolioView {

    /**
     * Intent extra key for the patient id, read as a string in initDataNet; portfolioList sends no
     * request when it is absent or empty.
     */
    public static final String PATIENT_ID = "PATIENT_ID";

    @Override
    public int initView() {
        return R.layout.activity_patient_portfolio;
    }

    @Override
    public void initDataLocal() {
        super.initDataLocal();
        PatientPortfolioActivity activity = this;
        TextToolbar toolbar = findViewById(R.id.patient_portfolio_menu);
        // Only the left button is handled; taps on either right button do nothing.
        toolbar.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight_1, isClickMenuRight_2) -> {
            if (isClickMenuLeft) {//左点击
                activity.onBackPressed();
                return;
            }
        });
        // initList binds the adapter over the presenter's shared list; portfolioList later appends
        // to that same list and refreshes this same RecyclerView.
        getPresenter().
                initList(this, (RecyclerView) findViewById(R.id.patient_portfolio_list));
    }

    @Override
    public void initDataNet() {
        super.initDataNet();
        String patientId = getIntent().getStringExtra(PATIENT_ID);
        getPresenter().
                portfolioList(this, (RecyclerView) findViewById(R.id.patient_portfolio_list), patientId);
    }

    @Override
    public void showPhoto(int position, List<PhotoModel> littleList, List<PhotoModel> bigList, List<ImageView> imageViews) {
        // Any null or empty list opens no viewer, so a tap that gathered no pictures does nothing.
        if (null == littleList || littleList.isEmpty() || null == bigList
                || bigList.isEmpty() || null == imageViews || imageViews.isEmpty())
            return;
        // The viewer starts at position within bigList and shows rotate and download buttons but
        // hides delete and save. The listener's delete and save callbacks do nothing.
        new PhotoLayout.Builder(this)
                //长按是否开启保存
                .setPhotoLongPressSave(true)
                //进出动画是否开启
                .setPhotoOpenTransAnim(false)
                //默认位置
                .setPhotoDefaultPosition(position)
                //背景颜色
                .setPhotoBackgroundColor(Color.BLACK)
                //默认图片
                .setPhotoDefaultResource(R.mipmap.ic_launcher)
                //缩略图控件
                .setPhotoViewList(imageViews)
                //是否显示删除框
                .setShowDelete(false)
                //是否显示旋转框
                .setShowRote(true)
                //是否显示保存框
                .setShowSave(false)
                //是否显示下载框
                .setShowDown(true)
                //原图下载地址
                .setPhotoUrlList(bigList)
                //缩略图地址
                .setPhotoLittleUrlList(littleList)
                //图片监听回调
                .setOnPhotoChangeListener(new OnPhotoChangeListener() {
                    @Override
                    protected void onDelete(int position) {

                    }

                    @Override
                    protected void onSave(String imagePath, int imageWidth, int imageHeight, long resourceSize, int position) {

                    }
                })
                .show();
    }
}
