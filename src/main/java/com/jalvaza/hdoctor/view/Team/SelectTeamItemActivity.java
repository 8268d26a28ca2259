/*
 * Lets the user pick friends from a contact list grouped by index letter and adds them to a team.
 * TeamPresenter.FriendsListServer asks for page 1 of friends; QuerFriendsList sorts the reply by
 * index with "#" last and hands it to ContactsAdapter, whose check map records the picks. On
 * submit, the checked friends' chat usernames are added on a background thread to the chat group
 * given by the TeanContent extra, and only then are their ids sent to LXT_AddTeamMemberInfo for
 * TeanName. OnSuccess closes the screen.
 */
package com.jalvaza.hdoctor.view.Team;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.FriendsData;
import com.jalvaza.hdoctor.model.medicalmodel.GetTeamListBean;
import com.jalvaza.hdoctor.model.medicalmodel.TeamBean;
import com.jalvaza.hdoctor.presenter.TeamPresenter;
import com.jalvaza.hdoctor.view.adapter.ContactsAdapter;
import com.jalvaza.hdoctor.view.viewinterface.TeamView;
import com.jalvaza.hdoctor.widght.SideBarView;
import com.vise.log.ViseLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_select_team_item)
@OptionsMenu(R.menu.menu_r_submit)
public class SelectTeamItemActivity extends BaseActivity implements TeamView {
    @ViewById(R.id.rv_contacts)
    RecyclerView rv_contacts;
    @ViewById(R.id.side_bar)
    SideBarView side_bar;
    private List<FriendsData> contacts;//数据列表
    /**
     * mTempList is handed to ContactsAdapter and is the list the side bar searches; it is created
     * in initData.
     */
    private List<FriendsData> mTempList;
    boolean first=true;
    ContactsAdapter adpAdapter;
    /**
     * Usernames for the chat SDK, rebuilt on each submit before the background thread reads them.
     */
    String[] newmembers=null;

    /**
     * Comma-separated ids of the checked friends, rebuilt on each submit and sent to
     * LXT_AddTeamMemberInfo.
     */
    String datas="";

    /**
     * TeanContent is used as the chat group id and TeanName as the team argument of the add-member
     * request.
     */
    @Extra
    String TeanName;
    @Extra
    String TeanContent;


    private HashSet<String> joblist=null;
    /**
     * Reused by getChatUsername, which clears it on every call and returns this same list.
     */
    List<String> members = new ArrayList<>();

    private TeamPresenter teamPresenter;

    /**
     * Holds every friends reply received; each QuerFriendsList call appends to it and re-sorts the
     * whole list.
     */
    List<FriendsData> mDatas = new ArrayList<FriendsData>();

