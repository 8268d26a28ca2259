/*
 * Binds PatientData into patient list rows showing name, remark, avatar, sex, age and years since
 * surgery. Every text field is cleared first, so a field the patient lacks shows empty instead of
 * a recycled row's value. The button and the avatar are registered for child clicks. The tv_index
 * section label is hidden on every row.
 */
package com.jalvaza.hdoctor.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.utils.TimeZoneUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * describle：带小标题的医生的患者列表的会诊的适配器
 */
public class AuthstrAdapter extends BaseQuickAdapter<PatientData, BaseViewHolder> {
    public AuthstrAdapter() {
        super(R.layout.fragment_paitent_itmes);
    }
    /**
     * This shared formatter is used only to get the current year for the surgery text; the age
     * branch makes its own local formatter.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    @Override
    protected void convert(BaseViewHolder helper, final PatientData item) {
        if (item != null) {
            helper.setText(R.id.item_tv_name, "");
            helper.setText(R.id.item_tv_remark, "");
            helper.setText(R.id.item_tv_sex, "");
            helper.setText(R.id.item_tv_age, "");
            helper.setText(R.id.item_tv_surgery, "");
            if (item.getRealName() != null) {
                helper.setText(R.id.item_tv_name, item.getRealName());
            }
            if (item.getRemark() != null) {
                helper.setText(R.id.item_tv_remark, item.getRemark());
            }
            if (item.getCover()!= null){
                Glide.with(mContext).load(PublicConstant.PHOTOSURLS+item.getCover())
                        .crossFade()
                        .into((RoundedImageView)helper.getView(R.id.headimg));//头像
            }
             /*性别*/
            if (item.getSex() == 0) {
                helper.setText(R.id.item_tv_sex, "女");
            }
            if (item.getSex() == 1) {
                helper.setText(R.id.item_tv_sex, "男");
            }
            /*年龄*/
            if ((item.getBirthday() != null)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // Expects the birthday to start with "yyyy-MM-dd". A parse failure only logs,
                    // leaving the age text empty.
                    int getage = TimeZoneUtil.getage(sdf.parse(item.getBirthday()));
                    // A positive age is shown as it is, and an age of 0 is shown as 1. A negative
                    // result leaves the field empty.
                    if (getage > 0) {
                        helper.setText(R.id.item_tv_age, "" + getage);
                    } else if (getage == 0) {
                        helper.setText(R.id.item_tv_age, 1 + "");

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
              /*术后*/
            if (item.getPatientOperationInfo() != null && (item.getPatientOperationInfo().getOperationTime() != null) &&
                    (item.getPatientOperationInfo().getOperationTime().length() > 0)) {
                // Counts calendar years only: the first four characters of today's yyyy-MM-dd
                // minus the first four of the operation time. For example, current year Y and
                // operation year Y-3 give "3年", whatever the months. A prefix that is not a number
                // throws NumberFormatException, which is not caught here.
                helper.setText(R.id.item_tv_surgery, Integer.parseInt(sdf.format(new Date())
                        .substring(0,4))-Integer
                        .parseInt(item.getPatientOperationInfo().getOperationTime()
                        .substring(0,4))
                        +"年");
            }
            helper.addOnClickListener(R.id.button);
            helper.addOnClickListener(R.id.headimg);
            // Hidden on every row, because this list is shown without index labels.
            TextView view = helper.getView(R.id.tv_index);
            view.setVisibility(View.GONE);
        }
    }
}
