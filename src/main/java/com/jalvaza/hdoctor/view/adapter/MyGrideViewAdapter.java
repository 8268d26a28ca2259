/*
 * Backs a photo grid holding every PhotoModel plus one extra trailing cell that shows the fixed
 * mipmap tstststststsa21. Each inflated ImageView carries its ViewHolder as its tag and is also
 * added to holderList. Photo cells record a uri in their holder before Glide loads the original
 * path.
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

public class MyGrideViewAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private Context context;
    ArrayList<PhotoModel> mData = new ArrayList<PhotoModel>();
    ArrayList<ViewHolder> holderList = new ArrayList<ViewHolder>();

    public MyGrideViewAdapter(Context context, ArrayList<PhotoModel> mData) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // The count is one more than the photo list: three photos give four cells, with position 3
        // as the fixed image, and an empty list gives a single cell.
        return mData.size() + 1;
    }

    class ViewHolder {
        ImageView image;
        /**
         * An empty uri marks a holder that is currently showing the trailing fixed image.
         */
        String uri = "";
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so item lookup has to go through mData by position.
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
            // holderList grows once per inflated view, not once per bind, so its size matches the
            // number of distinct cells created.
            holderList.add(holder);
            holder.image.setTag(holder);
        } else {
            // The tag set at inflation lets a recycled view recover its holder.
            holder = (ViewHolder) convertView.getTag();
        }
        if (position == getCount() - 1) {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.mipmap.tstststststsa21);
            holder.uri = "";
            Glide.with(context)
                    .load(R.mipmap.tstststststsa21)
                    .into(holder.image);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            PhotoModel photoModel = mData.get(position);
            if (StringUtils.isUrl(photoModel.getOriginalPath())) {
                holder.uri = photoModel.getOriginalPath();
            } else {
                holder.uri = "file:///" + photoModel.getOriginalPath();
            }
            // This holder is itself in holderList and its uri was just set, so at least one entry
            // matches and the load runs. Every other holder with the same uri starts one more load
            // into this same ImageView.
            for (ViewHolder h : holderList) {
                if (h.uri.equals(holder.uri)) {
                    Glide.with(context)
                            .load(photoModel.getOriginalPath())
                            .into(holder.image);
                }
            }
        }
        // The ImageView is the whole cell, so it is returned directly.
        return holder.image;
    }
}
