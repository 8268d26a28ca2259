/*
 * Binds MyPatientinfodb records into the same patient_item layout that the PatientData list uses,
 * filling the same fields and attaching the same kinds of listeners. Relation type and sex are
 * compared as strings here, and the follow-up stop info arrives as one ready-made string. The time
 * since surgery comes from TimeZoneUtil.remainDateToString rather than inline arithmetic.
 * Navigation, chat and long-press actions key on getPatientid(), and the index header groups on
 * getInitial().
 */
package com.jalvaza.hdoctor.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chatui.ui.ChatActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.BasicData.MyPatientinfodb;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.presenter.ToDiagnosePresenter;
import com.jalvaza.hdoctor.utils.TimeZoneUtil;
import com.jalvaza.hdoctor.view.patient.PatientinfoActivity_;
import com.jalvaza.hdoctor.view.viewinterface.ToDiagnoseView;
import com.vise.log.ViseLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyPatientAdapters extends BaseQuickAdapter<MyPatientinfodb, BaseViewHolder> implements ToDiagnoseView {
    /**
     * These fields are reassigned on every convert call. After binding they refer to the last
     * bound row.
     */
    public RoundedImageView headimg;
    public RelativeLayout rl_shenhe;
    public LinearLayout ll_remark, ll_charge, ll_follow_show;
    public TextView tvIndex, item_tv_name, item_tv_charge, biasname, item_tv_remark, item_tv_sex, item_tv_age, item_tv_surgery, item_tv_follow;
    private Context mcontext;
    public Button button;
    public LinearLayout ll_clik;
    private ToDiagnosePresenter toDiagnosePresenter;


    public MyPatientAdapters(Context context) {
        super(R.layout.patient_item);
        this.mcontext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, final MyPatientinfodb item) {
        headimg = helper.getView(R.id.headimg);
        rl_shenhe = helper.getView(R.id.rl_shenhe);
        tvIndex = helper.getView(R.id.tv_index);
        item_tv_name = helper.getView(R.id.item_tv_name);
        button = helper.getView(R.id.button);
        item_tv_age = helper.getView(R.id.item_tv_age);
        item_tv_sex = helper.getView(R.id.item_tv_sex);
        item_tv_surgery = helper.getView(R.id.item_tv_surgery);
        item_tv_remark = helper.getView(R.id.item_tv_remark);
        ll_clik = helper.getView(R.id.ll_clik);
        item_tv_charge = helper.getView(R.id.item_tv_charge);
        ll_charge = helper.getView(R.id.ll_charge);
        ll_remark = helper.getView(R.id.ll_remark);
        biasname = helper.getView(R.id.biasname);
        item_tv_follow = helper.getView(R.id.item_tv_follow);
        ll_follow_show = helper.getView(R.id.ll_follow_show);
        // The presenter is recreated on each bind with this adapter as the view. The long-press
        // listener reads this field when pressed.
        toDiagnosePresenter = new ToDiagnosePresenter(this, mcontext);
        // Relation type is a string here. "1" shows "待审核", "30" shows "已停访" and other values hide
        // the banner. A null value leaves the banner's visibility as it was.
        if (item.getRelationType() != null) {
            if (item.getRelationType().equals("1")) {
                rl_shenhe.setVisibility(View.VISIBLE);
                biasname.setText("待审核");
            } else if (item.getRelationType().equals("30")) {
                rl_shenhe.setVisibility(View.VISIBLE);
                biasname.setText("已停访");
            } else
                rl_shenhe.setVisibility(View.GONE);
        }
        if (item.getSupervisorDoctor() != null && item.getSupervisorDoctor().length() > 0) {
            ll_charge.setVisibility(View.VISIBLE);
            ll_remark.setVisibility(View.GONE);
            item_tv_charge.setText(item.getSupervisorDoctor());
        } else {
            ll_remark.setVisibility(View.VISIBLE);
            ll_charge.setVisibility(View.GONE);
            // Clearing the charge text keeps a recycled row from carrying a supervisor name into
            // the hidden charge view.
            item_tv_remark.setText(item.getRemark());
            item_tv_charge.setText("");

        }
        // Show the index letter only for the first item of each group
        if (helper.getLayoutPosition() != 0 && getData().get(helper.getLayoutPosition() - 1).getInitial().equals(item.getInitial())) {
            // The same adjacency rule applies to getInitial(): initials A, A, B show a header on
            // positions 0 and 2 only.
            tvIndex.setVisibility(View.GONE);
        } else {
            tvIndex.setVisibility(View.VISIBLE);
            tvIndex.setText(item.getInitial());
        }


        if (item.getCover() != null && item.getCover().length() > 0) {

            Glide.with(mcontext).load(PublicConstant.PHOTOSURLS + item.getCover()).into(headimg);
        } else {
            Glide.with(mcontext).load(R.mipmap.patient12).into(headimg);

        }


        if (item.getOperationTime() != null && item.getOperationTime().length() > 0) {
            String s = item.getOperationTime();
            // remainDateToString is called up to three times for the same input. A null or empty
            // result is shown as "0天", and any other result is shown as returned.
            if (TimeZoneUtil.remainDateToString(s) == null || TimeZoneUtil.remainDateToString(s).length() == 0) {
                helper.setText(R.id.item_tv_surgery, "0天");
            } else {
                ViseLog.d("手术时间" + TimeZoneUtil.remainDateToString(s));
                helper.setText(R.id.item_tv_surgery, TimeZoneUtil.remainDateToString(s));
            }
        } else {
            // A missing operation time clears the text so that recycled rows do not keep the
            // previous value.
            helper.setText(R.id.item_tv_surgery, "");
        }
        // Same age rule: 0 is shown as "1", negative leaves it empty, and parse failures are only
        // logged.
        item_tv_age.setText("");
        if (item.getBirthday() != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = simpleDateFormat.parse(item.getBirthday());
                int getage = TimeZoneUtil.getage(date);
                if (getage > 0) {
                    item_tv_age.setText(getage + "");
                } else if (getage == 0) {
                    item_tv_age.setText("1");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only "0" and "1" are mapped. Other values leave the text empty.
        item_tv_sex.setText("");
        if (item.getSex().equals("0")) {
            item_tv_sex.setText("女");
        }
        if (item.getSex().equals("1")) {
            item_tv_sex.setText("男");
        }
        if (item != null) {
            // The name is set through the holder and cleared first, so a null name leaves it
            // empty.
            helper.setText(R.id.item_tv_name, "");
            if (item.getRealName() != null) {
                helper.setText(R.id.item_tv_name, item.getRealName());
            }

        }
        if (item.getFellowUpStopInfoList() != null && item.getFellowUpStopInfoList().length() > 0) {
            ll_follow_show.setVisibility(View.VISIBLE);
            // The follow-up stop info is already a single string, so it is shown here and in the
            // dialog as is.
            item_tv_follow.setText(item.getFellowUpStopInfoList());

            // The listener is attached only when there is text. In the else branch the row is
            // hidden instead.
            ll_follow_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(mcontext)
                            .setMessage("终止随访:  " + item.getFellowUpStopInfoList())
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                }
            });
        } else {
            item_tv_follow.setText("");
            ll_follow_show.setVisibility(View.GONE);
        }


        headimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the patient id is passed to the detail screen. The PatientData list also
                // passes the whole record.
                PatientinfoActivity_.intent(mcontext).patientId(item.getPatientid() + "").start();
            }
        });


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (item.getBmobUserName() != null) {
                    // Chat needs a non-null BmobUserName, and the patient id goes out as the
                    // "patientid" string extra.
                    mcontext.startActivity(new Intent(mcontext, ChatActivity.class).putExtra("userId", item.getBmobUserName()).putExtra("patientid", "" + item.getPatientid()));

                }

            }
        });
        ll_clik.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // The presenter receives getPatientid() as a string. Returning false leaves the
                // long press unconsumed.
                toDiagnosePresenter.clikList(item.getPatientid() + "");

                return false;
            }
        });

    }

    @Override
    public void OnSuccss(AnotherResult<PatientData> t) {

    }

    @Override
    public void OnDelectmsg(String msg) {

    }

    @Override
    public void Returnmsg(String s) {

    }


}
