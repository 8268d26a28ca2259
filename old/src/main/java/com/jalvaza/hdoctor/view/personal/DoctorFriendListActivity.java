/*
 * Lists friend requests from other doctors and sends an agree or refuse answer for a chosen one.
 * init runs once the views are bound, and it asks the presenter for the list; a pull-to-refresh
 * asks again. The DoctorFriendListView callbacks handle the replies. OnsuccessList fills
 * NotificationAdapter, and OnDefeated stops the spinner and shows the message. Each successful
 * answer shows its message and reloads the list so that the row shows the new state.
 */
package com.jalvaza.hdoctor.view.personal;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.FriendNotification;
import com.jalvaza.hdoctor.presenter.DoctorFriendListPresenter;
import com.jalvaza.hdoctor.view.viewinterface.DoctorFriendListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 好友申请：其他医生加我为好友的请求，未处理的可同意或拒绝。
 */
@EActivity(R.layout.activity_doctor_friend_list)
public class DoctorFriendListActivity extends BaseActivity implements DoctorFriendListView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * States sent with the answer: 2 the two are friends (the state the friend search shows as
     * 已经是好友), 3 refused.
     */
    static final String AGREE = "2";
    static final String REFUSE = "3";

    /**
     * Both views are bound by id before init runs; initView uses both, so they must not be touched
     * earlier.
     */
    @ViewById(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewById(R.id.rv_list)
    RecyclerView mRecyclerView;

    private DoctorFriendListPresenter doctorFriendListPresenter;
    private NotificationAdapter notificationAdapter;

    @AfterViews
    void init() {
        initToolbar();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitle("好友申请");
        doctorFriendListPresenter = new DoctorFriendListPresenter(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        notificationAdapter = new NotificationAdapter();
        mRecyclerView.setAdapter(notificationAdapter);
        // Row buttons report through the child-click listener, and the clicked view id picks the
        // state sent with the request id. For example, a tap on 同意 in the row of request 15 sends
        // ("15", "2").
        notificationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FriendNotification item = (FriendNotification) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.apply:
                        doctorFriendListPresenter.AddFriendConsentRejection(item.getId() + "", AGREE);
                        break;
                    case R.id.Refuse:
                        doctorFriendListPresenter.AddFriendConsentRejection(item.getId() + "", REFUSE);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // First load. onRefresh repeats the same request, and the call takes no page, so the whole
        // list comes at once.
        doctorFriendListPresenter.FriendNotification();
    }

    @Override
    public void onRefresh() {
        doctorFriendListPresenter.FriendNotification();
    }

    @Override
    public void OnsuccessList(AnotherResult<FriendNotification> friendNotification) {
        // The spinner is stopped on success and on failure alike, whether the load came from a
        // pull or from initData.
        mSwipeRefreshLayout.setRefreshing(false);
        notificationAdapter.setNewData(friendNotification.getList());
        // The check reads the adapter's data after it is replaced, so an empty reply shows the
        // notice.
        if (notificationAdapter.getData().isEmpty()) {
            msg("暂无好友申请");
        }
    }

    @Override
    public void OnDefeated(String s) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A null message only stops the spinner, with no toast.
        if (s != null) {
            msg(s);
        }
    }

    @Override
    public void OnsuccessRefuse(String s) {
        msg(s);
        // Reloads the list so that the refused request shows its new state.
        doctorFriendListPresenter.FriendNotification();
    }

    /**
     * The answer (either) was taken: the list is read again so the request shows as handled.
     */
    @Override
    public void OnsuccessApply(String s) {
        msg(s);
        doctorFriendListPresenter.FriendNotification();
    }

    /**
     * One request a row: the asking doctor's picture and name, with 同意/拒绝 while unanswered.
     */
    static class NotificationAdapter extends BaseQuickAdapter<FriendNotification, BaseViewHolder> {
        /**
         * Each row is built from item_friend_notification.
         */
        NotificationAdapter() {
            super(R.layout.item_friend_notification);
        }

        @Override
        protected void convert(BaseViewHolder helper, FriendNotification item) {
            // An empty string is set instead of null so that a recycled row never keeps the
            // previous row's name.
            helper.setText(R.id.tv_name, item.getRealName() != null ? item.getRealName() : "");
            // Without a cover, the pending load is cleared and the picture emptied; otherwise a
            // recycled row could show another doctor's picture.
            if (item.getCover() != null) {
                Glide.with(mContext).load(PublicConstant.PHOTOSURLS + item.getCover()).crossFade()
                        .into((RoundedImageView) helper.getView(R.id.friendlist_riv_pic));
            } else {
                Glide.clear((RoundedImageView) helper.getView(R.id.friendlist_riv_pic));
                ((RoundedImageView) helper.getView(R.id.friendlist_riv_pic)).setImageDrawable(null);
            }
            // Status 0 means unanswered, and both buttons show. Otherwise the text is read from
            // the status: "" + 2 equals AGREE and shows 已同意, while any other non-zero status, 3 or
            // not, shows 已拒绝.
            boolean open = item.getStatus() == 0;
            helper.setVisible(R.id.apply, open);
            helper.setVisible(R.id.Refuse, open);
            helper.setText(R.id.tv_status, open ? "请求添加你为好友" : (item.getStatus() + "").equals(AGREE) ? "已同意" : "已拒绝");
            // Child clicks are registered on every bind, even when the buttons are hidden, so that
            // onItemChildClick receives taps on them.
            helper.addOnClickListener(R.id.apply);
            helper.addOnClickListener(R.id.Refuse);
        }
    }
}
