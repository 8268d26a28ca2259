/*
 * Binds follow-up history entries: the date part of each entry's time and a grid of its file
 * covers. Each bind builds a list of PhotoModel objects from PHOTOSURLS plus each cover, and hands
 * it to a new ImageAdapter in the row's grid. Tapping a grid cell opens BagFileViewPagerActivity_
 * with the whole list and the tapped position.
 */
package com.jalvaza.hdoctor.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.PhotoModel;
import com.jalvaza.hdoctor.model.medicalmodel.BagFileDataBean;
import com.jalvaza.hdoctor.view.patient.BagFileViewPagerActivity_;
import com.jalvaza.hdoctor.widght.AutoHeightGridView;
import com.vise.log.ViseLog;

import java.util.ArrayList;

/**
 * describle：随访历史界面的数据适配器
 */
public class BagFileAdapter extends BaseQuickAdapter<BagFileDataBean,BaseViewHolder> {
    /**
     * Holds the grid of whichever row was bound most recently; each bind overwrites it.
     */
    AutoHeightGridView autoHeightGridView;
    private Context context;
    public BagFileAdapter(Context context) {
        super(R.layout.bag_file_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BagFileDataBean item) {
        String time = item.getTime();
        if (time != null) {
            // Keeps the first ten characters, which is the yyyy-MM-dd part of a time in that form.
            // A shorter string throws. When time is null, the row's time text is not set in this
            // bind.
            helper.setText(R.id.por_tv_time, item.getTime().substring(0,10));
        }
        // Declared final so the click listener below captures this row's own list. With no file
        // items, the list stays empty.
        final ArrayList<PhotoModel> pms = new ArrayList<>();
        if (item.getBagFileItems() != null){
            for (int i = 0;i < item.getBagFileItems().size() ;i++){
                pms.add(new PhotoModel(PublicConstant.PHOTOSURLS + item.getBagFileItems().get(i).getCover()));
            }
        }
        // A new ImageAdapter is created on every bind, so a row without file items shows an
        // empty grid rather than a recycled row's photos.
        ImageAdapter madapter = new ImageAdapter(context, pms);
        autoHeightGridView = helper.getView(R.id.gridView);
        autoHeightGridView.setAdapter(madapter);
        autoHeightGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position from the grid indexes straight into pms, because ImageAdapter was
                // built from the same list.
                BagFileViewPagerActivity_.intent(mContext).Photolist(pms).position(position).start();
                ViseLog.d(pms.size());
            }
        });
    }
}
