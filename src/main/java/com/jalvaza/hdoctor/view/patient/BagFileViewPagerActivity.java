/*
 * Shows the photos passed in Photolist as a swipeable, zoomable gallery with a page counter, and
 * saves the current photo to storage on request. init runs after the views are bound and calls
 * initToolbar, initView and initData in that order, then creates the presenter. initView builds
 * one PhotoView per photo, initData gives those views to the pager and tracks the current index in
 * popopo. The save menu item asks the presenter for the bitmap of Photolist.get(popopo), and
 * OnSuccess writes that bitmap to a file and requests a media scan.
 */
package com.jalvaza.hdoctor.view.patient;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.PhotoModel;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.presenter.ImageViewpagePresenter;
import com.jalvaza.hdoctor.utils.FileUtils;
import com.jalvaza.hdoctor.view.adapter.ViewPagerAdapter;
import com.jalvaza.hdoctor.view.viewinterface.ImageViews;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_bag_file_view_pager)
@OptionsMenu(R.menu.menu_photo_bagfile)
public class BagFileViewPagerActivity extends BaseActivity implements ImageViews {
    private ViewPagerAdapter mviewPagerAdapter;
    /**
     * Holds one view per Photolist entry in the same order, so pager index i shows
     * Photolist.get(i).
     */
    private List<ImageView> mList;
    @ViewById(R.id.pager)
    ViewPager mPager;
    private ImageViewpagePresenter imageViewpagePresenter;
    @Extra
    int position;
    @Extra
    ArrayList<PhotoModel> Photolist;
    @ViewById(R.id.textsize)
    TextView textsize;
    /**
     * One-based page number shown in the counter; popopo below holds the zero-based index used to
     * pick the photo to save.
     */
    int photo_position;
    int popopo;

    @Override
    protected void initView() {

        mList = new ArrayList<ImageView>();

        for (int i = 0; i < Photolist.size(); i++) {
            // enable() turns on the PhotoView's zoom gestures; Glide loads each original path
            // asynchronously, so every page exists at once and fills in as its bitmap arrives.
            PhotoView imageView = new PhotoView(this);
            imageView.enable();
            Glide.with(this)
                    .load(Photolist.get(i).getOriginalPath())
                    .asBitmap()
                    .into(imageView);
            mList.add(imageView);
        }
    }

    @Override
    protected void initData() {
        mviewPagerAdapter = new ViewPagerAdapter(mList);
        mPager.setAdapter(mviewPagerAdapter);
        // Index 0 is where the pager starts anyway, so only a non-zero position needs
        // setCurrentItem.
        if (position != 0) {
            mPager.setCurrentItem(position);
        }

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int popopo, float v, int i1) {
                // The scroll callback's first argument is the left visible page's index; with 5
                // photos at index 2, photo_position is 3 and the counter reads "3/5".
                photo_position = popopo + 1;
                // Qualified with the outer class because the parameter shadows the field of the
                // same name.
                BagFileViewPagerActivity.this.popopo = popopo;
                if (Photolist.size() != 0) {
                    textsize.setText(photo_position + "/" + Photolist.size());
                }
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });


    }

    @AfterViews
    void init() {
        initToolbar();
        initView();
        initData();

        // The presenter receives this activity as its ImageViews callback, which is how OnSuccess
        // and onDeleteSuccess get called.
        imageViewpagePresenter = new ImageViewpagePresenter(this);
    }

    @OptionsItem(R.id.action_savephoto)
    public void action_savephoto() {
        if (Photolist != null) {
            // popopo is updated only by the scroll listener, so the saved photo is the one at the
            // last scrolled index, 0 when no scroll has happened yet.
            imageViewpagePresenter.GetImageUrls(Photolist.get(popopo).getOriginalPath());
        }

    }

    @Override
    public void OnSuccess(Bitmap bitmap) {
        if (bitmap != null) {
            // Creates the folder at PublicConstant.IMAGEURLS before FileUtils.saveBitmap writes
            // the file.
            Exists();
            // The file name is the current Date's toString followed by .jpg, and the same name is
            // reused in the scan path below.
            String name = new Date() + ".jpg";
            FileUtils.saveBitmap(bitmap, name);
            // The media-scan broadcast gets the new file indexed so it shows up among the device's
            // images.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File("/sdcard/Yizhi/image/" + name))));
            msg("已经保存相册");
        }
    }

    public void Exists() {
        String imgName = PublicConstant.IMAGEURLS;
        File file = new File(imgName);
        // Folders are created only when missing.
        if (!file.exists()) {
            file.mkdirs();// 创建文件夹
        }
    }

    @Override
    public void onDeleteSuccess(DataStateResult result) {

    }
}
