/*
 * Binds PatientData records into patient_item rows of a letter-indexed patient list. Each convert
 * call looks up the row's views and fills the status banner, index letter, name, avatar, sex,
 * supervising doctor or remark, stopped follow-up reasons, age and time since surgery. It then
 * attaches listeners that capture that row's item. Tapping the avatar opens the patient detail
 * screen, the button opens a chat, and a long press passes the patient id to a ToDiagnosePresenter
 * built with this adapter as its view. Index grouping reads the previous item from getData(), so
 * items sharing a letter must sit next to each other.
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
import java.util.List;
import java.util.Locale;

public class MyPatientAdapter extends BaseQuickAdapter<PatientData, BaseViewHolder> implements ToDiagnoseView {
    /**
     * These view fields are overwritten on every convert call, so after binding they point at the
     * most recently bound row. The listeners below rely on the captured item, not on these fields.
     */
    public RoundedImageView headimg;
    public RelativeLayout rl_shenhe;
    public LinearLayout ll_remark, ll_charge, ll_follow_show;
    public TextView tvIndex, item_tv_name, item_tv_charge, biasname, item_tv_remark, item_tv_sex, item_tv_age, item_tv_surgery, item_tv_follow;
    private Context mcontext;
    public Button button;
    public LinearLayout ll_clik;
    private List<PatientData> contacts;
    private ToDiagnosePresenter toDiagnosePresenter;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds the joined follow-up text of the last row that had any. convert copies it into a final
     * local before building that row's click listener.
     */
    String dircontent = "";

    public MyPatientAdapter(Context context) {
        super(R.layout.patient_item);
        this.mcontext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, final PatientData item) {
        ViseLog.d(item.getRealName());
        // A new presenter is made on each bind, with this adapter as its ToDiagnoseView. The
        // long-press listener reads this field when pressed, so it uses whichever instance was
        // assigned last.
        toDiagnosePresenter = new ToDiagnosePresenter(this, mcontext);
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
        // Relation type 1 shows the banner with "待审核" and 30 shows it with "已停访". Any other value
        // hides it. getDoctorPatientRelative() is dereferenced directly, so every item needs one.
        if (item.getDoctorPatientRelative().getRelationType() == 1) {
            rl_shenhe.setVisibility(View.VISIBLE);
            biasname.setText("待审核");
        } else if (item.getDoctorPatientRelative().getRelationType() == 30) {
            rl_shenhe.setVisibility(View.VISIBLE);
            biasname.setText("已停访");
        } else
            rl_shenhe.setVisibility(View.GONE);


        // Show the index letter only for the first item of each group
        if (helper.getLayoutPosition() != 0 && getData().get(helper.getLayoutPosition() - 1).getIndex().equals(item.getIndex())) {
            ViseLog.d("llllsdfsdf");
            // The check compares with the item just above, so indexes A, A, B show the letter on
            // positions 0 and 2 only.
            tvIndex.setVisibility(View.GONE);
        } else {
            tvIndex.setVisibility(View.VISIBLE);
            tvIndex.setText(item.getIndex());
        }


        // Each text is cleared before its conditional set because a recycled row would otherwise
        // keep the previous patient's value.
        item_tv_name.setText("");
        if (item.getRealName() != null) {
            item_tv_name.setText(item.getRealName());
        }
        if (item.getCover() != null && item.getCover().length() > 0) {

            // A non-empty cover is a relative path appended to PublicConstant.PHOTOSURLS. A null
            // or empty cover loads the bundled patient12 image instead.
            Glide.with(mcontext).load(PublicConstant.PHOTOSURLS + item.getCover()).into(headimg);
        } else {
            Glide.with(mcontext).load(R.mipmap.patient12).into(headimg);

        }

        // Only 0 and 1 are mapped. Any other value leaves the text empty.
        item_tv_sex.setText("");
        if (item.getSex() == 0) {
            item_tv_sex.setText("女");
        }
        if (item.getSex() == 1) {
            item_tv_sex.setText("男");

        }
        // A non-empty supervising doctor shows the charge row and hides the remark row. Otherwise
        // the remark row is shown, with empty text for a null remark.
        if (item.getSupervisorDoctor() == null || item.getSupervisorDoctor().length() == 0) {
            ll_charge.setVisibility(View.GONE);
            ll_remark.setVisibility(View.VISIBLE);
            item_tv_remark.setText("");
            if (item.getRemark() != null) {
                item_tv_remark.setText(item.getRemark());
            }
        } else {
            ll_charge.setVisibility(View.VISIBLE);
            ll_remark.setVisibility(View.GONE);
            item_tv_charge.setText(item.getSupervisorDoctor());
        }

        if (item.getFellowUpStopInfoList()!=null&&item.getFellowUpStopInfoList().size()>0){
            ll_follow_show.setVisibility(View.VISIBLE);
            StringBuffer buffer=new StringBuffer();
            // Each description is followed by a comma and the last comma is cut off, so
            // descriptions "a" and "b" give "a,b". The size check above means the buffer is never
            // empty when that last character is removed.
            for (int i=0;i<item.getFellowUpStopInfoList().size();i++){
                buffer.append(item.getFellowUpStopInfoList().get(i).getDescription()+",");

            }
            dircontent=buffer.toString().substring(0,buffer.toString().length()-1);
            item_tv_follow.setText(buffer.toString().substring(0,buffer.toString().length()-1));
        }else {
            ll_follow_show.setVisibility(View.GONE);
        }

        final String followContent = dircontent;
        ll_follow_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the joined text captured when this row was bound.
                new AlertDialog.Builder(mcontext)
                        .setMessage("终止随访:  " + followContent)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
            }
        });

        // Birthday must be yyyy-MM-dd. A parse failure is only logged, and the age text is left
        // empty. An age of 0 is shown as "1", and a negative age leaves it empty.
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
        //手术时间动态显示
        item_tv_surgery.setText("");
        if (item.getPatientOperationInfo() != null) {
            if (item.getPatientOperationInfo().getOperationTime() != null && item.getPatientOperationInfo().getOperationTime().length() > 0) {
                String s = item.getPatientOperationInfo().getOperationTime();
                // Formatting now and parsing it back with the same pattern drops milliseconds, so
                // both times are compared to the second. An operation time in another pattern
                // leaves the surgery text empty, as an unparsable birthday leaves the age.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                Date curDate = new Date();
                String str = formatter.format(curDate);
                Date startDate = null;
                Date endDate = curDate;
                try {
                    endDate = formatter.parse(str);
                    startDate = formatter.parse(s);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (startDate != null) {
                    Long timeLong = endDate.getTime() - startDate.getTime();
                    // Whole days between the two times are split into 365-day years and 30-day
                    // months. For example, 400 days gives 1 year with 35 days left, which is 1
                    // month and 5 days, shown as "1年1月5天". Under one day all three parts are 0,
                    // and "1天" is shown.
                    Long timeLong1 = timeLong / (24 * 60 * 60 * 1000);
                    Long l = timeLong1 / 365;
                    Long l1 = timeLong1 % 365;
                    Long l2 = l1 / 30;
                    Long l3 = l1 % 30;
                    StringBuffer buffer = new StringBuffer();
                    if (l > 0) {
                        buffer.append(l + "年");
                    }
                    if (l2 > 0) {
                        buffer.append(l2 + "月");
                    }
                    if (l3 > 0) {
                        if (l > 0) {
                            buffer.append(l3 + "天");
                        } else {
                            buffer.append(l3 + "天");
                        }
                    }
                    if (l == 0 && l2 == 0 && l3 == 0) {
                        helper.setText(R.id.item_tv_surgery, 1 + "天");
                    } else {
                        helper.setText(R.id.item_tv_surgery, buffer.toString());
                    }
                }
            }
        }


        headimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes both the whole PatientData and its id, as a string, to the
                // PatientinfoActivity_ intent builder.
                PatientinfoActivity_.intent(mcontext).patientData(item).patientId(item.getId() + "").start();
            }
        });


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chat opens only when the patient has a BmobUserName. It is sent as "userId"
                // together with the patient id as the "patientid" string extra.
                if (item.getBmobUserName() != null) {
                    ViseLog.d("lalalalalla" + item.getId());
                    mcontext.startActivity(new Intent(mcontext, ChatActivity.class).putExtra("userId", item.getBmobUserName()).putExtra("patientid", item.getId() + ""));
                }
            }
        });
        ll_clik.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning false reports the long press as not consumed.
                toDiagnosePresenter.clikList(item.getId() + "");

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
