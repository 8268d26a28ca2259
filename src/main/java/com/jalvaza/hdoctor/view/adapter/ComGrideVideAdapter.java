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

public class ComGrideVideAdapter extends BaseAdapter {
    ArrayList<PhotoModel> mData = new ArrayList<PhotoModel>();
    ArrayList<ViewHolder> holderList = new ArrayList<ViewHolder>();
    private LayoutInflater mInflater = null;
    ImageSize mSize;

    private Context context;

    public ComGrideVideAdapter(Context context, ArrayList<PhotoModel> mData, ImageSize mSize) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.mData = mData;
        this.mSize = mSize;
    }

    @Override
    public int getCount() {
        // One more than the photo count, for the placeholder. Empty data gives 1, so only the
        // placeholder is shown.
        return mData.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Always null; mData indexed by position is the only source of items.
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
        // The placeholder's uri is cleared so that a reused holder that last showed a photo no
        // longer matches that photo's uri.
        if (position == getCount() - 1) {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.mipmap.ph3565656);
            holder.uri = "";
            Glide.with(context).load(R.mipmap.ph3565656).into(holder.image);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            PhotoModel model = mData.get(position);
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
     * A new holder starts with an empty uri, so equals can be called on it before any photo has
     * been bound.
     */
    class ViewHolder {
        ImageView image;
        String uri = "";
    }
}
