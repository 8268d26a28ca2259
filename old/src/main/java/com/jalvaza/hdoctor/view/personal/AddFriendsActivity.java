package com.jalvaza.hdoctor.view.personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.model.medicalmodel.QueryFriend;
import com.jalvaza.hdoctor.presenter.AddFriendsPresenter;
import com.jalvaza.hdoctor.view.adapter.AddFriendsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加好友：按手机号查找医生，向他发出好友请求。AddFriendsPresenter reports back to this
 * class itself. It has no generated subclass, so it binds its views in onCreate.
 */
public class AddFriendsActivity extends BaseActivity {

    EditText et_phone;
    Button btn_search;
    RecyclerView mRecyclerView;

    private AddFriendsPresenter addFriendsPresenter;
    private AddFriendsAdapter addFriendsAdapter;
    /**
     * The phone number of the last search, asked again after a request is sent.
     */
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friends);
        et_phone = (EditText) findViewById(R.id.et_phone);
        btn_search = (Button) findViewById(R.id.btn_search);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        initToolbar();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitle("添加好友");
        addFriendsPresenter = new AddFriendsPresenter(this, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        addFriendsAdapter = new AddFriendsAdapter();
        mRecyclerView.setAdapter(addFriendsAdapter);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = et_phone.getText().toString().trim();
                if (ISEmpty("请输入手机号", text)) {
                    return;
                }
                phone = text;
                addFriendsPresenter.GetFriendList(phone);
            }
        });
        addFriendsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                QueryFriend item = (QueryFriend) adapter.getItem(position);
                if (view.getId() == R.id.addFriend) {
                    addFriendsPresenter.AddFriends(item.getList().getId() + "");
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * The doctor found for the phone number, with the state of a request to him.
     */
    public void OnSuccess(QueryFriend queryFriend) {
        List<QueryFriend> list = new ArrayList<>();
        list.add(queryFriend);
        addFriendsAdapter.setNewData(list);
    }

    /**
     * The request was sent: the search is asked again so the row shows it waiting.
     */
    public void OnSuccess(String msg) {
        msg(msg);
        addFriendsPresenter.GetFriendList(phone);
    }
}
