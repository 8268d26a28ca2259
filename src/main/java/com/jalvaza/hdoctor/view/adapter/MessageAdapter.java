/*
 * Renders a user's latest messages: avatar, text, time, and action buttons (Refuse, apply, look)
 * whose visibility depends on message status and type. The avatar opens a patient or doctor detail
 * screen for some message types. Button and text taps are not handled here. They are registered
 * with addOnClickListener, so BaseQuickAdapter forwards them to whatever item-child click listener
 * the hosting screen attaches.
 */
package com.jalvaza.hdoctor.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.medicalmodel.GetUserLatestMessage;
import com.jalvaza.hdoctor.view.patient.PatientinfoActivity_;
import com.jalvaza.hdoctor.view.personal.DoctorInfoActivity_;

public class MessageAdapter extends BaseQuickAdapter<GetUserLatestMessage, BaseViewHolder> {

    private Context mContext;

    public MessageAdapter(Context context) {
        super(R.layout.newmessage_item);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GetUserLatestMessage item) {
        RoundedImageView view = helper.getView(R.id.friendlist_riv_pic);
        TextView textView = helper.getView(R.id.tv_content);
        Button button_1 = helper.getView(R.id.Refuse);
        Button button_2 = helper.getView(R.id.apply);
        Button button_3 = helper.getView(R.id.look);
        TextView tv_time = helper.getView(R.id.tv_time);
        ImageView tv_msg_image = helper.getView(R.id.tv_msg_image);
        if (item != null) {
            if (item.getCover() != null) {
                // The cover is a relative path, so it is appended to PublicConstant.PHOTOSURLS to
                // form the image address.
                Glide.with(mContext).load(PublicConstant.PHOTOSURLS + item.getCover()).crossFade().into(view);
            }
            if (item.getMessage() != null) {
                textView.setText(item.getMessage());
            }

            if (item.getLogTime() != null) {
                tv_time.setText(item.getLogTime());
            }
            //未处理
            if (item.getStatus() == 0) {
                if (item.getMessageType() == 1) {
                    button_1.setVisibility(View.VISIBLE);
                    button_2.setVisibility(View.VISIBLE);
                    button_3.setVisibility(View.GONE);
                    tv_msg_image.setVisibility(View.GONE);

                } else if (item.getMessageType() == 7) {
                    // Refuse is made INVISIBLE rather than GONE, so it still takes up its space
                    // and look keeps the same position in the row.
                    button_1.setVisibility(View.INVISIBLE);
                    button_3.setVisibility(View.VISIBLE);
                    button_2.setVisibility(View.GONE);
                    tv_msg_image.setVisibility(View.GONE);

                } else if (item.getMessageType() == 15) {
                    button_1.setVisibility(View.INVISIBLE);
                    button_3.setVisibility(View.VISIBLE);
                    button_2.setVisibility(View.GONE);
                    tv_msg_image.setVisibility(View.GONE);

                } else {
                    button_1.setVisibility(View.GONE);
                    button_2.setVisibility(View.GONE);
                    button_3.setVisibility(View.GONE);
                    tv_msg_image.setVisibility(View.VISIBLE);
                }
            } else {
                button_1.setVisibility(View.GONE);
                button_2.setVisibility(View.GONE);
                button_3.setVisibility(View.GONE);
                tv_msg_image.setVisibility(View.VISIBLE);
            }
            // The row is recycled, so any listener left over from a previous item is removed
            // first. Without this, a message of another type could open the wrong screen.
            view.setOnClickListener(null);
            // Types 1 and 7 open the patient screen for the sender. Adding "" turns the numeric
            // sendId into the String that patientId takes.
            if (item.getMessageType() == 1) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PatientinfoActivity_.intent(mContext).patientId(item.getSendId() + "").start();
                    }
                });
            }
            if (item.getMessageType() == 7) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PatientinfoActivity_.intent(mContext).patientId(item.getSendId() + "").start();
                    }
                });
            }
            // Type 16 opens the doctor info screen with the whole message item.
            if (item.getMessageType() == 16) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DoctorInfoActivity_.intent(mContext).item(item).start();
                    }
                });
            }
            // These ids must be registered on every bind so their taps reach the adapter's
            // item-child click listener, where the caller tells the buttons apart by view id.
            helper.addOnClickListener(R.id.Refuse);
            helper.addOnClickListener(R.id.apply);
            helper.addOnClickListener(R.id.look);
            helper.addOnClickListener(R.id.tv_content);
        }
    }

}
