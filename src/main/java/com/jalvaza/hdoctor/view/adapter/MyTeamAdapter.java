/*
 * Binds TeamBean items into fragment_friendlist_item rows, showing each team's cover image and
 * name and exposing the group chat area as a child-click target.
 */
package com.jalvaza.hdoctor.view.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.medicalmodel.TeamBean;

public class MyTeamAdapter extends BaseQuickAdapter<TeamBean, BaseViewHolder> {
    public MyTeamAdapter() {
        super(R.layout.fragment_friendlist_item);


    }

    @Override
    protected void convert(BaseViewHolder helper, TeamBean team) {
        if (team != null) {
            if (team.getCover() != null) {
                // A non-null cover is appended to PublicConstant.PHOTOSURLS and faded in, and a
                // null cover falls back to the bundled team image. mContext is the context held by
                // BaseQuickAdapter.
                Glide.with(mContext).load(PublicConstant.PHOTOSURLS + team.getCover()).crossFade().into((RoundedImageView) helper.getView(R.id.friendlist_riv_pic));
            } else {
                Glide.with(mContext).load(R.mipmap.team).into((RoundedImageView) helper.getView(R.id.friendlist_riv_pic));
            }
            if (team.getName() != null) {
                helper.setText(R.id.friendlist_tv_name, team.getName());
            }
        }
        // Registers ll_groupchat with BaseQuickAdapter so that taps on it reach the adapter's
        // item-child click listener. This runs even when team is null.
        helper.addOnClickListener(R.id.ll_groupchat);

    }
}
