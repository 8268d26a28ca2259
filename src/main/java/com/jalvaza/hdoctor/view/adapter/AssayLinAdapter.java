/*
 * Binds one assay result per row: the month-day part of its creation time and its value, compared
 * with the standard value. For numeric values, OutliersValues.TestingTextColor returns a code.
 * textCore turns that code into the TextView colour, and convert turns it into a coloured span
 * with an arrow. Values that are not numeric are shown unchanged.
 */
package com.jalvaza.hdoctor.view.adapter;

import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.NetworkData.AssayLinData;
import com.jalvaza.hdoctor.utils.OutliersValues;
import com.jalvaza.hdoctor.utils.Spanny;
import com.vise.log.ViseLog;

/**
 * describle：化验单上的数据（多 item)
 */
public class AssayLinAdapter extends BaseQuickAdapter<AssayLinData,BaseViewHolder> {

    public AssayLinAdapter() {
        super(R.layout.assaylin_medicine);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AssayLinData item) {
        // substring(5, 10) keeps characters 5 to 9. For a time in yyyy-MM-dd form, that is the
        // MM-dd part. A time shorter than ten characters throws StringIndexOutOfBoundsException.
        helper.setText(R.id.tv_time, item.getCreatTime().substring(5, 10));
        TextView tv_val = (TextView) helper.getView(R.id.tv_val);
        // Values that fail editTextNum are shown as plain text in the normal colour.
        if (OutliersValues.editTextNum(item.getItemValue())) {
            int a = OutliersValues.TestingTextColor(item.getItemValue(), item.getStandardValue(),
                    item.getStandardValue());
            //判断该项的值是否在正常值范围内 颜色的判断，所有的颜色判断都在这个方法里
            textCore(a, tv_val);
            Spanny spanny = new Spanny();
            // Code 1 gives the value plus ↑ in red, and -1 gives the value plus ↓ in
            // btn_blue_pressed. Every other code, including 2 and 3, shows the value in btcolor
            // with no arrow. The span colour overrides the colour textCore set for the spanned
            // text.
            if (a == 1) {
                spanny.append(item.getItemValue(), new ForegroundColorSpan
                        (color(R.color.red)));
                spanny.append("↑", new ForegroundColorSpan
                        (color(R.color.red)));
            } else if (a == -1) {
                spanny.append(item.getItemValue(), new ForegroundColorSpan
                        (color(R.color.btn_blue_pressed)));
                spanny.append("↓", new ForegroundColorSpan
                        (color(R.color.btn_blue_pressed)));
            } else {
                spanny.append(item.getItemValue(), new ForegroundColorSpan
                        (color(R.color.btcolor)));
            }
            tv_val.setText(spanny);
        } else {
            tv_val.setTextColor(color(R.color.btcolor));
            tv_val.setText(item.getItemValue());
        }
    }

    /**
     * Sets the TextView's base colour from the code: -1 gives blue-pressed, 0 gives btcolor, and 1
     * or 2 give red. Code 3 only logs, and other codes do nothing, so in both cases the colour
     * stays as it was.
     */
    private void textCore(int a, TextView tv_val) {
        ViseLog.d("检测到的异常值为" + a);
        switch (a) {
            case -1://低于下限值
                tv_val.setTextColor(color(R.color.btn_blue_pressed));
                break;
            case 0://正常值
                tv_val.setTextColor(color(R.color.btcolor));
                break;
            case 1://高于上限值
                tv_val.setTextColor(color(R.color.red));
                break;
            case 2:
                tv_val.setTextColor(color(R.color.red));
                break;
            case 3:
                ViseLog.d("BOUNDARYVALUE3");
                break;
        }
    }

    /**
     * Resources.getColor(int) looks up the colour through the adapter's mContext.
     */
    private int color(int colorid){
        return mContext.getResources().getColor(colorid);
    }
}
