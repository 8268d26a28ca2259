/*
 * Fills a classic list view with team members, one row per GetTeamListBean, showing the real name
 * and a round cover picture. getView inflates a row only when no recycled view is passed in. It
 * caches the two child views in a ViewHolder stored as the view's tag, so later calls skip the
 * findViewById lookups. Covers are loaded with Glide from PublicConstant.PHOTOSURLS joined with
 * the cover value.
 */
package com.jalvaza.hdoctor.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.medicalmodel.GetTeamListBean;

import java.util.List;

public class StringDataAdapter extends BaseAdapter {
    private List<GetTeamListBean> dataList;
    private Context context;

    public StringDataAdapter(Context context, List<GetTeamListBean> dataList) {
        this.context = context;
        // The list is held by reference, not copied, so the count and rows follow later changes to
        // the caller's list.
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id belongs to a slot, not to a member.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        GetTeamListBean data = dataList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_friendlist_item, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.friendlist_tv_name);
            viewHolder.friendlist_riv_pic=(RoundedImageView)convertView.findViewById(R.id.friendlist_riv_pic);
            // The holder rides on the view's tag, and the else branch relies on every recycled
            // view having passed through this branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Name and cover are cleared when null, so a recycled row does not keep the previous
        // row's text or picture.
        if (data.getRealname() != null) {
            viewHolder.textView.setText( data.getRealname());
        } else {
            viewHolder.textView.setText("");
        }
        if(data.getCover()!=null){
            Glide.with(context).load(PublicConstant.PHOTOSURLS+data.getCover()).into(viewHolder.friendlist_riv_pic);
        } else {
            // Loading a null model makes Glide cancel any pending request on this view and clear
            // it.
            Glide.with(context).load((String) null).into(viewHolder.friendlist_riv_pic);
        }
        return convertView;
    }

    /**
     * Holds the two child views, which are looked up once per inflated row.
     */
    private class ViewHolder {
        TextView textView;
        RoundedImageView friendlist_riv_pic;
    }

}
