/*
 * Binds information list entries into rows showing title, content, cover, collect count and hit
 * count. Tapping a row opens CounsultWebViewActivity_ with the entry's id. A missing title or
 * content is set to empty text. A missing cover clears any pending Glide load and the drawable, so
 * a recycled row never keeps another entry's text or picture.
 */
package com.jalvaza.hdoctor.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.medicalmodel.MedicalInformationsList;
import com.jalvaza.hdoctor.view.CommunityFragment.CounsultWebViewActivity_;

/**
 * describle：资讯的适配器
 */
public class ConsultAdapter extends BaseQuickAdapter<MedicalInformationsList, BaseViewHolder> {
    /**
     * A context separate from the library's mContext, used only to start the detail activity.
     */
    private Context mcontext;

    public ConsultAdapter(Context mcontext) {
        super(R.layout.communityfragment_consult_item);
        this.mcontext = mcontext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MedicalInformationsList item) {

        if (item != null) {
            /*标题*/
            if (item.getTitle() != null) {
                helper.setText(R.id.consult_tv_title, item.getTitle());
            } else {
                helper.setText(R.id.consult_tv_title, "");
            }
            /*内容*/
            if (item.getContent() != null) {
                helper.setText(R.id.consult_tv_content, item.getContent());
            } else {
                helper.setText(R.id.consult_tv_content, "");
            }
            /*封面*/
            if (item.getCover() != null) {
                Glide.with(mContext)
                        .load(PublicConstant.PHOTOSURLS + item.getCover())
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.consult_iv_pic));
            } else {
                // Glide.clear cancels a load still running for this reused view; without it, that
                // load could finish later and show another entry's cover.
                Glide.clear((ImageView) helper.getView(R.id.consult_iv_pic));
                ((ImageView) helper.getView(R.id.consult_iv_pic)).setImageDrawable(null);
            }
            /*收藏次数*/
            helper.setText(R.id.consult_tv_collectnum, item.getCollectNum() + "");
            /*阅览数*/
            helper.setText(R.id.consult_tv_checknum, item.getHit() + "");
        }
        /*监听*/
        LinearLayout ll = helper.getView(R.id.consult_ll);
        // The listener is set again on every bind, so the captured item is always the one the row
        // currently shows.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is sent under informationId as a string, made by appending an empty
                // string to it.
                CounsultWebViewActivity_.intent(mcontext).informationId(item.getId()+"").start();
            }
        });

    }
}
