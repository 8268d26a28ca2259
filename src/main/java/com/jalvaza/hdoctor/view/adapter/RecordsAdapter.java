/*
 * Shows one row per inspection-portfolio entry, with its upload time above a grid of photos. Every
 * row's grid gets a new ImageAdapter over the one photo list given to the constructor, so each row
 * shows the same photos.
 */
package com.jalvaza.hdoctor.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.PhotoModel;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientInspectionPortfolio;
import com.jalvaza.hdoctor.widght.AutoHeightGridView;

import java.util.ArrayList;

/**
 * 描述：病历夹图片
 */

public class RecordsAdapter extends BaseQuickAdapter<GetPatientInspectionPortfolio, BaseViewHolder> {

    private ArrayList<PhotoModel>  pms=new ArrayList<>();

    public RecordsAdapter(ArrayList<PhotoModel> data) {
        super(R.layout.bag_file_item);
        this.pms=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetPatientInspectionPortfolio item) {
        // A null upload time leaves the time text view unchanged.
        if(item.getUploadTime()!=null){
            helper.setText(R.id.por_tv_time,item.getUploadTime());
        }
        // A new image adapter is made on each bind, and all of them share the pms list.
        ImageAdapter imageAdapter=new ImageAdapter(mContext,pms);
             ((AutoHeightGridView)helper.getView(R.id.gridView)).setAdapter(imageAdapter);


    }
}
