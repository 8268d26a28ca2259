/*
 * Shows the user's teams in a paged RecyclerView with pull-to-refresh and load-more. Requests go
 * through TeamPresenter.LXT_SelectTeamMemberInfo with the current page as a string, and replies
 * come back through the TeamView callbacks: QueryTeamList replaces or appends items depending on
 * whether page is 1, and onDefeated rolls the page back. The page field is the shared state;
 * onRefresh resets it to 1 and onLoadMoreRequested advances it before each request. Tapping a
 * row's child view opens a group chat for that team, and the add action opens FoundTeamActivity_.
 */
package com.jalvaza.hdoctor.view.Team;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import chatui.ui.ChatActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.FriendsData;
import com.jalvaza.hdoctor.model.medicalmodel.GetTeamListBean;
import com.jalvaza.hdoctor.model.medicalmodel.TeamBean;
import com.jalvaza.hdoctor.presenter.TeamPresenter;
import com.jalvaza.hdoctor.view.adapter.MyTeamAdapter;
import com.jalvaza.hdoctor.view.viewinterface.TeamView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_myteam)
@OptionsMenu(R.menu.menu_team)
public class MyteamActivity extends BaseActivity implements TeamView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{

    @ViewById(R.id.rv_list)
    RecyclerView mRecyclerView;

    @ViewById(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    private MyTeamAdapter teamAdapter;


    private TeamPresenter teamPresenter;

    /**
     * Page number of the latest request, starting at 1; a reply while it is 1 replaces the list,
     * any higher value appends.
     */
    private int page =1;

    /**
     * Set when a later page comes back empty. QueryTeamList then ends load-more instead of
     * completing it.
     */
    private boolean onLoadMore=false;

    /**
     * initView creates teamAdapter, which the presenter's reply is written into, so it runs before
     * initData issues the first request.
     */
    @AfterViews
    void init(){
        initToolbar();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        swipeLayout.setOnRefreshListener(this);
        //初始化SwipeRefreshLayout颜色
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        //初始化RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
    }

    public void initAdapter() {
        teamAdapter = new MyTeamAdapter();
        // Registers this activity as the load-more listener for the list, so reaching the end of
        // the list calls onLoadMoreRequested.
        teamAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mRecyclerView.setAdapter(teamAdapter);

        // Child-view clicks, not whole-row clicks, open the chat: chatType 2, the team id as a
        // string, and the team's group name passed as userId.
        teamAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TeamBean teamBean=(TeamBean)adapter.getItem(position);
                Intent intent =new Intent(MyteamActivity.this, ChatActivity.class);
                intent.putExtra("chatType",2);
                intent.putExtra("teamID",""+teamBean.getId());

                msg(""+teamBean.getId());

                intent.putExtra("userId",teamBean.getBmobTeamName());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter only exists from here on, so refresh and load-more depend on init having
        // run; the first request is always page 1.
        teamPresenter=new TeamPresenter(this);
        //初始化
        teamPresenter.LXT_SelectTeamMemberInfo(""+page);
    }

    @OptionsItem(R.id.action_addteam)
    public void action_addteam(){
        //跳转
        FoundTeamActivity_.intent(this).start();
    }

    @Override
    public void QueryTeamList(AnotherResult<TeamBean> datas) {
        // A null reply leaves both the list and the load-more state untouched.
        if(datas!=null){
            // Example: after a refresh page is 1, so the reply replaces every item; after two
            // load-mores page is 3 and the reply is appended.
            if(page==1){
                teamAdapter.setNewData(datas.getList());
                onLoadMore=false;
            }else{
                teamAdapter.addData(datas.getList());
                // Once set, the flag stays true until a page-1 reply clears it, so every later
                // append ends load-more with loadMoreEnd instead of completing it.
                if(datas.getList().size()==0){
                    onLoadMore=true;
                }
                if (onLoadMore) {
                    teamAdapter.loadMoreEnd();
                } else {
                    teamAdapter.loadMoreComplete();
                }
            }
            teamAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void QueryTeamItemList(AnotherResult<GetTeamListBean> datas) {

    }

    @Override
    public void QuerFriendsList(AnotherResult<FriendsData> datas) {

    }

    @Override
    public void onRefresh() {
        //刷新时关闭loadmore功能
        page=1;
        teamPresenter.LXT_SelectTeamMemberInfo(""+page);
        teamAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
                //刷新完成后开启loadmore功能
                teamAdapter.setEnableLoadMore(true);
            }
        }, PublicConstant.delayMillis);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, so QueryTeamList sees page > 1 and appends.
        page++;
        teamPresenter.LXT_SelectTeamMemberInfo(""+page);
        // QueryTeamList ends or completes load-more once the reply has arrived.
    }

    @Override
    public void onDefeated(String errorMsg) {
        // A failed later page is requested again on the next load-more.
        if (page > 1) {
            // loadMoreComplete clears the loading footer so the user can scroll again; a page-1
            // failure changes neither page nor the list.
            page--;
            teamAdapter.loadMoreComplete();
        }
    }

    @Override
    public void OnSuccess(String code) {

    }

    @Override
    public void OnOnCreateSuccess(String code) {

    }
}
