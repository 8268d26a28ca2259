/*
 * Shows the signed-in doctor's patient list from a local LitePal table of MyPatientinfodb rows,
 * which is kept in step with the server through PatientFragmentPresenter. AddData chooses a full
 * or an incremental request from what the table already holds. OnpatientListinfo writes the
 * returned all, added and updated patients into the table, then AddBasicData rereads the rows
 * whose RelationType is not 3, sorts them by initial with "#" last, and fills the adapter.
 * Searching swaps the list for vague-search results in OnPatientList, and an empty search re-runs
 * the sync. EventBus handlers patch rows already in the adapter, matched by patient id, so edits
 * made elsewhere show without a reload.
 */
package com.jalvaza.hdoctor.view.fragment.patientfragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvaza.hdoctor.Event.AddRemarkEvent;
import com.jalvaza.hdoctor.Event.ApplyEvent;
import com.jalvaza.hdoctor.Event.FellowEvent;
import com.jalvaza.hdoctor.Event.NumEvent;
import com.jalvaza.hdoctor.Event.PatientNumEvent;
import com.jalvaza.hdoctor.Event.RefshuEvent;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseFragment;
import com.jalvaza.hdoctor.model.BasicData.MyPatientinfodb;
import com.jalvaza.hdoctor.model.PatientinfoList;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.model.medicalmodel.PatinentListUpdate;
import com.jalvaza.hdoctor.presenter.PatientFragmentPresenter;
import com.jalvaza.hdoctor.presenter.ToDiagnosePresenter;
import com.jalvaza.hdoctor.utils.DateUtil;
import com.jalvaza.hdoctor.utils.TimeZoneUtil;
import com.jalvaza.hdoctor.view.adapter.MyPatientAdapter;
import com.jalvaza.hdoctor.view.adapter.MyPatientAdapters;
import com.jalvaza.hdoctor.view.patient.AuthstrActivity_;
import com.jalvaza.hdoctor.view.viewinterface.PatientFragmentView;
import com.jalvaza.hdoctor.view.viewinterface.ToDiagnoseView;
import com.jalvaza.hdoctor.widght.SideBarView;
import com.vise.log.ViseLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.crud.DataSupport;

