/*
 * Shows the one image whose address arrives in the photos extra, inside a ViewPager with pinch
 * zoom. init runs only after the pager has been bound. It builds a one-item list holding a
 * PhotoView, starts Glide loading the address into that view as a bitmap, and then hands the list
 * to a ViewPagerAdapter that is set on the pager.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.presenter.ImageViewpagePresenter;
import com.jalvaza.hdoctor.view.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_complete_image_look)
public class CompleteImageLookActivity extends BaseActivity{
    private ImageViewpagePresenter imageViewpagePresenter;
    private List<ImageView> mList;
    @ViewById(R.id.pager)
    ViewPager mPager;
    private ViewPagerAdapter mviewPagerAdapter;
    @Extra
    String photos;//图片地址
    @AfterViews
    void init(){
        initToolbar();
        // initView must run before initData, because the adapter is built from mList, which stays
        // null until initView creates it.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        mList=new ArrayList<>();
        final PhotoView photoView = new PhotoView(this);
        photoView.enable();// 开启图片的缩放功能
        Glide.with(this).load(photos).asBitmap().into(photoView);
        mList.add(photoView);
    }


    @Override
    protected void initData() {
        mviewPagerAdapter=new ViewPagerAdapter(mList);
        mPager.setAdapter(mviewPagerAdapter);
    }
}
