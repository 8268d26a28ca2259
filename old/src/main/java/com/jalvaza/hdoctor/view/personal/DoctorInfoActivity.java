/*
 * Shows one doctor, starting from the message passed in as item. initView puts the message's
 * picture, text and time on screen at once. initData then asks AddFriendsPresenter for the doctor
 * by the sender's id, and OnSuccess fills in name, hospital, office and the doctor's own picture
 * from the reply. A failed reply only shows its message.
 */
package com.jalvaza.hdoctor.view.personal;

import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.NetworkData.DoctorxIndoData;
import com.jalvaza.hdoctor.model.httpmodel.HttpResult;
import com.jalvaza.hdoctor.model.medicalmodel.GetUserLatestMessage;
import com.jalvaza.hdoctor.presenter.AddFriendsPresenter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 医生详情：消息（类型16）的发送医生。先显示消息带来的头像和内容，再按发送者id取医生的资料。
 */
@EActivity(R.layout.activity_doctor_info)
public class DoctorInfoActivity extends BaseActivity implements OnDataHeadResultListener<HttpResult<DoctorxIndoData>> {

    @ViewById(R.id.iv_pic)
    RoundedImageView iv_pic;
    @ViewById(R.id.tv_name)
    TextView tv_name;
    @ViewById(R.id.tv_hospital)
    TextView tv_hospital;
    @ViewById(R.id.tv_office)
    TextView tv_office;
    @ViewById(R.id.tv_content)
    TextView tv_content;
    @ViewById(R.id.tv_time)
    TextView tv_time;

    /**
     * This extra is required: initView and initData dereference it, so the activity must be
     * started with it.
     */
    @Extra
    GetUserLatestMessage item;

    private AddFriendsPresenter addFriendsPresenter;

    @AfterViews
    void init() {
        initToolbar();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitle("医生详情");
        addFriendsPresenter = new AddFriendsPresenter(this);
        // Each part is set only when present; otherwise the layout's default stays.
        if (item.getCover() != null) {
            Glide.with(this).load(PublicConstant.PHOTOSURLS + item.getCover()).crossFade().into(iv_pic);
        }
        if (item.getMessage() != null) {
            tv_content.setText(item.getMessage());
        }
        if (item.getLogTime() != null) {
            tv_time.setText(item.getLogTime());
        }
    }

    @Override
    protected void initData() {
        // The sender id goes out as a string, e.g. 7 becomes "7".
        addFriendsPresenter.seielefrend(item.getSendId() + "");
    }

    @Override
    public void OnSuccess(HttpResult<DoctorxIndoData> result) {
        // A null or empty data list leaves the screen as the message set it; otherwise only the
        // first entry is used.
        if (result.getData() == null || result.getData().isEmpty()) {
            return;
        }
        DoctorxIndoData doctor = result.getData().get(0);
        if (doctor.getRealName() != null) {
            tv_name.setText(doctor.getRealName());
        }
        if (doctor.getHospitalname() != null) {
            tv_hospital.setText(doctor.getHospitalname());
        }
        if (doctor.getOfficeName() != null) {
            tv_office.setText(doctor.getOfficeName());
        }
        // Replaces the picture from the message when the doctor record has its own.
        if (doctor.getCover() != null) {
            Glide.with(this).load(PublicConstant.PHOTOSURLS + doctor.getCover()).crossFade().into(iv_pic);
        }
    }

    @Override
    public void onDefeated(String message) {
        if (message != null) {
            msg(message);
        }
    }
}