@EFragment(R.layout.patient_fragment_my)
//病人管理界面之我的病人
public class MyPatientFragment extends BaseFragment implements ToDiagnoseView, PatientFragmentView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @ViewById(R.id.rv_list)
    RecyclerView rv_contacts;
    private MyPatientAdapter adpAdapter;
    @ViewById(R.id.side_bar)
    SideBarView side_bar;
    @ViewById(R.id.etSearch)
    EditText et_search;
    @ViewById(R.id.iv_delete)
    ImageView iv_delete;
    @ViewById(R.id.mypatient_authstr)
    LinearLayout mypatient_authstr;
    /**
     * Shared progress dialog. showDialog replaces it only when none is on screen, and
     * OnpatientListinfo dismisses it once the table has been rewritten.
     */
    public ProgressDialog pd;
    private PatientFragmentPresenter patientFragmentPresenter;
    private ToDiagnosePresenter toDiagnosePresenter;
    private MyPatientAdapters adapters;
    private int page = 1;
    private boolean onLoadMore = false;
    private boolean onis = false;
    @ViewById(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Rows most recently read from the table by OnpatientListinfo or AddBasicData. Each read
     * replaces the list with a new ArrayList. AddData declares a local of the same name, so it
     * leaves this field untouched.
     */
    List<MyPatientinfodb> myPatientinfodbList;
    /**
     * Read once when the fragment object is created. AddData does nothing while it is null, but
     * the other methods that build queries or rows need it to be non-null.
     */
    DoctorinfoData doctorinfo = MainApplication.getInstance().getDoctorInfo();
    /**
     * Starts false. OnPatientListUpdate makes a full request only when this is true and the table
     * holds no time yet.
     */
    boolean isupdate = false;

    @AfterViews
    void init() {
        // initView has to run before initData, because AddData uses the presenter and the adapter
        // that initView creates.
        initView();
        // EventBus refuses to register the same subscriber twice, so the check keeps a second run
        // of init from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events posted after destruction from reaching views that are
        // gone.
        EventBus.getDefault().unregister(this);
    }

    //初始化视图
    @Override
    public void initView() {
        //实例化PatientFragmentPresenter
        patientFragmentPresenter = new PatientFragmentPresenter(this);
        rv_contacts.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created empty here. It is attached to the RecyclerView only when rows
        // arrive, in AddBasicData, OnpatientListinfo or OnPatientList.
        adapters = new MyPatientAdapters(getActivity());
    }

    //初始化数据
    @Override
    protected void initData() {
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged below, which then hides this delete
                // icon again.
                et_search.setText("");
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is shown only while the box holds text.
                if (s.length() == 0) {
                    iv_delete.setVisibility(View.GONE);
                } else {
                    iv_delete.setVisibility(View.VISIBLE);
                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A soft-keyboard send action passes a null event, and a hardware Enter passes a
                // key event, hence the null check before reading the key code.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A non-empty query goes to the server's vague search, and OnPatientList then
                    // replaces the adapter contents with its matches.
                    if (et_search.getText() != null && et_search.getText().toString().length() > 0) {
                        patientFragmentPresenter.LXT_GetUserInfoByVague(et_search.getText().toString());
                    } else {
                        // An empty query drops any search results and runs the sync again, which
                        // ends by refilling the list from the table.
                        adapters.getData().clear();
                        adapters.notifyDataSetChanged();
                        AddData();
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        //获取病人列表
        AddData();
    }

    /**
     * Starts a sync and opens the progress dialog. An empty table asks the server for everything;
     * otherwise the request carries the newest stored time and the highest stored paid value, so
     * the server can answer with only what changed.
     */
    public void AddData() {
        if (doctorinfo != null) {
            // Uses the same filter as the displayed list (this doctor, RelationType not 3), so
            // rows of type 3 alone do not count as a filled table.
            List<MyPatientinfodb> myPatientinfodbList = DataSupport.where("doctorid=? and RelationType!=3", "" + doctorinfo.getId()).find(MyPatientinfodb.class);
            if (myPatientinfodbList.size() == 0) {
                showDialog();
                ViseLog.d("执行一次");
                // Empty time and paid strings make this the full request.
                patientFragmentPresenter.LXT_GetMyPatientInfoList2("", "");
            } else {
                showDialog();
                // The newest "time" (milliseconds) among displayed rows; for rows at 1000 and 5000
                // this is 5000, which stampToDate turns into a date string for the request.
                Long result = DataSupport.where("doctorid = ? and RelationType!=3", "" + doctorinfo.getId()).max(MyPatientinfodb.class, "time", Long.class);
                // Unlike the line above, this maximum covers every row of this doctor, including
                // RelationType 3; for paid values 12 and 40 the request carries "40".
                int paid = DataSupport.where("doctorid = ?", "" + doctorinfo.getId()).max(MyPatientinfodb.class, "paid", int.class);
                ViseLog.d("result:" + TimeZoneUtil.stampToDate(String.valueOf(result)) + "------" + paid);
                patientFragmentPresenter.LXT_GetMyPatientInfoList2(TimeZoneUtil.stampToDate(String.valueOf(result)), "" + paid);
            }
        }
    }

    /**
     * Rebuilds the adapter from the table. addData appends, so its caller, OnpatientListinfo,
     * empties the adapter first to avoid duplicate rows.
     */
    public void AddBasicData() {
        //查询出我的病人列表
        myPatientinfodbList = new ArrayList<>();
        myPatientinfodbList.addAll(DataSupport.where("doctorid=? and RelationType!=3", "" + doctorinfo.getId()).find(MyPatientinfodb.class));
        if (myPatientinfodbList.size() > 0) {
            // Sorts by initial with "#" after every other initial; for instance B, #, A becomes A,
            // B, #. Two "#" rows compare equal, and all other initials use String.compareTo.
            Collections.sort(myPatientinfodbList, new Comparator<MyPatientinfodb>() {
                @Override
                public int compare(MyPatientinfodb lhs, MyPatientinfodb rhs) {
                    if (rhs.getInitial().equals("#") && !lhs.getInitial().equals("#"))
                        return -1;
                    else if (lhs.getInitial().equals("#") && !rhs.getInitial().equals("#"))
                        return 1;
                    else
                        return lhs.getInitial().compareTo(rhs.getInitial());
                }
            });

            // Installs a new index listener on each load, replacing the earlier one. Tapping a
            // letter scrolls so the first row with that initial sits at the top; a letter with no
            // rows leaves the list where it is.
            if (side_bar != null && adapters != null) {
                side_bar.setOnSelectIndexItemListener(new SideBarView.OnSelectIndexItemListener() {
                    @Override
                    public void onSelectIndexItem(String index) {
                        for (int i = 0; i < adapters.getData().size(); i++) {
                            if (adapters.getData().get(i).getInitial().equals(index)) {
                                ((LinearLayoutManager) rv_contacts.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                                return;
                            }
                        }
                    }
                });
            }
        }
        //设置RecyclerView的适配器
        if (adapters != null && rv_contacts != null) {
            // The sorted rows are appended, and the adapter is attached again so the RecyclerView
            // shows them.
            adapters.addData(myPatientinfodbList);
            rv_contacts.setAdapter(adapters);
            adapters.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Click(R.id.mypatient_authstr)
    public void mypatient_authstr() {
        // Opens AuthstrActivity_ through its generated intent builder.
        AuthstrActivity_.intent(this).start();
    }

    /**
     * Any NumEvent triggers a fresh sync; the event's contents are not read.
     */
    @Subscribe
    public void update(NumEvent numEvent) {
        if (numEvent != null) {
            AddData();
        }
    }

    @Subscribe
    public void delect(PatientNumEvent patientNumEvent) {
        if (patientNumEvent != null) {
            ViseLog.d(patientNumEvent.getMypatient());
            // The marker value "更新" removes nothing. Any other value is treated as a patient id,
            // and every adapter row with that id is removed.
            if (!patientNumEvent.getMypatient().equals("更新")) {
                ViseLog.d(patientNumEvent.getMypatient());
                for (int i = 0; i < adapters.getData().size(); i++) {
                    if (patientNumEvent.getMypatient().equals(adapters.getData().get(i).getPatientid())) {
                        adapters.getData().remove(i);
                        // Stepping i back rechecks the element that shifted into position i. For
                        // [X, X, Y] with X removed, i goes 0, then -1, then 0 again, so the second
                        // X is also removed.
                        i--;
                    }
                }
                adapters.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void Remarkcontent(AddRemarkEvent addRemarkEvent) {
        ViseLog.d(addRemarkEvent.getRemarkContent());
        if (addRemarkEvent != null) {
            // Every row with the event's patient id takes the new remark. Only the adapter's
            // in-memory rows change here; the table is not written.
            for (int i = 0; i < adapters.getData().size(); i++) {
                if (addRemarkEvent.getPatientId().equals(adapters.getData().get(i).getPatientid())) {
                    adapters.getData().get(i).setRemark(addRemarkEvent.getRemarkContent());
                }
            }
            adapters.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void Applyevent(ApplyEvent applyEvent) {
        if (applyEvent != null) {
            ViseLog.d("event.getPatinentid():" + applyEvent.getPatinentid());
            for (int i = 0; i < adapters.getData().size(); i++) {
                // Matching rows get relation type "2" in memory, and the list is then redrawn.
                if (applyEvent.getPatinentid().equals(adapters.getData().get(i).getPatientid())) {
                    adapters.getData().get(i).setRelationType("2");
                }
            }
            adapters.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void ReshFellowcontent(FellowEvent fellowEvent) {
        if (fellowEvent != null) {
            for (int i = 0; i < adapters.getData().size(); i++) {
                // Copies the event's relation type and follow-up text onto each matching row.
                if (fellowEvent.getPatientId().equals(adapters.getData().get(i).getPatientid())) {
                    adapters.getData().get(i).setRelationType(fellowEvent.getPatientType());
                    adapters.getData().get(i).setFellowUpStopInfoList(fellowEvent.getFellowcontent());
                }
            }
            adapters.notifyDataSetChanged();
        }
    }

    //自身信息更改之后根据id刷新
    @Subscribe
    public void ReshData(RefshuEvent refshuEvent) {
        if (refshuEvent != null) {
            ViseLog.d(refshuEvent.getPatientid());
            // Copies supervisor doctor, operation time, birthday, sex, cover and follow-up text
            // from the event onto each row with the same patient id.
            for (int i = 0; i < adapters.getData().size(); i++) {
                if (refshuEvent.getPatientid().equals(adapters.getData().get(i).getPatientid())) {
                    adapters.getData().get(i).setSupervisorDoctor(refshuEvent.getSupervisorDoctor());
                    adapters.getData().get(i).setOperationTime(refshuEvent.getOperationTime());
                    adapters.getData().get(i).setBirthday(refshuEvent.getBirthday());
                    adapters.getData().get(i).setSex(refshuEvent.getSex());
                    adapters.getData().get(i).setCover(refshuEvent.getCover());
                    adapters.getData().get(i).setFellowUpStopInfoList(refshuEvent.getFellowUpStopInfoList());
                }
            }
            adapters.notifyDataSetChanged();
        }
    }

    //根据模糊查询获取病人列表
    @Override
    public void OnPatientList(AnotherResult<PatientData> patientDatas) {
        // The adapter is cleared first, so the results replace the list. If patientDatas is null,
        // the list stays empty.
        adapters.getData().clear();
        adapters.notifyDataSetChanged();
        List<MyPatientinfodb> myPatientinfodbs = new ArrayList<MyPatientinfodb>();
        if (patientDatas != null) {
            // Converts each search hit into a MyPatientinfodb row held only by the adapter. These
            // rows are never saved, and they keep the server's order rather than the initial sort.
            for (int i = 0; i < patientDatas.getList().size(); i++) {
                MyPatientinfodb myPatientinfodb = new MyPatientinfodb();
                myPatientinfodb.setDoctorid("" + doctorinfo.getId());
                myPatientinfodb.setCover(patientDatas.getList().get(i).getCover());
                myPatientinfodb.setPatientid("" + patientDatas.getList().get(i).getId());
                // Operation time is copied only when both the operation info and its time are
                // present; otherwise the row leaves it unset.
                if (patientDatas.getList().get(i).getPatientOperationInfo() != null && patientDatas.getList().get(i).getPatientOperationInfo().getOperationTime() != null) {
                    myPatientinfodb.setOperationTime(patientDatas.getList().get(i).getPatientOperationInfo().getOperationTime());
                }
                // Joins the follow-up descriptions with commas and cuts off the trailing comma:
                // "a" and "b" give "a,b," and then "a,b". A null or empty list gives "".
                if (patientDatas.getList().get(i).getFellowUpStopInfoList() != null && patientDatas.getList().get(i).getFellowUpStopInfoList().size() > 0) {
                    StringBuffer bf = new StringBuffer();
                    int j = patientDatas.getList().get(i).getFellowUpStopInfoList().size();
                    for (int a = 0; a < j; a++) {
                        bf.append(patientDatas.getList().get(i).getFellowUpStopInfoList().get(a).getDescription() + ",");
                    }
                    myPatientinfodb.setFellowUpStopInfoList(bf.toString().substring(0, bf.toString().length() - 1));
                } else {
                    myPatientinfodb.setFellowUpStopInfoList("");
                }
                myPatientinfodb.setInitial(patientDatas.getList().get(i).getIndex());
                myPatientinfodb.setSex("" + patientDatas.getList().get(i).getSex());
                myPatientinfodb.setSupervisorDoctor(patientDatas.getList().get(i).getSupervisorDoctor());
                myPatientinfodb.setRemark(patientDatas.getList().get(i).getRemark());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                Date date = null;
                String time = "";
                try {
                    date = sdf.parse(patientDatas.getList().get(i).getDoctorPatientRelative().getOperationTime());
                    time = String.valueOf(date.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Paid holds the doctor-patient relation id, the same value OnpatientListinfo uses
                // as the key for updates.
                myPatientinfodb.setPaid(patientDatas.getList().get(i).getDoctorPatientRelative().getId());
                myPatientinfodb.setRelationType("" + patientDatas.getList().get(i).getDoctorPatientRelative().getRelationType());

                myPatientinfodb.setRealName("" + patientDatas.getList().get(i).getRealName());
                myPatientinfodb.setBmobUserName(patientDatas.getList().get(i).getBmobUserName());
                myPatientinfodb.setBirthday(patientDatas.getList().get(i).getBirthday() + "");
                myPatientinfodbs.add(myPatientinfodb);
            }
            ViseLog.d(myPatientinfodbs.size());
            // Appended into the adapter that was just cleared and reattached, so only the search
            // matches are shown.
            adapters.addData(myPatientinfodbs);
            rv_contacts.setAdapter(adapters);
            adapters.notifyDataSetChanged();
        }
    }

    //成功获取到病人全部，新增，更新的信息
    @Override
    public void OnpatientListinfo(PatientinfoList patientInfodatas) {
        // Each entry in the full list is mapped and inserted as a new table row.
        if (patientInfodatas.getAllPatient() != null) {
            for (int i = 0; i < patientInfodatas.getAllPatient().size(); i++) {
                MyPatientinfodb myPatientinfodb = new MyPatientinfodb();
                myPatientinfodb.setDoctorid("" + doctorinfo.getId());
                myPatientinfodb.setCover(patientInfodatas.getAllPatient().get(i).getCover());
                myPatientinfodb.setPatientid("" + patientInfodatas.getAllPatient().get(i).getId());
                // As in OnPatientList, operation time is set only when the info object and its
                // time both exist.
                if (patientInfodatas.getAllPatient().get(i).getPatientOperationInfo() != null && patientInfodatas.getAllPatient().get(i).getPatientOperationInfo().getOperationTime() != null) {
                    myPatientinfodb.setOperationTime(patientInfodatas.getAllPatient().get(i).getPatientOperationInfo().getOperationTime());
                }
                if (patientInfodatas.getAllPatient().get(i).getFellowUpStopInfoList() != null && patientInfodatas.getAllPatient().get(i).getFellowUpStopInfoList().size() > 0) {
                    StringBuffer bf = new StringBuffer();
                    int j = patientInfodatas.getAllPatient().get(i).getFellowUpStopInfoList().size();
                    for (int a = 0; a < j; a++) {
                        bf.append(patientInfodatas.getAllPatient().get(i).getFellowUpStopInfoList().get(a).getDescription() + ",");
                    }
                    // Same comma join as in the search path: descriptions "a" and "b" are stored
                    // as "a,b".
                    myPatientinfodb.setFellowUpStopInfoList(bf.toString().substring(0, bf.toString().length() - 1));
                } else {
                    myPatientinfodb.setFellowUpStopInfoList("");
                }
                myPatientinfodb.setInitial(patientInfodatas.getAllPatient().get(i).getIndex());
                myPatientinfodb.setSex("" + patientInfodatas.getAllPatient().get(i).getSex());
                myPatientinfodb.setSupervisorDoctor(patientInfodatas.getAllPatient().get(i).getSupervisorDoctor());
                myPatientinfodb.setRemark(patientInfodatas.getAllPatient().get(i).getRemark());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                Date date = null;
                String time = "";
                try {
                    // Parses the relation's operation time as yyyy-MM-dd HH:mm:ss. A parse error
                    // is logged and leaves time empty.
                    date = sdf.parse(patientInfodatas.getAllPatient().get(i).getDoctorPatientRelative().getOperationTime());
                    time = String.valueOf(date.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                myPatientinfodb.setPaid(patientInfodatas.getAllPatient().get(i).getDoctorPatientRelative().getId());
                // Time is stored only when parsing succeeded. This column is what AddData and
                // OnPatientListUpdate take the maximum of to choose incremental requests.
                if (time.length() > 0)
                    myPatientinfodb.setTime(Long.parseLong(time));
                myPatientinfodb.setRelationType("" + patientInfodatas.getAllPatient().get(i).getDoctorPatientRelative().getRelationType());
                myPatientinfodb.setRealName("" + patientInfodatas.getAllPatient().get(i).getRealName());
                myPatientinfodb.setBmobUserName(patientInfodatas.getAllPatient().get(i).getBmobUserName());
                myPatientinfodb.setBirthday(patientInfodatas.getAllPatient().get(i).getBirthday() + "");
                // save() on a newly built object inserts a row.
                myPatientinfodb.save();
            }
        }
        // Added patients go through the same mapping and are inserted as new rows.
        if (patientInfodatas.getAddPatient() != null && patientInfodatas.getAddPatient().size() > 0) {
            for (int i = 0; i < patientInfodatas.getAddPatient().size(); i++) {
                MyPatientinfodb myPatientinfodb = new MyPatientinfodb();
                myPatientinfodb.setDoctorid("" + doctorinfo.getId());
                myPatientinfodb.setCover(patientInfodatas.getAddPatient().get(i).getCover());
                myPatientinfodb.setPatientid("" + patientInfodatas.getAddPatient().get(i).getId());
                if (patientInfodatas.getAddPatient().get(i).getPatientOperationInfo() != null &&
                        patientInfodatas.getAddPatient().get(i).getPatientOperationInfo().getOperationTime() != null) {
                    myPatientinfodb.setOperationTime(patientInfodatas.getAddPatient().get(i).getPatientOperationInfo().getOperationTime());
                }
                if (patientInfodatas.getAddPatient().get(i).getFellowUpStopInfoList() != null && patientInfodatas.getAddPatient().get(i).getFellowUpStopInfoList().size() > 0) {
                    StringBuffer bf = new StringBuffer();
                    int j = patientInfodatas.getAddPatient().get(i).getFellowUpStopInfoList().size();
                    for (int a = 0; a < j; a++) {
                        bf.append(patientInfodatas.getAddPatient().get(i).getFellowUpStopInfoList().get(a).getDescription() + ",");
                    }
                    myPatientinfodb.setFellowUpStopInfoList(bf.toString().substring(0, bf.toString().length() - 1));
                } else {
                    myPatientinfodb.setFellowUpStopInfoList("");
                }
                myPatientinfodb.setInitial(patientInfodatas.getAddPatient().get(i).getIndex());
                myPatientinfodb.setSex("" + patientInfodatas.getAddPatient().get(i).getSex());
                myPatientinfodb.setSupervisorDoctor(patientInfodatas.getAddPatient().get(i).getSupervisorDoctor());
                myPatientinfodb.setRemark(patientInfodatas.getAddPatient().get(i).getRemark());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                Date date = null;
                String time = "";
                try {
                    date = sdf.parse(patientInfodatas.getAddPatient().get(i).getDoctorPatientRelative().getOperationTime());
                    time = String.valueOf(date.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                myPatientinfodb.setPaid(patientInfodatas.getAddPatient().get(i).getDoctorPatientRelative().getId());
                if (time.length() > 0)
                    myPatientinfodb.setTime(Long.parseLong(time));
                myPatientinfodb.setRelationType("" + patientInfodatas.getAddPatient().get(i).getDoctorPatientRelative().getRelationType());
                myPatientinfodb.setRealName("" + patientInfodatas.getAddPatient().get(i).getRealName());
                myPatientinfodb.setBmobUserName(patientInfodatas.getAddPatient().get(i).getBmobUserName());
                myPatientinfodb.setBirthday(patientInfodatas.getAddPatient().get(i).getBirthday() + "");
                myPatientinfodb.save();
            }
        }
        // Updated patients are mapped the same way but written over existing rows instead of
        // inserted.
        if (patientInfodatas.getUpdatePatient() != null && patientInfodatas.getUpdatePatient().size() > 0) {
            for (int i = 0; i < patientInfodatas.getUpdatePatient().size(); i++) {
                MyPatientinfodb myPatientinfodb = new MyPatientinfodb();
                myPatientinfodb.setDoctorid("" + doctorinfo.getId());
                myPatientinfodb.setCover(patientInfodatas.getUpdatePatient().get(i).getCover());
                myPatientinfodb.setPatientid("" + patientInfodatas.getUpdatePatient().get(i).getId());
                if (patientInfodatas.getUpdatePatient().get(i).getPatientOperationInfo() != null &&
                        patientInfodatas.getUpdatePatient().get(i).getPatientOperationInfo().getOperationTime() != null) {
                    myPatientinfodb.setOperationTime(patientInfodatas.getUpdatePatient().get(i).getPatientOperationInfo().getOperationTime());
                }
                if (patientInfodatas.getUpdatePatient().get(i).getFellowUpStopInfoList() != null && patientInfodatas.getUpdatePatient().get(i).getFellowUpStopInfoList().size() > 0) {
                    StringBuffer bf = new StringBuffer();
                    int j = patientInfodatas.getUpdatePatient().get(i).getFellowUpStopInfoList().size();
                    for (int a = 0; a < j; a++) {
                        bf.append(patientInfodatas.getUpdatePatient().get(i).getFellowUpStopInfoList().get(a).getDescription() + ",");
                    }
                    myPatientinfodb.setFellowUpStopInfoList(bf.toString().substring(0, bf.toString().length() - 1));
                } else {
                    myPatientinfodb.setFellowUpStopInfoList("");
                }
                myPatientinfodb.setInitial(patientInfodatas.getUpdatePatient().get(i).getIndex());
                myPatientinfodb.setSex("" + patientInfodatas.getUpdatePatient().get(i).getSex());
                myPatientinfodb.setSupervisorDoctor(patientInfodatas.getUpdatePatient().get(i).getSupervisorDoctor());
                myPatientinfodb.setRemark(patientInfodatas.getUpdatePatient().get(i).getRemark());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                Date date = null;
                String time = "";
                try {
                    date = sdf.parse(patientInfodatas.getUpdatePatient().get(i).getDoctorPatientRelative().getOperationTime());
                    time = String.valueOf(date.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                myPatientinfodb.setPaid(patientInfodatas.getUpdatePatient().get(i).getDoctorPatientRelative().getId());
                if (time.length() > 0)
                    myPatientinfodb.setTime(Long.parseLong(time));
                myPatientinfodb.setRelationType("" + patientInfodatas.getUpdatePatient().get(i).getDoctorPatientRelative().getRelationType());
                myPatientinfodb.setRealName("" + patientInfodatas.getUpdatePatient().get(i).getRealName());
                myPatientinfodb.setBmobUserName(patientInfodatas.getUpdatePatient().get(i).getBmobUserName());
                myPatientinfodb.setBirthday(patientInfodatas.getUpdatePatient().get(i).getBirthday() + "");
                // updateAll targets every row whose paid equals this relation id, so paid serves
                // as the key that links a server update to a stored row.
                myPatientinfodb.updateAll("paid=?", "" + patientInfodatas.getUpdatePatient().get(i).getDoctorPatientRelative().getId());
            }
        }
        //查询出我的病人列表
        myPatientinfodbList = new ArrayList<>();
        // Rereads the table after the writes, with the same filter and ordering as AddBasicData.
        myPatientinfodbList.addAll(DataSupport.where("doctorid=? and RelationType!=3", "" + doctorinfo.getId()).find(MyPatientinfodb.class));
        if (myPatientinfodbList.size() > 0) {
            Collections.sort(myPatientinfodbList, new Comparator<MyPatientinfodb>() {
                @Override
                public int compare(MyPatientinfodb lhs, MyPatientinfodb rhs) {
                    if (rhs.getInitial().equals("#") && !lhs.getInitial().equals("#"))
                        return -1;
                    else if (lhs.getInitial().equals("#") && !rhs.getInitial().equals("#"))
                        return 1;
                    else
                        return lhs.getInitial().compareTo(rhs.getInitial());
                }
            });
            // This listener matches on getIndex. AddBasicData, called below, installs its own
            // listener in its place whenever the list is non-empty.
            if (side_bar != null) {
                side_bar.setOnSelectIndexItemListener(new SideBarView.OnSelectIndexItemListener() {
                    @Override
                    public void onSelectIndexItem(String index) {
                        for (int i = 0; i < adapters.getData().size(); i++) {
                            if (adapters.getData().get(i).getIndex().equals(index)) {
                                ((LinearLayoutManager) rv_contacts.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                                return;
                            }
                        }
                    }
                });
            }
        }
        //设置RecyclerView的适配器
        if (adapters != null && rv_contacts != null) {
            // Adding, attaching and then clearing leaves an empty adapter bound to the
            // RecyclerView. AddBasicData then appends the sorted rows, so each row appears only
            // once.
            adapters.addData(myPatientinfodbList);
            ViseLog.d("获取到的adapter" + adapters);
            rv_contacts.setAdapter(adapters);
            adapters.getData().clear();
            adapters.notifyDataSetChanged();
        }
        // Refills the list from the updated table.
        AddBasicData();
        // Closes the dialog that AddData or OnPatientListUpdate opened before the request.
        pd.dismiss();
        ViseLog.d("789456");
    }

    @Override
    public void OnSuccss(AnotherResult<PatientData> patientDatas) {

    }

    @Override
    public void OnDelectmsg(String msg) {

    }

    @Override
    public void OnDefeated(String err) {

    }

    @Override
    public void OnPatientListDefeated(String msg) {

    }

    @Override
    public void OnPatientNum(String msg) {
    }

    @Override
    public void OnPatientListUpdate(AnotherResult<PatinentListUpdate> patinentListUpdateAnotherResult) {
        // An empty or missing update list does nothing. Otherwise the newest server change is
        // compared with the newest stored time.
        if (patinentListUpdateAnotherResult.getList() != null && patinentListUpdateAnotherResult.getList().size() > 0) {
            // Unlike AddData, this maximum covers all of the doctor's rows, including RelationType
            // 3.
            Long result = DataSupport.where("doctorid = ?", "" + doctorinfo.getId()).max(MyPatientinfodb.class, "time", Long.class);
            ViseLog.d("" + result);
            Collections.sort(patinentListUpdateAnotherResult.getList(), new Comparator<PatinentListUpdate>() {
                @Override
                public int compare(PatinentListUpdate lhs, PatinentListUpdate rhs) {
                    // The arguments are compared in reverse order (rhs before lhs), which sorts
                    // the list newest first, so element 0 holds the latest operation time.
                    return DateUtil.stringToDate(rhs.getOperationtime()).compareTo(DateUtil.stringToDate(lhs.getOperationtime()));
                }
            });
            Long currentime = null;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date date = null;
            try {
                // The latest server time is converted to milliseconds, on the same scale as the
                // stored "time" column.
                date = sdf.parse(patinentListUpdateAnotherResult.getList().get(0).getOperationtime());
                currentime = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A non-zero stored maximum older than the server's newest change starts an
            // incremental sync from that time. For a stored 5000 and a server 8000 a request is
            // sent; for a server 5000 nothing is sent.
            if (result > 0 && result < currentime) {
                showDialog();
                ViseLog.d("执行二次");
                ViseLog.d("TimeZoneUtil.stampToDate(String.valueOf(result)):" + TimeZoneUtil.stampToDate(String.valueOf(result)));
                patientFragmentPresenter.LXT_GetMyPatientInfoList2("" + TimeZoneUtil.testtime(result), "");
            }
            // A table with no stored time gets a full request, but only while isupdate is set.
            if(isupdate&&result==0){
                patientFragmentPresenter.LXT_GetMyPatientInfoList2("", "");
            }
        }
    }

    public void showDialog() {
        // A new dialog is built only when none is showing, so pd always holds the dialog on
        // screen.
        if (pd != null && pd.isShowing())
            return;
        pd = new ProgressDialog(getActivity());
        // Touching outside does not close the dialog. The cancel listener adds no action, so a
        // back-key cancel only hides it.
        pd.setCanceledOnTouchOutside(false);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        pd.setMessage(getString(R.string.loading));
        pd.show();
    }

    @Override
    public void Returnmsg(String msg) {

    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh only stops the spinner at once; it does not reload any data.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {

    }
}
