/*
 * Binds each FriendsData item to a friend-list row that shows the real name and a rounded cover
 * picture. Taps on the ll_chat area are routed to the adapter's item-child click listener.
 */
package com.jalvaza.hdoctor.view.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.medicalmodel.FriendsData;

public class FriendAdapter extends BaseQuickAdapter<FriendsData,BaseViewHolder>{
    public FriendAdapter() {
        super(R.layout.fragment_friendlist_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendsData item) {
        if (item!=null){
            if (item.getRealName()!=null&&item.getRealName().length()>0){
                helper.setText(R.id.friendlist_tv_name,item.getRealName());
            } else {
                // Empty text clears a name left behind by a recycled row.
                helper.setText(R.id.friendlist_tv_name,"");
            }
            if (item.getCover()!=null&&item.getCover().length()>0){
                // The cover field is a path appended to PHOTOSURLS, and Glide loads it with a
                // cross-fade.
                Glide.with(mContext).
                        load(PublicConstant.PHOTOSURLS +item.getCover()).crossFade()
                        .into((RoundedImageView) helper.getView(R.id.friendlist_riv_pic));
            } else {
                // Clearing cancels any pending Glide load on this recycled view so an earlier
                // row's picture cannot arrive late; the drawable is then emptied.
                Glide.clear((RoundedImageView) helper.getView(R.id.friendlist_riv_pic));
                ((RoundedImageView) helper.getView(R.id.friendlist_riv_pic)).setImageDrawable(null);
            }
        }
        // Registered even when the item is null, so every row's chat area takes taps.
        helper.addOnClickListener(R.id.ll_chat);
    }
}
