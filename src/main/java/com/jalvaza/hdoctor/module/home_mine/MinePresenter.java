/*
 * Holds the profile screen's view logic and keeps no state. initList attaches click listeners that
 * report fixed indices back to the view. refreshUserInfo reads the stored user from the database
 * and fills the avatar, name and account fields. Both methods resolve views through
 * MineView.getRootView, so they need the fragment's view to exist.
 */
package com.jalvaza.hdoctor.module.home_mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.glide.LoadImgUtil;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.context.BaseApp;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.table.User;

public class MinePresenter implements BasePresenter {
    @Override
    public void recycler() {

    }

    public void initList(MineView view) {
        // These indices are the contract with MineFragment.clickItem: 0 is collection, 1 profile
        // info, 2 feedback, 3 settings and 4 about.
        view.getRootView().findViewById(R.id.item_collection).setOnClickListener((View v) -> view.clickItem(0));
        view.getRootView().findViewById(R.id.info_container).setOnClickListener((View v) -> view.clickItem(1));
        view.getRootView().findViewById(R.id.item_container0).setOnClickListener((View v) -> view.clickItem(2));
        view.getRootView().findViewById(R.id.item_container1).setOnClickListener((View v) -> view.clickItem(3));
        view.getRootView().findViewById(R.id.item_container2).setOnClickListener((View v) -> view.clickItem(4));
    }

    public void refreshUserInfo(MineView view) {
        ImageView userHeader = (ImageView) view.getRootView().findViewById(R.id.user_header);
        TextView userName = (TextView) view.getRootView().findViewById(R.id.user_name);
        TextView userAccount = (TextView) view.getRootView().findViewById(R.id.user_account);

        User doctorModel = DBManager.getInstance().syncGetUserModel();

        // Only the exact value 男 picks the male placeholder; any other value, null included, falls
        // through to the female one.
        if ("男".equals(doctorModel.getSexs())) {
            LoadImgUtil.loadUserIcon(userHeader, doctorModel.getUrl(), R.drawable.ic_comm_doctor_man);
        } else {
            LoadImgUtil.loadUserIcon(userHeader, doctorModel.getUrl(), R.drawable.ic_comm_doctor_woman);
        }

        // An empty or null name sets the text explicitly, so the field never keeps text from an
        // earlier refresh.
        if (TextUtils.isEmpty(doctorModel.getReal_name())) {
            userName.setText("");
        } else {
            userName.setText(doctorModel.getReal_name());
        }

        if (TextUtils.isEmpty(doctorModel.getPhone())) {
            // A missing phone still fills the account format string, only with nothing in place of
            // the number.
            userAccount.setText(BaseApp.getContext().getString(R.string.account, ""));
        } else {
            userAccount.setText(BaseApp.getContext().getString(R.string.account, doctorModel.getPhone()));
        }
    }
}
