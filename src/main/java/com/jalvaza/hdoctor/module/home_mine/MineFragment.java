/*
 * Drives the personal-centre fragment. At setup the presenter wires five click targets in the
 * layout so that each calls clickItem with a fixed index from 0 to 4. On every resume the
 * presenter reloads the stored user into the header. clickItem maps each index to a destination:
 * index 0 opens a web page and the others open activities.
 */
package com.jalvaza.hdoctor.module.home_mine;

import android.content.Intent;
import android.view.View;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.module.doctor_detail.DoctorDetailActivity;
import com.jalvaza.hdoctor.module.mine_about.AboutActivity;
import com.jalvaza.hdoctor.module.mine_feedback.MineFeedbackActivity;
import com.jalvaza.hdoctor.module.mine_setting.MineSettingActivity;
import com.jalvaza.hdoctor.module.web.WebActivity;

import lib.quasar.base.frame.BaseFragment;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.manager.SharedPerferenceManager;
import lib.quasar.db.table.User;

public class MineFragment extends BaseFragment<MinePresenter> implements MineView {
    @Override
    public int initView() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initDataLocal() {
        super.initDataLocal();
        // The presenter finds its views through getRootView, so this call needs the fragment's
        // view to exist already.
        getPresenter().initList(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume means the header shows any change to the stored user made
        // while another screen was on top.
        getPresenter().refreshUserInfo(this);
    }

    @Override
    public View getRootView() {
        // getView is null before the fragment's view is created, and both presenter methods depend
        // on this root for every lookup.
        return getView();
    }

    @Override
    public void clickItem(int position) {
        // Indices outside 0 to 4 match no case and do nothing.
        switch (position) {
            // 收藏
            case 0:
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("WEB_TITLE", "我的收藏");
                User user = DBManager.getInstance().syncGetUserModel();
                // The page URL is the stored server base plus the collect page and its query; for
                // doctor id 42 the query is userid=42&user_type=1.
                intent.putExtra("WEB_URL", SharedPerferenceManager.getInstance().getServerUrl() + "community/collect.html?userid=" + user.getDoctorid() + "&user_type=1");
                goNext(intent);
                break;
            // 个人信息
            case 1:
                goNext(DoctorDetailActivity.class);
                break;
            // 意见反馈
            case 2:
                goNext(MineFeedbackActivity.class);
                break;
            // 设置
            case 3:
                goNext(MineSettingActivity.class);
                break;
            // 关于
            case 4:
                goNext(AboutActivity.class);
                break;
        }
    }
}
