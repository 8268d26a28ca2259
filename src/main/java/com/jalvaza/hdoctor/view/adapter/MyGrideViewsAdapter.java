/*
 * Backs a photo grid holding every PhotoModel plus one trailing cell showing the fixed mipmap
 * ph3565656. Views are inflated from widget_image, and each holder is kept both as the view tag
 * and in holderList. Photo cells store a normalised uri in their holder before Glide loads the
 * original path into them.
 */
package com.jalvaza.hdoctor.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.PhotoModel;
import com.jalvaza.hdoctor.utils.StringUtils;

import java.util.ArrayList;

public class MyGrideViewsAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private Context context;
    ArrayList<PhotoModel> mData = new ArrayList<PhotoModel>();
    ArrayList<ViewHolder> holderList = new ArrayList<ViewHolder>();

    public MyGrideViewsAdapter(Context context, ArrayList<PhotoModel> mData) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // Cell count is the photo count plus one: two photos give three cells, with position 2 as
        // the fixed image, and no photos give one cell.
        return mData.size() + 1;
    }

    class ViewHolder {
        ImageView image;
        /**
         * An empty uri means the holder currently shows the trailing fixed image rather than a
         * photo.
         */
        String uri = "";
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null for every position, so the photo for a position must be read from
        // mData.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            holder.image = (ImageView) mInflater.inflate(
                    R.layout.widget_image, parent, false);
            // A holder is added only when a view is inflated, so rebinding a recycled view adds
            // nothing to holderList.
            holderList.add(holder);
            holder.image.setTag(holder);
        } else {
            // Recycled views carry their holder in the tag set when they were inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        if (position == getCount() - 1) {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.mipmap.ph3565656);
            holder.uri = "";
            Glide.with(context)
                    .load(R.mipmap.ph3565656)
                    .into(holder.image);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            PhotoModel photoModel = mData.get(position);
            if (StringUtils.isUrl(photoModel.getOriginalPath())) {
                holder.uri = photoModel.getOriginalPath();
            } else {
                holder.uri = "file:///" + photoModel.getOriginalPath();
            }
            // The current holder is already in holderList, so its own entry always matches and
            // Glide loads the photo. Each further holder with an equal uri starts another load
            // into this same view.
            for (ViewHolder h : holderList) {
                if (h.uri.equals(holder.uri)) {
                    Glide.with(context)
                            .load(photoModel.getOriginalPath())
                            .into(holder.image);
                }
            }
        }
        // The returned view is the holder's ImageView, which is the entire grid cell.
        return holder.image;
    }
}
