/*
 * Lists the members of team teamID and lets the user remove or add them. TeamPresenter fetches the
 * members, and QueryTeamItemList refills mlist in place, the same list the adapter shows. A long
 * click asks for confirmation and then asks the presenter to remove that member; OnSuccess with
 * the matching code refetches. Coming back to this screen with onRestart, for example from the add
 * screen, refetches as well.
 */
package com.jalvaza.hdoctor.view.Team;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.chy.srlibrary.slistview.SMListView;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.FriendsData;
import com.jalvaza.hdoctor.model.medicalmodel.GetTeamListBean;
import com.jalvaza.hdoctor.model.medicalmodel.TeamBean;
import com.jalvaza.hdoctor.presenter.TeamPresenter;
import com.jalvaza.hdoctor.view.adapter.StringDataAdapter;
import com.jalvaza.hdoctor.view.viewinterface.TeamView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

/**
 * 团队成员：列出 teamID 的成员，长按移出团队，菜单添加成员（ChatGroupID 是团队的聊天群）。
 */
@EActivity(R.layout.activity_item_team_info)
@OptionsMenu(R.menu.menu_addteamitem)
public class ItemTeamInfoActivity extends BaseActivity implements TeamView {

    @Extra
    String teamID;
    @Extra
    String ChatGroupID;

    @ViewById(R.id.lv_swipe_menu)
    SMListView lv_swipe_menu;

    private TeamPresenter teamPresenter;
    private StringDataAdapter adapter;
    /**
     * The adapter holds this list object, so it must be cleared and refilled, never replaced, or
     * the rows would stop updating.
     */
    private List<GetTeamListBean> mlist = new ArrayList<>();

    @AfterViews
    void init() {
        initToolbar();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        teamPresenter = new TeamPresenter(this);
        adapter = new StringDataAdapter(this, mlist);
        lv_swipe_menu.setAdapter(adapter);
        lv_swipe_menu.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The member is read now, so the dialog's button acts on the row that was
                // long-pressed even if mlist is refilled before the user confirms.
                final GetTeamListBean member = mlist.get(position);
                new AlertDialog.Builder(ItemTeamInfoActivity.this)
                        .setTitle("确定将" + member.getRealname() + "移出团队吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The member's id is turned into a string by concatenation for the
                                // presenter call.
                                teamPresenter.LXT_KickOutTeamMember(teamID, member.getId() + "");
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                // Returning true consumes the long click, so no ordinary item click follows it.
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // Each call sends a new request, and the members arrive later in QueryTeamItemList.
        teamPresenter.LXT_ViewTeamMembers(teamID, "1");
    }

    /**
     * 添加成员后回到这里时重新取成员。
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart does not run on the first start, so the first load comes only from init, and
        // each return to this screen loads once more.
        initData();
    }

    @OptionsItem(R.id.action_addteamitem)
    void action_addteamitem() {
        // teamID and ChatGroupID reach the add screen through the builder methods TeanName and
        // TeanContent.
        SelectTeamItemActivity_.intent(this).TeanName(teamID).TeanContent(ChatGroupID).start();
    }

    @Override
    public void QueryTeamItemList(AnotherResult<GetTeamListBean> datas) {
        // A null result leaves the current rows as they are.
        if (datas != null) {
            mlist.clear();
            mlist.addAll(datas.getList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void OnSuccess(String code) {
        // 移出成员成功后重新取成员
        if (code.equals("0x00000000")) {
            msg("成功");
            initData();
        }
    }

    @Override
    public void onDefeated(String errorMsg) {
        msg(errorMsg);
    }

    @Override
    public void QueryTeamList(AnotherResult<TeamBean> datas) {

    }

    @Override
    public void QuerFriendsList(AnotherResult<FriendsData> datas) {

    }

    @Override
    public void OnOnCreateSuccess(String code) {

    }
}
