/*
 * Lists the user's friend doctors page by page, with pull-to-refresh and load-more, and opens a
 * chat with a tapped friend. page holds the page last asked for: a refresh resets it to 1, a
 * load-more adds one, and both ask the presenter for that page. OnSuccess uses that page to
 * replace or append rows, and it ends paging on an empty page. onDefeated steps page back to where
 * it was before the failed request.
 */
package com.jalvaza.hdoctor.view.personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import chatui.ui.ChatActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.FriendsData;
import com.jalvaza.hdoctor.presenter.FriendPresenter;
import com.jalvaza.hdoctor.view.adapter.FriendAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的好友：好友医生按页列出，点一行与他聊天。FriendPresenter reports back to this class
 * itself. It has no generated subclass, so it binds its views in onCreate.
 */
public class FriendActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;

    private FriendPresenter friendPresenter;
    private FriendAdapter friendAdapter;
    /**
     * The page last requested, counting from 1; OnSuccess reads it to choose between replacing and
     * appending.
     */
    private int page = 1;
    /**
     * The value of page when the last refresh began, restored if that refresh fails.
     */
    private int pageBeforeRefresh = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        initToolbar();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitle("我的好友");
        friendPresenter = new FriendPresenter(this, this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        friendAdapter = new FriendAdapter();
        friendAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(friendAdapter);
        friendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FriendsData item = (FriendsData) adapter.getItem(position);
                // Chat needs the friend's chat user name; without one the tap does nothing.
                if (view.getId() == R.id.ll_chat && item.getBmobUserName() != null) {
                    startActivity(new Intent(FriendActivity.this, ChatActivity.class)
                            .putExtra("userId", item.getBmobUserName()));
                }
            }
        });
    }

    @Override
    protected void initData() {
        friendPresenter.FriendsListServer(page + "");
    }

    @Override
    public void onRefresh() {
        // Saved so that onDefeated can return to it. For example, at page 3 a refresh asks for
        // page 1; if it fails, page is 3 again, so the next load-more asks for 4.
        pageBeforeRefresh = page;
        page = 1;
        friendPresenter.FriendsListServer(page + "");
    }

    @Override
    public void onLoadMoreRequested() {
        // Moved forward before the request; a failure moves it back.
        page++;
        friendPresenter.FriendsListServer(page + "");
    }

    /**
     * Page 1 replaces the list, later pages are appended; an empty page ends the paging.
     */
    public void OnSuccess(AnotherResult<FriendsData> friendsData) {
        mSwipeRefreshLayout.setRefreshing(false);
        List<FriendsData> list = new ArrayList<>();
        // A null list counts as empty, so the adapter never gets null and paging ends.
        if (friendsData.getList() != null) {
            list.addAll(friendsData.getList());
        }
        // A refresh (page 1) replaces everything; a load-more result at page 2 or later is
        // appended.
        if (page == 1) {
            friendAdapter.setNewData(list);
        } else {
            friendAdapter.addData(list);
        }
        if (list.isEmpty()) {
            friendAdapter.loadMoreEnd();
        } else {
            friendAdapter.loadMoreComplete();
        }
    }

    public void onDefeated(String s) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A failure above page 1 can only come from a load-more, so the increment is undone, e.g.
        // 4 back to 3. At page 1, the refresh or the first load failed, and the saved page
        // returns.
        if (page > 1) {
            page--;
        } else {
            page = pageBeforeRefresh;
        }
        // Clears the load-more state so that scrolling can trigger another load-more.
        friendAdapter.loadMoreComplete();
        if (s != null) {
            msg(s);
        }
    }
}
