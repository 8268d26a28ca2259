/*
 * Supplies one newmessage_item row per QueryFriend through the quick-adapter base; its bind step
 * writes no item data into the row.
 */
package com.jalvaza.hdoctor.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.QueryFriend;

/**
 * des:首页适配器
 */
public class HomeAdapter extends BaseQuickAdapter<QueryFriend,BaseViewHolder>{
    public HomeAdapter() {
        super(R.layout.newmessage_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryFriend item) {

    }
}
