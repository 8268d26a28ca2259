/*
 * Shows each PhotoModel as one image, which Glide loads from its original path with a cross-fade.
 * Taps on the picture are passed to the base adapter's child-click listener.
 */
package com.jalvaza.hdoctor.view.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.PhotoModel;

public class TestrecordsPhotoAdapter extends BaseQuickAdapter<PhotoModel,BaseViewHolder> {

    public TestrecordsPhotoAdapter() {
        super(R.layout.widget_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoModel item) {
          if(item!=null){
              Glide.with(mContext).load(item.getOriginalPath()).crossFade().into((ImageView) helper.getView(R.id.pic));
          }
        // The click is registered even for a null item, so the cell stays clickable with no
        // picture loaded.
        helper.addOnClickListener(R.id.pic);
    }
}
