/*
 * Lists follow-up stop types as check boxes and keeps each box's state in the item's choice flag.
 * convert sets the label, attaches a listener that writes the flag for the row's current position,
 * then sets the box from that flag. The selection is held in the list data, not in the recycled
 * views.
 */
package com.jalvaza.hdoctor.view.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.BasicData.FellowupStopTypedb;
import com.vise.log.ViseLog;

public class Select_follow_end_Adapter extends BaseQuickAdapter<FellowupStopTypedb, BaseViewHolder> {

    public Select_follow_end_Adapter() {
        super(R.layout.selector_follow_end_item);
    }



    @Override
    protected void convert(final BaseViewHolder helper, FellowupStopTypedb item) {
        final CheckBox cb_doctor=helper.getView(R.id.cb_doctor);

        if(item.getName()!=null){
            cb_doctor.setText(item.getName());
        }

      // The listener is attached before setChecked below. When restoring the state changes the
      // box, the listener fires and writes the same value back to the flag.
      cb_doctor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton compoundButton, boolean isChceked) {
              if(isChceked){
                     ViseLog.d("选中");
                   // getLayoutPosition is read when the box changes, not when it was bound, so it
                   // gives the row's position at that moment.
                   getData().get(helper.getLayoutPosition()).setChoice(true);
              }else {
                  ViseLog.d("取消选中");
                  getData().get(helper.getLayoutPosition()).setChoice(false);
              }

          }
      });
        if (getData().get(helper.getLayoutPosition()).isChoice()) {
            cb_doctor.setChecked(true);
        } else {
            cb_doctor.setChecked(false);
        }
    }
}
