/*
 * A form that creates a team from a required name and an optional description, submitted from the
 * toolbar menu through a TeamPresenter. The presenter answers through the TeamView callbacks:
 * OnSuccess shows a message and closes the form, and onDefeated shows the error text.
 */
package com.jalvaza.hdoctor.view.Team;

import android.widget.EditText;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.FriendsData;
import com.jalvaza.hdoctor.model.medicalmodel.GetTeamListBean;
import com.jalvaza.hdoctor.model.medicalmodel.TeamBean;
import com.jalvaza.hdoctor.presenter.TeamPresenter;
import com.jalvaza.hdoctor.view.viewinterface.TeamView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

/**
 * 创建团队：团队名称和简介。
 */
@EActivity(R.layout.activity_found_team)
@OptionsMenu(R.menu.menu_r_submit)
public class FoundTeamActivity extends BaseActivity implements TeamView {

    @ViewById(R.id.et_teamname)
    EditText et_teamname;

    @ViewById(R.id.et_teamdesc)
    EditText et_teamdesc;

    private TeamPresenter teamPresenter;

    @AfterViews
    void init() {
        initToolbar();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // The presenter is created in initView, which init runs once the views are bound.
        teamPresenter = new TeamPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @OptionsItem(R.id.action_submit)
    void action_submit() {
        // Both fields are trimmed, so a name of only spaces counts as empty.
        String teamname = et_teamname.getText().toString().trim();
        String desc = et_teamdesc.getText().toString().trim();
        // When ISEmpty reports the name empty, submission stops before the presenter is called.
        if (ISEmpty("请输入团队名称", teamname))
            return;
        // 依次为：名称、简介、封面、聊天群名（此处不建聊天群，后两项为空）
        teamPresenter.LXT_AddTeamInfo(teamname, desc, "", "");
    }

    /**
     * 创建成功时收到新团队的id。
     */
    @Override
    public void OnSuccess(String id) {
        msg("创建成功");
        // Closing after success returns to the screen that opened the form.
        finish();
    }

    @Override
    public void onDefeated(String errorMsg) {
        // On failure the form stays open with its text, so the user can submit again.
        msg(errorMsg);
    }

    @Override
    public void QueryTeamList(AnotherResult<TeamBean> datas) {

    }

    @Override
    public void QueryTeamItemList(AnotherResult<GetTeamListBean> datas) {

    }

    @Override
    public void QuerFriendsList(AnotherResult<FriendsData> datas) {

    }

    @Override
    public void OnOnCreateSuccess(String code) {

    }
}
