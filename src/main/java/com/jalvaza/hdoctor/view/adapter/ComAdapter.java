/*
 * Backs an image grid with one cell per PhotoModel plus one placeholder cell at the end. Each cell
 * is an ImageView inflated from widget_image, with its ViewHolder as its tag. holderList keeps
 * every holder ever created so that getView can compare uris across cells. A photo cell records a
 * uri and loads its original path with Glide; the last cell always shows the ph3565656 image.
 */
package com.jalvaza.hdoctor.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.PhotoModel;
import com.jalvaza.hdoctor.utils.StringUtils;

import java.util.ArrayList;

/**
 * 需求：自定义的一个图片显示的适配器
 */
public class ComAdapter extends BaseAdapter {
    ArrayList<PhotoModel> mData = new ArrayList<PhotoModel>();
    ArrayList<ViewHolder> holderList = new ArrayList<ViewHolder>();
    private LayoutInflater mInflater = null;
    ImageSize mSize;

    private Context context;

    public ComAdapter(Context context, ArrayList<PhotoModel> mData, ImageSize mSize) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.mData = mData;
        this.mSize = mSize;
    }

    @Override
    public int getCount() {
        // The extra 1 is the placeholder cell. With three photos, positions 0 to 2 are photos and
        // position 3 is the placeholder.
        return mData.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // No item objects are returned, so callers must use the position to index mData
        // themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            // 初始化
            holder.image = (ImageView) mInflater.inflate(
                    R.layout.widget_image, parent, false);
            holderList.add(holder);
            holder.image.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The last position is the placeholder. Its uri is reset to empty so a recycled holder
        // carries no photo uri into the matching loop.
        if (position == getCount() - 1) {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.mipmap.ph3565656);
            holder.uri = "";
            Glide.with(context).load(R.mipmap.ph3565656).into(holder.image);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            PhotoModel model = mData.get(position);
            /**
             * 当data为空的时候,隐藏图片的显示
             */
            if (getCount() == 1){
                holder.image.setVisibility(View.GONE);
            }
            if (StringUtils.isUrl(model.getOriginalPath())) {
                holder.uri = model.getOriginalPath();
            } else {
                holder.uri = "file:///" + model.getOriginalPath();
            }
            //list 里有相同 uri 的项时加载图片
            for (ViewHolder a : holderList) {
                if (a.uri.equals(holder.uri)) {
                    Glide.with(context).load(model.getOriginalPath()).into(holder.image);
                }
            }
        }
        return holder.image;
    }

    /**
     * uri starts as an empty string, so the equals call in getView never runs on null.
     */
    class ViewHolder {
        ImageView image;
        String uri = "";
    }
}