    @AfterViews
    void init(){
        initToolbar();
        // initData runs first so that mTempList exists before the friends request made in initView
        // can return a reply that hands it to ContactsAdapter.
        initData();
        initView();
    }
    @Override
    protected void initView() {
        teamPresenter=new TeamPresenter(this);
        // Friends are fetched for page "1" only; rv_contacts gets its layout manager and adapter
        // once the reply arrives.
        teamPresenter.FriendsListServer("1");
        side_bar = (SideBarView) findViewById(R.id.side_bar);
        side_bar.setOnSelectIndexItemListener(new SideBarView.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // 该字母首次出现的位置
                for (int i = 0; i < mTempList.size(); i++) {
                    // The first row whose index equals the touched letter is scrolled to the top;
                    // if none matches, the list does not move.
                    if (mTempList.get(i).getIndex().equals(index)) {
                        LinearLayoutManager mLayoutManager =
                                (LinearLayoutManager) rv_contacts.getLayoutManager();
                        mLayoutManager.scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
    }
    @Override
    protected void initData() {
        mTempList=new ArrayList<>();
    }


    @OptionsItem(R.id.action_submit)
    public void action_submit(){
        //添加选中的群成员
        List<String> usernames=getChatUsername();
        // Copies the checked usernames into an array, the form addUsersToGroup takes.
        newmembers = new String[usernames.size()];
        for(int i=0;i<usernames.size();i++){
            newmembers[i]=usernames.get(i);
        }

        // With nothing checked the screen simply closes and no request is made.
        if(newmembers.length>0&&newmembers!=null) {
            ViseLog.d(usernames.size());

            getResources().getString(R.string.Add_group_members_fail);
            // getID fills joblist with the checked friends' ids; the loop then joins them and
            // drops the trailing comma, e.g. ids 4 and 9 give "4,9" in HashSet order.
            getID();
            datas = "";
            if (joblist != null && joblist.size() != 0) {
                for (String value : joblist) {
                    datas += value + ",";
                }
                datas = datas.substring(0, datas.length() - 1);
            }
            // The SDK call runs off the UI thread; both outcomes are posted back with
            // runOnUiThread before calling the presenter or msg.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // 调用sdk的添加群成员方法
                        EMClient.getInstance().groupManager().addUsersToGroup(TeanContent, newmembers);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // The team-membership request is sent only after the chat group
                                // has accepted the new users.
                                teamPresenter.LXT_AddTeamMemberInfo(TeanName, datas);
                            }
                        });
                    } catch (final HyphenateException e) {
                        // On HyphenateException the team is not updated and a failure message is shown.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                msg(getResources().getString(R.string.Add_group_members_fail));
                            }
                        });
                    }
                }
            }).start();
        }else{
            finish();
        }
    }
    /**
     * 获取选中users的id
     */
    public StringBuffer getID() {
        StringBuffer suggestIds = new StringBuffer();
        // joblist is replaced on every call, so it holds only the current selection, and duplicate
        // ids collapse in the HashSet.
        joblist = new HashSet<>();
        Map<Integer, Boolean> stringBooleanMap = adpAdapter.getCheckMap();
        int totalItemCount = adpAdapter.getItemCount();
        for(int i=0;i<totalItemCount;i++){//遍历
            int pos=i-(totalItemCount-adpAdapter.getItemCount());
            // The check map is keyed by adapter position; a missing key counts as unchecked.
            if (stringBooleanMap.get(i) != null && stringBooleanMap.get(i)) {//返回bealean值为checked
                FriendsData contacts = adpAdapter.getItemData(pos);
                if (first) {
                    first = false;
                }
                joblist.add(contacts.getId()+"");
                ViseLog.d("getID"+joblist.size());

            }
        }
        return suggestIds;
    }

    public List<String> getChatUsername() {
        members.clear();
        // Until the friends reply has created the adapter there is nothing to pick, so an empty
        // list comes back and submit closes the screen.
        if (adpAdapter == null) {
            return members;
        }
        Map<Integer, Boolean> stringBooleanMap = adpAdapter.getCheckMap();
        int count = adpAdapter.getItemCount();
        ViseLog.d("count",count);
        for(int i=0;i<count;i++){//遍历
            int pos=i-(count-adpAdapter.getItemCount());
            if (stringBooleanMap.get(i) != null && stringBooleanMap.get(i)) {//返回bealean值为checked
                FriendsData contacts = adpAdapter.getItemData(pos);
                Log.i("tag---------------", contacts.getBmobUserName());
                members.add(contacts.getBmobUserName());
            }
        }
        return members;
    }

    @Override
    public void OnSuccess(String code) {
        // Only that exact code shows the success message; the screen closes after any reply.
        if (code.equals("0x00000000")) {

            msg("成功");
        }
        finish();
    }

    @Override
    public void OnOnCreateSuccess(String code) {

    }

    @Override
    public void onDefeated(String errorMsg) {

    }

    @Override
    public void QueryTeamList(AnotherResult<TeamBean> datas) {

    }

    @Override
    public void QueryTeamItemList(AnotherResult<GetTeamListBean> datas) {


    }

    @Override
    public void QuerFriendsList(AnotherResult<FriendsData> datas) {

        if(datas!=null){
            // Each reply is appended, then the whole list is re-sorted and a new ContactsAdapter
            // replaces the old one.
            mDatas.addAll(datas.getList());
            rv_contacts.setLayoutManager(new LinearLayoutManager(this));
            // 根据a-z进行排序源数据
            Collections.sort(mDatas, new Comparator<FriendsData>() {
                @Override
                public int compare(FriendsData lhs, FriendsData rhs) {
                    // Equal indexes tie, "#" sorts after every other index, and the rest compare
                    // as strings; e.g. "#", "B", "A" become "A", "B", "#".
                    if (lhs.getIndex().equals(rhs.getIndex())) {
                        return 0;
                    }
                    if (rhs.getIndex().equals("#")) {
                        return -1;
                    } else if (lhs.getIndex().equals("#")) {
                        return 1;
                    }
                    return lhs.getIndex().compareTo(rhs.getIndex());
                }
            });
            // The adapter also receives mTempList, the list the side bar searches.
            adpAdapter=new ContactsAdapter(mDatas,mTempList,this);
            ViseLog.d(mDatas.size());
            rv_contacts.setAdapter(adpAdapter);

            side_bar = (SideBarView) findViewById(R.id.side_bar);
        }

    }
}
