/*
 * Runs the doctor's home screen: a carousel, three count badges, the clinic-hours text, the avatar
 * and office name, and a list of recent messages with look, accept, refuse and view actions. init
 * runs once the views are bound. It registers with EventBus and builds the presenters and adapter.
 * Each onResume then requests messages, counts and visit info and checks for an app update.
 * Results come back through the ConsultView, MessageView and UpdateView callbacks here. Message
 * clicks store messageId and patintid, which AddSuccess and UpdateSuccess read later, so those
 * callbacks act on the message clicked last.
 */
package com.jalvaza.hdoctor.view.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvaza.hdoctor.Event.ApplyEvent;
import com.jalvaza.hdoctor.Event.DataNum;
import com.jalvaza.hdoctor.Event.NumEvent;
import com.jalvaza.hdoctor.Event.PatientNumEvent;
import com.jalvaza.hdoctor.Event.UpdatalistEvent;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseFragment;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.BasicData.MyPatientinfodb;
import com.jalvaza.hdoctor.model.NetworkData.GetAmendVisitInfo;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataHeadResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.CarouselInfo;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.model.medicalmodel.GetUserLatestMessage;
import com.jalvaza.hdoctor.model.medicalmodel.MedicalInformationsList;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.model.medicalmodel.UpdateEdition;
import com.jalvaza.hdoctor.network.RetrofitConnection;
import com.jalvaza.hdoctor.presenter.ConsultPresenter;
import com.jalvaza.hdoctor.presenter.MessagePersenter;
import com.jalvaza.hdoctor.presenter.PatientinfoPresenter;
import com.jalvaza.hdoctor.utils.GlideImageLoader;
import com.jalvaza.hdoctor.utils.SystemTool;
import com.jalvaza.hdoctor.utils.TimeZoneUtil;
import com.jalvaza.hdoctor.utils.VisitUtils;
import com.jalvaza.hdoctor.view.CommunityFragment.CounsultWebViewActivity_;
import com.jalvaza.hdoctor.view.MainActivity_;
import com.jalvaza.hdoctor.view.Team.MyteamActivity_;
import com.jalvaza.hdoctor.view.adapter.MessageAdapter;
import com.jalvaza.hdoctor.view.patient.RecordListActivity_;
import com.jalvaza.hdoctor.view.personal.DoctorFriendListActivity_;
import com.jalvaza.hdoctor.view.personal.MessageActivity_;
import com.jalvaza.hdoctor.view.personal.MyDataActivity_;
import com.jalvaza.hdoctor.view.personal.PersonalActivity_;
import com.jalvaza.hdoctor.view.personal.VersionUpdateActivity_;
import com.jalvaza.hdoctor.view.viewinterface.ConsultView;
import com.jalvaza.hdoctor.view.viewinterface.MessageView;
import com.jalvaza.hdoctor.view.viewinterface.UpdateView;
import com.vise.log.ViseLog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.crud.DataSupport;

@EFragment(R.layout.fragment_home)
public class HomeFragment extends BaseFragment implements ConsultView, MessageView, UpdateView {

     /**
      * Server version info, stored only when it is newer than the installed version code; handed
      * to the update screen if the user confirms the dialog.
      */
     UpdateEdition updata;
    @ViewById(R.id.tv_title)
    TextView tv_title;
    @ViewById(R.id.iv_right)
    ImageView iv_right;
    @ViewById(R.id.banner_home)
    Banner banner;
    @ViewById(R.id.rv_list)
    RecyclerView mRecyclerView;
    @ViewById(R.id.home_headimg)
    RoundedImageView home_headimg;
    @ViewById(R.id.home_name)
    TextView home_name;
    @ViewById(R.id.home_visit)
    TextView home_visit;
    @ViewById(R.id.patinetNum)
    TextView patinetNum;
    @ViewById(R.id.pharmacyNum)
    TextView pharmacyNum;
    @ViewById(R.id.diagnosticNum)
    TextView diagnosticNum;
    @ViewById(R.id.ll_patientNum)
    LinearLayout ll_patientNum;
    /**
     * Banner image URLs, each built from PHOTOSURLS plus a carousel cover; cleared and rebuilt on
     * every carousel response.
     */
    List<String> list = new ArrayList<>();
    private ConsultPresenter consultPresenter;
    private MessagePersenter messagePersenter;
    private MessageAdapter messageAdapter;
    private PatientinfoPresenter patientinfoPresenter;
    /**
     * Sent as a string with each message request; nothing in this class changes it from 1.
     */
    private int page = 1;
    /**
     * Once true, no later update check on this instance shows the dialog again, even though
     * PostEdition runs on every resume.
     */
    boolean isupdate = false;
    /**
     * 拒绝理由
     */
    String input;
    /**
     * 消息id
     */
    String messageId;
    /**
     * Sender id of the message clicked last. AddSuccess and UpdateSuccess use it to find the local
     * patient rows to change.
     */
    String patintid;

