package com.jalvaza.hdoctor.module.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.api.HttpClient;
import com.jalvaza.hdoctor.bean.patientlist.UnreadNumBean;
import com.jalvaza.hdoctor.glide.LoadImgUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.base.frame.OnModelAcceptChangeListener;
import lib.quasar.chat.ChatService;
import lib.quasar.context.BaseApp;
import lib.quasar.db.listener.OnDbChangeListener;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.manager.SharedPerferenceManager;
import lib.quasar.db.table.User;
import lib.quasar.recycler.BaseCommonAdapter;
import lib.quasar.recycler.holder.RecyclerHolder;
import lib.quasar.recycler.manager.CrashGridLayoutManager;

/**
 * 首页：头部是医生名片，中间是功能入口，底部是未读消息和新患者申请的提示
 */
public class NewHomeresenter implements BasePresenter {

    /**
     * 功能入口，下标即 NewHomeView.nextIntent 的参数
     */
    private static final List<String> MENU_NAMES = Arrays.asList("患者消息", "供体管理", "门诊时间", "移植患者", "我的数据", "医学文章");
    private static final int[] MENU_ICONS = {R.drawable.ic_home_menu0, R.drawable.ic_home_menu1, R.drawable.ic_home_menu2,
            R.drawable.ic_home_menu3, R.drawable.ic_home_menu4, R.drawable.ic_home_menu5};

    private RecyclerView recycler;
    private BroadcastReceiver messageReceiver;

    @Override
    public void recycler() {
        if (messageReceiver != null) {
            BaseApp.getContext().unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
    }

    public void initList(NewHomeView view, RecyclerView recycler) {
        if (view == null || recycler == null) return;
        this.recycler = recycler;

        BaseCommonAdapter<String> adapter = new BaseCommonAdapter<String>(MENU_NAMES, R.layout.fragment_home_new_menu) {
            @Override
            protected void onNext(RecyclerHolder holder, String model, int position) {
                view.setText(holder, R.id.home_menu_name, model);
                view.setImage(holder, R.id.home_menu_icon, MENU_ICONS[position]);
                holder.itemView.setOnClickListener(v -> view.nextIntent(position));
            }
        };

        view.setRecycler(recycler, adapter, new CrashGridLayoutManager(BaseApp.getContext(), 3));

        LayoutInflater inflater = LayoutInflater.from(recycler.getContext());
        adapter.addHead(inflater.inflate(R.layout.fragment_home_new_head, recycler, false));
        View foot = inflater.inflate(R.layout.fragment_home_new_hint, recycler, false);
        // 未读消息打开消息列表，新患者申请打开患者页面
        foot.findViewById(R.id.home_hint_msg).setOnClickListener(v -> view.nextIntent(0));
        foot.findViewById(R.id.home_hint_patient).setOnClickListener(v -> view.goPatient());
        adapter.addFoot(foot);

        refreshDoctorInfo(view);
    }

    /**
     * 收到新消息时刷新未读数
     */
    public void initMessageBroadcast(NewHomeView view, RecyclerView recycler) {
        if (messageReceiver != null) return;
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                view.refreshParent();
            }
        };
        ContextCompat.registerReceiver(BaseApp.getContext(), messageReceiver,
                new IntentFilter(ChatService.INTENT_NAME), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 医生名片：本地保存的医生信息
     */
    public void refreshDoctorInfo(NewHomeView view) {
        ImageView head = getHead(recycler, R.id.home_doctor_head);
        TextView name = getHead(recycler, R.id.home_doctor_name);
        TextView info = getHead(recycler, R.id.home_doctor_info);
        if (head == null || name == null || info == null) return;

        User user = DBManager.getInstance().syncGetUserModel();
        LoadImgUtil.loadUserIcon(head, user.getUrl(),
                Integer.valueOf(1).equals(user.getSex()) ? R.drawable.ic_comm_doctor_man : R.drawable.ic_comm_doctor_woman);
        view.setText(name, user.getReal_name());
        view.setText(info, BaseApp.getStrings(R.string.home_doctor_info, user.getHospital_name(), user.getOffice_name(), user.getPosition_name()));
    }

    /**
     * 从服务器更新医生信息，再刷新名片
     */
    public void doctorDetail(NewHomeView view) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", getDoctorId());
        params.put("user_type", "1");
        request(HttpClient.getSingleHolder().getHttpService().doctorDetail(createParams(params, "00010002")),
                new OnModelAcceptChangeListener<User>() {
                    @Override
                    public void modelSucc(User result, String resultCode) {
                        if (result == null) return;
                        // 合并到本地这一行，保留 clientid 等本地字段
                        DBManager.getInstance().asycUpdataUserModel(result, new OnDbChangeListener<User>() {
                            @Override
                            public void onSucc(User returnObj) {
                                refreshDoctorInfo(view);
                            }
                        });
                    }
                });
    }

    /**
     * 消息提示：服务器上的未读消息数，本地保存的新患者申请数
     */
    public void refreshMsgHintView(NewHomeView view, RecyclerView recycler) {
        TextView patientHint = getFoot(recycler, R.id.home_hint_patient);
        if (patientHint == null) return;
        view.setText(patientHint, BaseApp.getStrings(R.string.home_hint_patient, SharedPerferenceManager.getInstance().checkPendingNum()));

        Map<String, Object> params = new HashMap<>();
        params.put("userid", getDoctorId());
        params.put("user_type", "1");
        request(HttpClient.getSingleHolder().getHttpService().getMsgUnreadNum(createParams(params, "00090028")),
                new OnModelAcceptChangeListener<UnreadNumBean>() {
                    @Override
                    public void modelSucc(UnreadNumBean result, String resultCode) {
                        TextView msgHint = getFoot(recycler, R.id.home_hint_msg);
                        if (msgHint == null) return;
                        view.setText(msgHint, BaseApp.getStrings(R.string.home_hint_msg, result == null ? 0 : result.getNum()));
                    }
                });
    }
}
