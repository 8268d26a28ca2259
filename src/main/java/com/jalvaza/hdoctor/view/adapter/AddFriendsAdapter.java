/*
 * Binds QueryFriend search results into query_friend rows. Each row shows a name and a cover
 * photo, plus either an add button or a status label. Every bind first resets visibility: the row
 * and the add button are shown and the label is hidden, so recycled rows start from the same
 * state. The add button is then hidden for the signed-in doctor's own entry. For a pending request
 * (status 0) or an existing friendship (status 2), the button is replaced by a grey label.
 */
package com.jalvaza.hdoctor.view.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.model.medicalmodel.QueryFriend;

public class AddFriendsAdapter extends BaseQuickAdapter<QueryFriend,BaseViewHolder> {
    public AddFriendsAdapter() {
        super(R.layout.query_friend);
    }

    /**
     * Read once, when the adapter is constructed. The own-entry check uses this snapshot for every
     * row.
     */
    DoctorinfoData doctorinfo = MainApplication.getInstance().getDoctorInfo();

    @Override
    protected void convert(BaseViewHolder helper, final QueryFriend item) {
        if (item != null) {
            helper.setVisible(R.id.ll_friend,true);
            helper.setVisible(R.id.addFriend,true);
            helper.setVisible(R.id.tv_show,false);
            if (item.getList() != null) {
                if (item.getList().getRealName() != null) {
                    helper.setText(R.id.name, item.getList().getRealName());
                }
                if (item.getList().getId() == doctorinfo.getId()){
                    helper.setVisible(R.id.addFriend,false);
                }
                if (item.getList().getCover() != null) {
                    Glide.with(mContext).load(PublicConstant.PHOTOSURLS + item.getList().getCover())
                            .crossFade()
                            .into((ImageView)helper.getView(R.id.pic));
                }
            }
            if (item.getData2() != null){
                // Status values other than 0 and 2 leave the add button as set above.
                if ( item.getData2().getStatus() == 0){
                    helper.setVisible(R.id.addFriend,false);
                    helper.setVisible(R.id.tv_show,true);
                    helper.setBackgroundColor(R.id.tv_show,Color.parseColor("#c0c0c0"));
                    helper.setText(R.id.tv_show,"等待对方同意");
                }
                if (item.getData2().getStatus() == 2){
                    helper.setVisible(R.id.addFriend,false);
                    helper.setVisible(R.id.tv_show,true);
                    helper.setBackgroundColor(R.id.tv_show,Color.parseColor("#c0c0c0"));
                    helper.setText(R.id.tv_show,"已经是好友");
                }
            }
            // A result with neither part hides the whole friend row.
            if (item.getList() == null &&item.getData2() == null){
                helper.setVisible(R.id.ll_friend,false);
            }

            // Taps on addFriend go to the adapter's child-click listener, so the host screen
            // handles adding the friend.
            helper.addOnClickListener(R.id.addFriend);
        }

    }


}