    @AfterViews
    void init() {
        // Registers only when not already registered, so running init again does not add a second
        // EventBus registration; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must come first because initData calls consultPresenter, which initView
        // creates.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        iv_right.setVisibility(View.GONE);
        tv_title.setText("首页");
        // onResume, the click handlers and the EventBus handlers all use these presenters, so they
        // stay null until init has run.
        consultPresenter = new ConsultPresenter(this);
        messagePersenter = new MessagePersenter(this);
        patientinfoPresenter = new PatientinfoPresenter(this, getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageAdapter = new MessageAdapter(getActivity());
        initAdapter();
    }

    @Click(R.id.ll_patientNum)
    public void ll_patientNum() {
        MainActivity_.intent(this).id("3").start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init so EventBus stops delivering to this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The three requests run independently; their answers arrive in OnSuccess, OnDataNum and
        // OnVisitinfo, in any order.
        messagePersenter.LXT_GetUserLatestMessage(page + "");
        messagePersenter.LXT_GET_DiagnoseCountAndPrescriptionEditHistoryCount();
        messagePersenter.GetAmendVisitinfo();
        // Without doctor info, the name and avatar keep whatever they showed before; a null office
        // name shows placeholder text, and the avatar loads only when a cover path exists.
        DoctorinfoData data = MainApplication.getInstance().getDoctorInfo();
        if (data != null) {
            if (data.getOfficeName() != null) {
                home_name.setText(data.getOfficeName());
            } else {
                home_name.setText("未设置");
            }

            if (data.getCover() != null) {
                Glide.with(getActivity())
                        .load(PublicConstant.PHOTOSURLS + data.getCover())
                        .crossFade()
                        .into(home_headimg);
            }
        }
        // Runs on every resume; isupdate keeps the prompt from repeating.
        PostEdition();
    }

    public void PostEdition() {
        ViseLog.d("enter");
        // The request runs on the io scheduler and is observed on the main thread, so onNext can
        // build a dialog directly.
        RetrofitConnection.getBasicDataUrls().UpApp(PublicConstant.USERTYPE_DOCTOR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DataHeadResult<UpdateEdition>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull DataHeadResult<UpdateEdition> data) {
                        // The version must be non-null and non-empty, and it is parsed as an
                        // integer. Example: a server version "12" with installed code 11 shows the
                        // prompt; "11" or lower does nothing.
                        if (data.getData() != null && data.getData().getVersion() != null && data.getData().getVersion().length() > 0) {
                            if (Integer.parseInt(data.getData().getVersion()) > SystemTool.getAppVersionCode(getActivity())) {
                                updata = data.getData();
                                if (!isupdate) {
                                    ViseLog.d("更新");
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle("版本升级提醒");
                                    builder.setMessage("当前有新版本是否升级?");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            VersionUpdateActivity_.intent(getActivity()).updata(updata).start();
                                        }
                                    });
                                    builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    builder.show();
                                    // Set only after the dialog is shown, so a version that is not
                                    // newer never blocks a later prompt.
                                    isupdate = true;
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Click(R.id.ll_visit)
    public void ll_visit() {
        PersonalActivity_.intent(this).start();
    }

    @Click(R.id.ll_offe)
    public void ll_offe() {
        PersonalActivity_.intent(this).start();
    }
    @Subscribe
    public void updatalistEvent(UpdatalistEvent event) {
        ViseLog.d("下拉添加数据");
        if (event != null) {
            // Any non-null UpdatalistEvent reloads page 1 of the latest messages.
            messagePersenter.LXT_GetUserLatestMessage(page + "");
        }
    }

    public void initAdapter() {
        mRecyclerView.setAdapter(messageAdapter);
        // Every child click first records the item's id and sender id in fields, whatever the
        // button. Later presenter callbacks read those fields.
        messageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //view 即 adapter 里面 item 的 view
                GetUserLatestMessage item = (GetUserLatestMessage) adapter.getItem(position);
                messageId = item.getId() + "";
                patintid = item.getSendId() + "";
                switch (view.getId()) {
                    case R.id.look:
                        // Type 15 marks the message read and opens the friend list. Every other
                        // type marks it read and opens the sender's record list for the message's
                        // day.
                        if (item.getMessageType() == 15) {
                            /**
                             * 改变消息状态
                             */
                            messagePersenter.LXT_UpdateUserMessage(messageId);
                            DoctorFriendListActivity_.intent(getActivity()).start();
                        } else {

                            /**
                             * 改变消息状态
                             */
                            messagePersenter.LXT_UpdateUserMessage(messageId);
                            // The day prefers TestTime and falls back to LogTime. Only the first
                            // ten characters are passed on as the receiver time.
                            StringBuffer sbfer = new StringBuffer();
                            if (item.getTestTime() != null) {
                                sbfer.append(item.getTestTime());
                            } else {
                                sbfer.append(item.getLogTime());
                            }
                            RecordListActivity_.intent(getActivity())
                                    .ReceiverPatientid(item.getSendId() + "")
                                    .ReceiverTime(sbfer.toString().substring(0, 10))
                                    .Status(PublicConstant.TESTSTUTAS).start();
                        }
                        break;
                    //同意申请
                    case R.id.apply:
                        // On success the presenter answers in AddSuccess, which uses the patintid
                        // set above.
                        patientinfoPresenter.AgreePatientApply(item.getSendId() + "");
                        break;
                    //申请拒绝
                    case R.id.Refuse:
                        // The reason comes from a plain EditText in a dialog. An empty reason only
                        // shows a toast and sends nothing. Whitespace is not treated as empty, so
                        // a reason of only spaces is sent.
                        final EditText et = new EditText(getActivity());
                        new AlertDialog.Builder(getActivity()).setTitle("请输入拒绝理由").setView(et)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        input = et.getText().toString();
                                        if (input.equals("")) {
                                            Toast.makeText(getActivity(), "拒绝内容不能为空！" + input, Toast.LENGTH_LONG).show();
                                        } else {
                                            patientinfoPresenter.Refuse(item.getSendId() + "", input);
                                        }
                                    }
                                }).setNegativeButton("取消", null).show();

                        break;
                    //查看
                    case R.id.tv_content:
                        StringBuffer sbfer = new StringBuffer();
                        if (item.getTestTime() != null) {
                            sbfer.append(item.getTestTime());
                        } else {
                            sbfer.append(item.getLogTime());
                        }
                        // Only type 7 responds to a content tap. Unlike the look button, this path
                        // passes messageId and fragment status "0" and does not mark the message
                        // read here.
                        if (item.getMessageType() == 7) {

                            RecordListActivity_.intent(getActivity())
                                    .messageId(messageId)
                                    .fragmentStatus("0")
                                    .ReceiverPatientid(item.getSendId() + "")
                                    .ReceiverTime(sbfer.toString().substring(0, 10))
                                    .Status(PublicConstant.TESTSTUTAS).start();
                        }
                        break;
                }
            }
        });

    }

    @Click(R.id.chatlisttv_tv_more)
    public void chatlisttv_tv_more() {
        MessageActivity_.intent(this).start();
    }

    @Override
    protected void initData() {
        // Requested once per view creation rather than on each resume; the answer arrives in
        // OnSuccessImageinfo.
        consultPresenter.LXT_GetCarouselInformations("1", "5");
    }


    @Click(R.id.ll_ToDiagnose)
    public void ll_ToDiagnose() {
        MainActivity_.intent(this).id("1").start();
    }

    //我的团队
    @Click(R.id.ll_MyTeam)
    public void ll_MyTeam() {
        MyteamActivity_.intent(this).start();
    }

    //我的资料
    @Click(R.id.ll_MyData)
    public void ll_MyData() {
        MyDataActivity_.intent(this).start();
    }

    @Override
    public void OnSuccessImageinfo(final AnotherResult<CarouselInfo> carouselInfoAnotherResult) {
        // A null list leaves the banner as it was. Clearing first keeps URLs from piling up across
        // repeated responses.
        if (carouselInfoAnotherResult.getList() != null) {
            int sie = carouselInfoAnotherResult.getList().size();
            list.clear();
            for (int i = 0; i < sie; i++) {
                list.add(PublicConstant.PHOTOSURLS + carouselInfoAnotherResult.getList().get(i).getCover());
            }
            //设置图片集合,设置图片加载器,设置点击监听,开始轮播
            banner.setImages(list)
                    .setImageLoader(new GlideImageLoader())
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // The click position indexes the same response list the URLs came
                            // from, so the opened information id matches the tapped image.
                            CounsultWebViewActivity_.intent(getActivity()).informationId(carouselInfoAnotherResult.getList().get(position).getId() + "").start();
                        }
                    }).start();
        }

    }

    @Override
    public void OnSuccess(AnotherResult<GetUserLatestMessage> getUserLatestMessageAnotherResult) {
        // Keeps messages logged today or with status 0. For example, a status-1 message from an
        // earlier day is dropped, while one from today is kept. A null or empty response yields an
        // empty list, which clears the adapter.
        List<GetUserLatestMessage> mapList = new ArrayList<>();
        String cu = TimeZoneUtil.sdfday.format(new Date());

        if (getUserLatestMessageAnotherResult.getList() != null && getUserLatestMessageAnotherResult.getList().size() > 0) {
            for (int i = 0; i < getUserLatestMessageAnotherResult.getList().size(); i++) {
                // The first ten characters of LogTime are compared with today formatted by
                // TimeZoneUtil.sdfday, so both must use the same date layout.
                String time = getUserLatestMessageAnotherResult.getList().get(i).getLogTime().substring(0, 10);
                if (time.equals(cu) || getUserLatestMessageAnotherResult.getList().get(i).getStatus() == 0) {
                    mapList.add(getUserLatestMessageAnotherResult.getList().get(i));
                }
            }
        }
        // setNewData replaces the adapter's whole list rather than appending to it.
        messageAdapter.setNewData(mapList);
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnChangedDefeated(String s) {

    }

    @Override
    public void OnDefeated(String s) {

    }

    @Override
    public void OnISstart(String str) {

    }

    @Override
    public void OnSuccessCollect(String s) {

    }

    @Override
    public void OnSuccessMedicalInformationsList(AnotherResult<MedicalInformationsList> getCarouselInformationsListAnotherResult) {
    }

    @Override
    public void OndDefeated(String s) {

    }

    @Override
    public void OnChangeMessageStatus(String s) {
        msg("成功!");
        // After a status change, the list reloads from page "1" so the filtered view drops or
        // updates that message.
        messagePersenter.LXT_GetUserLatestMessage("1");
    }

    @Override
    public void OnDataNum(DataStateResult response) {
        // A null response leaves all three badges unchanged.
        if (response != null) {
            //病人
            patinetNum.setText(response.getPatientCount() + "");
            //点评
            pharmacyNum.setText(response.getPrescriptionEditHistoryCount() + "");
            //药学咨询
            diagnosticNum.setText(response.getDiagonseCount() + "");
        }
    }

    /**
     * 接诊信息
     *
     * @param getAmendVisitInfo
     */
    @Override
    public void OnVisitinfo(GetAmendVisitInfo getAmendVisitInfo) {
        // The visit slots are joined with commas and the trailing comma is cut off: ["a","b"]
        // becomes "a,b," and then "a,b". The result is described by VisitUtils; a null object or
        // an empty list shows the placeholder text instead.
        if (getAmendVisitInfo != null) {
            List<String> time = getAmendVisitInfo.getVisitInfo();
            if (getAmendVisitInfo.getVisitInfo() != null && getAmendVisitInfo.getVisitInfo().size() > 0) {
                StringBuffer buffer = new StringBuffer();
                //遍历
                for (int i = 0; i < time.size(); i++) {
                    buffer.append(time.get(i) + ",");
                }
                //去掉末尾的,
                String temp = (buffer.toString()).substring(0, buffer.toString().length() - 1);
                //设置
                home_visit.setText(VisitUtils.getClinicTimeDesc(temp, true));
            } else {
                home_visit.setText("未设置");
            }
        } else {
            home_visit.setText("未设置");
        }
    }

    /**
     * 修改
     *
     * @param s
     */
    @Override
    public void UpdateSuccess(String s) {
        //刷新
        EventBus.getDefault().post(new NumEvent("获取病人数据"));

        //删除指定数据
        DataSupport.deleteAll(MyPatientinfodb.class, "patientid = ? and doctorid = ?", patintid + "", doctorinfo.getId() + "");

        // The local rows for patintid and this doctor were deleted just before. The patient id is
        // broadcast, and then the clicked message is updated via messageId.
        EventBus.getDefault().post(new PatientNumEvent(patintid));
        messagePersenter.LXT_UpdateUserMessage(messageId);

    }

    @Override
    public void UpdateDefeated(String s) {

    }

    @Override
    public void QuerySuccess(List<PatientData> patientData) {

    }

    @Override
    public void AddSuccess(String s) {
        //改变
        EventBus.getDefault().post(new ApplyEvent(patintid));
        //数据库修改状态
        MyPatientinfodb patientinfodb = new MyPatientinfodb();
        // Only relationType is set on this blank object, so updateAll changes just that column in
        // rows matching patintid and the doctor id.
        patientinfodb.setRelationType("2");//申请通过
        patientinfodb.updateAll("patientid = ? and doctorid = ?", patintid + "", doctorinfo.getId() + "");

        //刷新
        EventBus.getDefault().post(new NumEvent("获取病人数据"));

        // The last step marks the clicked message through messageId, after the local data and the
        // count refresh event.
        messagePersenter.LXT_UpdateUserMessage(messageId);

    }

    @Override
    public void AddRemarkSuccess(String s) {

    }

    @Subscribe
    public void datanumnew(DataNum dataNum) {
        if (dataNum != null) {
            // A DataNum event refreshes only the three count badges, not the message list.
            messagePersenter.LXT_GET_DiagnoseCountAndPrescriptionEditHistoryCount();
        }
    }
}
