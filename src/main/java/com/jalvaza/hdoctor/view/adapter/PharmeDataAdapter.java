/*
 * Binds a mixed list of PharmedData rows to three row layouts, and each row's view type decides
 * which single text field gets filled. The base multi-item adapter reads each item's type and
 * inflates the layout registered for it. convert then writes the time, the nested item content or
 * the from text.
 */
package com.jalvaza.hdoctor.view.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.PharmedData;

import java.util.List;

public class PharmeDataAdapter extends BaseMultiItemQuickAdapter<PharmedData, BaseViewHolder> {


    public PharmeDataAdapter(Context activity, List<PharmedData> data) {
        super(data);
        // The type numbers 1, 3 and 2 must match the type values the PharmedData items report, so
        // each row gets the intended layout.
        addItemType(1, R.layout.pharme_title);
        addItemType(3, R.layout.pharme_edit);
         addItemType(2, R.layout.pharme_from);

    }

    @Override
    protected void convert(BaseViewHolder helper, PharmedData item) {
        switch (helper.getItemViewType()) {
            case 1:
                    if (item != null) {
                        helper.setText(R.id.at_tv_time, item.getTime());

                    }

                break;
            case 3:

                    if (item != null) {
                        // A type 3 item must carry non-null getPharmedItemData(), since its
                        // content is read without a check.
                        helper.setText(R.id.ad_tv_content, item.getPharmedItemData().getContent());

                    }

                break;
            case 2:
                if (item!= null) {
                    helper.setText(R.id.pharmacy_tv_edittext,item.getFromcontent( ));

                }

                break;

        }
    }
}
