/*
 * Renders one patient row from PatientData: name, doctor name, remark, avatar, sex, age and a
 * surgery-time text. Most missing values are written as empty text, so a recycled row does not
 * show stale data. Age comes from TimeZoneUtil.getage on the parsed birthday. The surgery text
 * comes from TimeZoneUtil.remainDateToString on the operation time. Taps on the chat button and on
 * the avatar are passed to the base adapter's child-click listener.
 */
package com.jalvaza.hdoctor.view.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.utils.TimeZoneUtil;
import com.vise.log.ViseLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class ToDiagnoseAdapter extends BaseQuickAdapter<PatientData, BaseViewHolder> {
    SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
    public ToDiagnoseAdapter() {
        super(R.layout.fragment_paitent_rest_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, final PatientData item) {
        // A null item leaves the whole row as it was and registers no click listeners.
        if (item != null) {
            if (item.getRealName() != null) {
                helper.setText(R.id.item_tv_name, item.getRealName());
            } else {
                helper.setText(R.id.item_tv_name, "");
            }
            if (item.getDrName() != null) {
                helper.setText(R.id.biasname, item.getDrName());
            } else {
                helper.setText(R.id.biasname, "");
            }
            if(item.getRemark()!=null){
                helper.setText(R.id.item_tv_remark,item.getRemark());
            } else {
                helper.setText(R.id.item_tv_remark, "");
            }
            // An empty cover string counts as missing, so the row shows the bundled patient12
            // picture instead of requesting the bare base URL.
            if (item.getCover()!=null&&item.getCover().length()>0) {
                Glide.with(mContext)
                        .load(PublicConstant.PHOTOSURLS + item.getCover()).crossFade().into((RoundedImageView) helper.getView(R.id.headimg));

            } else {
                Glide.with(mContext)
                        .load(R.mipmap.patient12).into((RoundedImageView) helper.getView(R.id.headimg));

            }
            // Sex 0 shows 女 and 1 shows 男. Any other value clears the text.
            if (item.getSex() == 0) {
                helper.setText(R.id.item_tv_sex, "女");
            } else if (item.getSex() == 1) {
                helper.setText(R.id.item_tv_sex, "男");
            } else {
                helper.setText(R.id.item_tv_sex, "");
            }
            // A null birthday leaves the age text as it was.
            if (item.getBirthday() != null) {
                // The birthday must be yyyy-MM-dd. A parse failure is logged, and the age
                // text is cleared.
                SimpleDateFormat Format =new SimpleDateFormat("yyyy-MM-dd");
                try {
                   int  getage= TimeZoneUtil.getage(Format.parse(item.getBirthday()));
                    // A positive age is shown as is. A result of 0 is shown as 1, so an infant's
                    // row reads 1 rather than 0. A negative result leaves the age text unchanged.
                    if(getage>0){
                        helper.setText(R.id.item_tv_age, "" + getage+"");
                     }else if(getage==0){
                        helper.setText(R.id.item_tv_age, "1");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    helper.setText(R.id.item_tv_age, "");
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            if (item.getPatientOperationInfo() != null) {
                 if (item.getPatientOperationInfo().getOperationTime()!=null) {
                    // A null or empty result from remainDateToString shows 0天. Otherwise the same
                    // text is logged and then shown as returned.
                    if (TimeZoneUtil.remainDateToString(item.getPatientOperationInfo().getOperationTime()) == null || TimeZoneUtil.remainDateToString(item.getPatientOperationInfo().getOperationTime()).length() == 0  ) {
                        helper.setText(R.id.item_tv_surgery, "0天");
                    } else {
                        ViseLog.d("手术时间" + TimeZoneUtil.remainDateToString(item.getPatientOperationInfo().getOperationTime()));
                        helper.setText(R.id.item_tv_surgery, TimeZoneUtil.remainDateToString(item.getPatientOperationInfo().getOperationTime()));
                    }
                } else {
                    helper.setText(R.id.item_tv_surgery, "");
                }
            } else {
                // The text is cleared when operation info or its operation time is missing.
                helper.setText(R.id.item_tv_surgery, "");
            }
            // These ids reach the base adapter's child-click listener, which tells a chat tap
            // apart from an avatar tap.
            helper.addOnClickListener(R.id.Todiagnose_btn_chat);
            helper.addOnClickListener(R.id.headimg);
        }
    }
}
