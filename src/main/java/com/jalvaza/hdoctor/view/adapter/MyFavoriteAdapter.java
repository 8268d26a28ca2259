/*
 * Shows the user's collected articles as consult rows: title, content, cover image, collect count
 * and hit count from the wrapped medical information. Tapping a row opens CounsultWebViewActivity_
 * with the collection's note id.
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
import com.jalvaza.hdoctor.model.medicalmodel.GetCollection;
import com.jalvaza.hdoctor.view.CommunityFragment.CounsultWebViewActivity_;

public class MyFavoriteAdapter extends BaseQuickAdapter<GetCollection, BaseViewHolder> {
    private Context mcontext;

    public MyFavoriteAdapter(Context context) {
        super(R.layout.communityfragment_consult_item);
        this.mcontext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GetCollection data) {

        // When the wrapped information is null, no text or image is bound, but the row still gets
        // its click listener below.
        if (data.getMedicalInformations() != null) {
            if (data.getMedicalInformations().getTitle() != null) {
                helper.setText(R.id.consult_tv_title, data.getMedicalInformations().getTitle());
            }
            if (data.getMedicalInformations().getContent() != null) {
                helper.setText(R.id.consult_tv_content, data.getMedicalInformations().getContent());
            }
            if (data.getMedicalInformations().getCover() != null) {
                // mContext here is the context field inherited from BaseQuickAdapter, not the
                // mcontext field declared in this class.
                Glide.with(mContext).load(PublicConstant.PHOTOSURLS + data.getMedicalInformations().getCover()).crossFade().into((ImageView) helper.getView(R.id.consult_iv_pic));
            } else {
                // With no cover, any Glide load still pending for this recycled ImageView is
                // cancelled and the drawable is cleared. This stops an earlier row's image from
                // appearing or arriving late.
                Glide.clear((ImageView) helper.getView(R.id.consult_iv_pic));
                ((ImageView) helper.getView(R.id.consult_iv_pic)).setImageDrawable(null);
            }
            // Adding "" makes the count text. Passing an int to setText would treat it as a string
            // resource id.
            helper.setText(R.id.consult_tv_collectnum, data.getMedicalInformations().getCollectNum() + "");
            helper.setText(R.id.consult_tv_checknum, data.getMedicalInformations().getHit() + "");
        }
        LinearLayout ll = helper.getView(R.id.consult_ll);
        // The listener is set on every bind and captures the current data, so a recycled row opens
        // the item it now shows.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CounsultWebViewActivity_.intent(mcontext).informationId(data.getNoteId() + "").start();
            }
        });
    }
}
