/*
 * Binds MineInfoItemBean rows into the info row layout, setting each row's icon and text from its
 * bean.
 */
package com.jalvaza.hdoctor.module.home_mine;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.bean.mine.MineInfoItemBean;

import java.util.List;

import lib.quasar.base.frame.BaseView;
import lib.quasar.recycler.BaseCommonAdapter;
import lib.quasar.recycler.holder.RecyclerHolder;

@SuppressWarnings("unchecked")
public class MineInfoAdapter extends BaseCommonAdapter<MineInfoItemBean> {
    private BaseView view;
    MineInfoAdapter(@Nullable List<MineInfoItemBean> data, BaseView view) {
        // The data list may be null, as its annotation allows, and is passed on to the base
        // adapter together with the row layout.
        super(data, R.layout.layout_info_item);
        this.view = view;
    }

    @Override
    protected void onNext(RecyclerHolder holder, MineInfoItemBean model, int position) {
        ImageView ivIcon = (ImageView) holder.getView(R.id.item_icon);
        TextView tvContent = (TextView) holder.getView(R.id.item_content);

        // getIcon is used as a drawable resource id, so it must name an existing drawable.
        ivIcon.setImageResource(model.getIcon());
        tvContent.setText(model.getContent());
    }
}
