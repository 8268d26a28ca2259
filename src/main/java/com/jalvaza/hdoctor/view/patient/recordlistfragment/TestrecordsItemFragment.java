/*
 * Shows one patient's lab test rows for a single day in a RecyclerView, lets the user edit, add
 * and hide them, and submits them together with attached photos. After the views are bound it
 * registers on EventBus and asks TestrecordsItemPresenter for the day's records. OnDayRecordsInfo
 * groups the reply into section headers (type 1), value rows (type 2 or 7) and section closers
 * (type 3); an empty reply falls back, through testArrangementData and OnSuccess, to a cached or
 * freshly fetched template. Edits come back through the adapter's listener callbacks and are
 * written straight into the row beans. Submitting first uploads picked photos through
 * PictureConstant, whose updateInit callback runs UpTest to check the rows and send them as JSON.
 * The photo grid's lists and adapter are public static fields, so code outside this instance can
 * reach them.
 */
package com.jalvaza.hdoctor.view.patient.recordlistfragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.jalvaza.hdoctor.Event.CloseEvent;
import com.jalvaza.hdoctor.Event.DiagnoseStatusEvent;
import com.jalvaza.hdoctor.Event.EditEvent;
import com.jalvaza.hdoctor.Event.GetIconEvent;
import com.jalvaza.hdoctor.Event.PhotoEvent;
import com.jalvaza.hdoctor.Event.TestEvent;
import com.jalvaza.hdoctor.Event.TestTimeEVent;
import com.jalvaza.hdoctor.Event.TestUpdatePhoto;
import com.jalvaza.hdoctor.Event.TimeEvent;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseFragment;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.InspactionBean;
import com.jalvaza.hdoctor.model.InspactionitemBean;
import com.jalvaza.hdoctor.model.PhotoModel;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.GetDayInspectionRecordInfo;
import com.jalvaza.hdoctor.model.medicalmodel.GetSingleDiagnoseDetail;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.model.medicalmodel.RecordAllBean;
import com.jalvaza.hdoctor.presenter.TestrecordsItemPresenter;
import com.jalvaza.hdoctor.utils.LogAndToastUtil;
import com.jalvaza.hdoctor.utils.OutliersValues;
import com.jalvaza.hdoctor.utils.PictureConstant;
import com.jalvaza.hdoctor.utils.StringUtils;
import com.jalvaza.hdoctor.view.adapter.MyGrideViewAdapter;
import com.jalvaza.hdoctor.view.adapter.TestrecordsItemAdapter;
import com.jalvaza.hdoctor.view.patient.AssayLinActivity_;
import com.jalvaza.hdoctor.view.patient.ImageViewpageActivity_;
import com.jalvaza.hdoctor.view.patient.RecordListActivity;
import com.jalvaza.hdoctor.view.viewinterface.TestrecordView;
import com.jalvaza.hdoctor.widght.AutoHeightGridView;
import com.jalvaza.hdoctor.widght.CanDragLayout;
import com.vise.log.ViseLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment built by AndroidAnnotations from fragment_assayrecordsitem. It serves as the
 * presenter's view (TestrecordView), as the adapter's edit listener and as the upload callback for
 * PictureConstant.
 */
@EFragment(R.layout.fragment_assayrecordsitem)
public class TestrecordsItemFragment extends BaseFragment implements TestrecordView, TestrecordsItemAdapter.OnEditValueChangedListener, PictureConstant.updateUiInit {
    private final SimpleDateFormat formatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @FragmentArg
    String Status;
    @FragmentArg
    String ReceiverPatientid, ItemTime;     //传递信息
    String OnBackTime, TestTime; //传递时间
    @FragmentArg
    PatientData patientData;
    /**
     * Uploads photo files and reports the resulting URLs back through updateInit. It is created in
     * initData, so it is null before init has run.
     */
    private PictureConstant<TestrecordsItemFragment> pictureConstant;
    private TestrecordsItemAdapter testrecordsItemAdapter;
    private TestrecordsItemPresenter testrecordsItemPresenter;
    String patientid;
    /**
     * Names of the section headers (type 1 rows). It is rebuilt in initAdapter and again on each
     * section save, where it is used to reject a duplicate section name.
     */
    List<String> TestName = new ArrayList<>();
    /**
     * Item names of type 2 and type 5 rows, collected each time the adapter is rebuilt.
     */
    List<String> strings = new ArrayList<>();
    /**
     * Photos from the most recent picker result only. cf_imageButton uploads photos only while
     * this list is non-empty, so photos that arrive from the server or from PhotoEvent alone do
     * not start an upload from that path.
     */
    List<PhotoModel> photosModel = new ArrayList<>();
    /**
     * Stays true until UpTest finds a row whose value OutliersValues.TextColor rates non-zero
     * against its standard value. It then stays false until onDefeated or GetImageUrls resets it,
     * and it selects the "0"/"1" flag sent with the submit.
     */
    boolean errVal=true;
    /**
     * Result of UpTest's blank-name scan: it ends true if any collected row has a null or empty
     * item name, and false when every row has a name (the scan stops at the first blank one).
     */
    boolean  badname=true;
    Button btn_submit;
    boolean badtestname = false;
    /**
     * Allows one submit at a time. UpTest clears it before calling the presenter, and onDefeated
     * and GetImageUrls set it back to true.
     */
    Boolean isClick = true;
    /**
     * Argument copied into testc on init. testc is later overwritten by each TestEvent.
     */
    @FragmentArg
    Boolean testb;
    /**
     * Chooses the date a submit uses (ItemTime when false, Submit when true) and how
     * OnDayRecordsInfo fills in values. When false, values are shown only if the loaded records
     * belong to ItemTime.
     */
    boolean testc;
    boolean isxiaoname = false;
    /**
     * Backing list of rows handed to initAdapter. OnDayRecordsInfo and OnSuccess clear and refill
     * it before every rebuild.
     */
    List<InspactionBean> inspactionBeen = new ArrayList<>();
    @ViewById(R.id.rv_list)
    RecyclerView mRecyclerView;
    /**
     * DIVname holds the text typed into a new section-name row (type 6) and is checked on save.
     * Submit is the yyyy-MM-dd date of the first loaded record.
     */
    String DIVname, Submit, DataTime;
    /**
     * True while a new section-name row has been added but not yet saved. It blocks the
     * add-section button from adding a second one, and it is reset on save and in onDefeated.
     */
    Boolean isdiv = false;

    @ViewById(R.id.dragLayout)
    CanDragLayout cf_imageButton;

    /**
     * Public static fields for the photo grid: minitDatas holds the grid items and photos holds
     * their paths at the same indexes. Every method that changes one of them also rebuilds or
     * updates the other.
     */
    public static MyGrideViewAdapter myGrideViewAdapter;
    public static ArrayList<PhotoModel> minitDatas = new ArrayList<>();
    public static ArrayList<String> photos = new ArrayList<>();

    GridView gridView;
    /**
     * Runs once the views are injected. patientid comes from patientData's id when that argument
     * is present, otherwise from ReceiverPatientid. initView and then initData follow, and
     * initData starts the first load.
     */
    @AfterViews
    void init(){
        // The isRegistered check keeps a second init from registering this instance twice.
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if(patientData!=null){
            patientid=patientData.getId()+"";
        }else{
            patientid= ReceiverPatientid;
        }

        testc=testb;
        initView();
        initData();
    }

    /**
     * Remembers the date carried by TestTimeEVent. The name click passes it to AssayLinActivity_
     * in place of ItemTime once it is set.
     */
    @Subscribe
    public void onBacKTime(TestTimeEVent event){
        if(event!=null){
            OnBackTime=event.getTime();
        }
    }
    //初始化视图
    @Override
    protected void initView() {
        // A click on the draggable button is the submit action. It is wired here because the
        // layout handles the drag and the click itself.
        cf_imageButton.setOnDragLayoutClickListener(new CanDragLayout.OnDragLayoutClickListener() {
            @Override
            public void onClick() {
                cf_imageButton();
            }
        });
    }

    /**
     * Submit entry point. It requires edit mode, read from the edit flag of the row at data index
     * 1, and a non-empty item name on every row that has an item bean. It then either uploads new
     * photos first (UpTest runs later from updateInit) or calls UpTest right away with no photo
     * URLs.
     */
    public void cf_imageButton(){
        cf_imageButton.requestFocus();
        testrecordsItemAdapter.notifyDataSetChanged();
        // Edit mode is taken from the row at index 1 alone. That row is expected to be the first
        // value row, just after the first section header, and EditEvent sets the flag on every
        // value row at once.
        if (!testrecordsItemAdapter.getData().get(1).getInspactionitemBeen().getEdite()) {
            msg("请点击编辑按钮");
        } else {
                cf_imageButton.requestFocus();
                testrecordsItemAdapter.notifyDataSetChanged();
                // Stops at the first row with an item bean whose name is null or empty. Header and
                // closer rows carry no item bean and are skipped.
                for (int i = 0; i < testrecordsItemAdapter.getData().size(); i++) {
                    InspactionBean inspactionBean = testrecordsItemAdapter.getData().get(i);
                    if(inspactionBean.getInspactionitemBeen()!=null){
                        if(inspactionBean.getInspactionitemBeen().getItemName() == null || inspactionBean.getInspactionitemBeen().getItemName().length()==0){
                            msg("请填写化验项目");
                            return;
                        }
                    }
                }
                // An upload is started only when the last picker result added photos. Without one,
                // the rows are sent with an empty photo string.
                if(photosModel.size()>0){
                    showDialog();
                    List<File> files = new ArrayList<File>();
                    // Server photos are stored as URLs built from PHOTOSURLS, so only local paths
                    // are turned into files for upload. For example, a grid holding one server URL
                    // and two picked paths uploads two files.
                    for(int i=0;i<minitDatas.size();i++){
                         if (!StringUtils.isUrl(minitDatas.get(i).getOriginalPath())){
                             files.add(new File(minitDatas.get(i).getOriginalPath()));
                         }
                    }
                    // The dialog shown above stays open until updateInit dismisses it after the
                    // upload returns.
                    updataPhoto(files);
                    ViseLog.d("photos"+photos.size());
                    myGrideViewAdapter.notifyDataSetChanged();
                }else{
                    UpTest("");
                }

        }
    }

    /**
     * Builds the submit payload from every value row (types 2, 5 and 7), checks it and sends it.
     * The photos argument is a string of uploaded URLs and hides the static photos list inside
     * this method. Checks run in this order: duplicate names, at least one value or some photos,
     * then blank names. Only after they pass is isClick cleared and the presenter called.
     */
    public void UpTest(String photos){
        List<InspactionitemBean> inspactionitemBeen = new ArrayList<>();
        for (int i = 0; i < testrecordsItemAdapter.getData().size(); i++) {
            // Type 5 rows are the ones added by the user and type 7 rows are the qualitative
            // items. Both are submitted together with the ordinary type 2 rows.
            if (testrecordsItemAdapter.getData().get(i).getItemType() == 2
                    || testrecordsItemAdapter.getData().get(i).getItemType() == 5
                    || testrecordsItemAdapter.getData().get(i).getItemType() == 7
                    ) {
                InspactionitemBean inspactionitemBean;
                // The bean is the row's own object, not a copy, so the name and the stripped value
                // written below change the row shown in the list as well.
                inspactionitemBean=testrecordsItemAdapter.getData().get(i).getInspactionitemBeen();
                inspactionitemBean.setItemName(testrecordsItemAdapter.getData().get(i).getInspactionitemBeen().getItemName());
                // removeAllSpace strips the "↑" marker, so "7.9↑" is sent as "7.9". The value must
                // not be null, or the replace call throws.
                inspactionitemBean.setItemValue(removeAllSpace(testrecordsItemAdapter.getData().get(i).getInspactionitemBeen().getItemValue()));
                inspactionitemBeen.add(inspactionitemBean);
                // The outlier check runs only while no abnormal row has been found yet. It skips
                // rows with no value, no standard value, or the value "0".
                if(errVal){
                    ViseLog.d("数据异常****"+errVal);
                    if(testrecordsItemAdapter.getData().get(i).getInspactionitemBeen().getItemValue()!=null
                            && testrecordsItemAdapter.getData().get(i).getInspactionitemBeen().getStandardValue()!=null
                            && !testrecordsItemAdapter.getData().get(i).getInspactionitemBeen().getItemValue().equals("0")
                            &&    testrecordsItemAdapter.getData().get(i).getInspactionitemBeen().getItemValue().length()>0){
                        int b= OutliersValues.TextColor(testrecordsItemAdapter.getData().get(i).getInspactionitemBeen().getItemValue(),testrecordsItemAdapter.getData().get(i).getInspactionitemBeen().getStandardValue());
                        ViseLog.d("数据是否异常"+b+"---"+testrecordsItemAdapter.getData().get(i).getInspactionitemBeen().getItemValue()+"参考值"+testrecordsItemAdapter.getData().get(i).getInspactionitemBeen().getStandardValue());
                        if(b!=0){
                            errVal=false;
                        }
                    }
                }

            }
        }
        //循环遍历去重添加化验项目名称
        for(int i=0;i<inspactionitemBeen.size();i++){
            // Pairwise comparison of item names. The first pair that is equal aborts the whole
            // submit with a duplicate-item message before anything is sent.
            for(int j=inspactionitemBeen.size()-1;j>i;j--){
                if(inspactionitemBeen.get(i).getItemName().equals(inspactionitemBeen.get(j).getItemName())){
                    msg("不能添加重复项目");
                    return;
                }
            }
        }
        // Scans from the first row and stops at the first blank name, so badname reflects whether
        // any row is blank. If there are no rows, it keeps its previous value.
        for(int i=0;i<inspactionitemBeen.size();i++){
            if(inspactionitemBeen.get(i).getItemName()==null || inspactionitemBeen.get(i).getItemName().isEmpty()){
                ViseLog.d("hahahha");
                badname=true;
                ViseLog.d("化验项名称不能为空");
                break;
            }else{
                badname=false;
            }
        }
        // Despite its name, isEmpty becomes true as soon as one row has a non-empty value.
        boolean isEmpty = false;
        for(int i=0;i<inspactionitemBeen.size();i++){
            if(inspactionitemBeen.get(i).getItemValue()!=null && inspactionitemBeen.get(i).getItemValue().length()>0){
                isEmpty = true;
            }
        }
        // Rows may all be empty only when photo URLs are attached. With no photos and no values,
        // the submit stops with a prompt to fill in data.
        if(photos==null || photos.length()==0){
            if(!isEmpty){
                msg("请填写化验数据!");
                return;
            }
        }

        // paramValue becomes the row's position in the payload ("0", "1", ...). OnDayRecordsInfo
        // sorts on this number, so a reload shows the rows in the order they were submitted.
        for (int i=0;i<inspactionitemBeen.size();i++){
            inspactionitemBeen.get(i).setParamValue(i+"");
        }
        // isClick is cleared only after the blank-name check passes. A rejected submit therefore
        // can be retried right away, while an accepted one blocks any repeat until a callback
        // re-enables it.
        if (isClick) {
            ViseLog.d(badname+"");
            if(badname){
                msg("化验项名称不能为空");
                return;
            }
            isClick = false;
            showDialog();
             // With testc false the submit is dated ItemTime, otherwise it uses Submit, the date
             // of the loaded records. Either way the date gets " 00:00:00" appended, for example
             // "2020-01-05" becomes "2020-01-05 00:00:00".
             if(!testc){
                 TestTime= ItemTime;
             }else{
                 TestTime = Submit;
             }
             // Both branches send the same flag: "0" when no abnormal value was found and "1"
             // otherwise. A null photo string is sent as "".
             if(photos!=null){
                 ViseLog.d("lslslslsls:"+OnBackPhotos);
                 String str="0";
                 if(errVal){
                     str="0";
                 }else{
                     str="1";
                 }
                 testrecordsItemPresenter.SubmitTest(JSON.toJSONString(inspactionitemBeen), patientid, TestTime + " 00:00:00",photos,str);
             }else{
                 String str="0";
                 if(errVal){
                     str="0";
                 }else{
                     str="1";
                 }

                 testrecordsItemPresenter.SubmitTest(JSON.toJSONString(inspactionitemBeen), patientid, TestTime + " 00:00:00","",str);
             }
        }
    }

    /**
     * Creates the presenter and the photo uploader before the first load, because every later
     * request and upload goes through these two objects.
     */
    @Override
    public void initData() {
        testrecordsItemPresenter = new TestrecordsItemPresenter(this);
        pictureConstant=new PictureConstant<>(this);
        GetData(RecordListActivity.fragemnttime,3);
    }
    /**
     * Shows the loading dialog and asks for a day of records: mode 1 asks for the previous day,
     * mode 2 for the next day and mode 3 for the day itself. Each mode queries with
     * RecordListActivity.fragemnttime. Any other mode leaves the dialog open with no request.
     */
    public void GetData(String time,int i){
        showDialog();
        if(i==1){
            testrecordsItemPresenter.LastDayInspectionContent(patientid,RecordListActivity.fragemnttime);
        }else if(i==2){
            testrecordsItemPresenter.NextDayInspectionContent(patientid,RecordListActivity.fragemnttime);
        }else if(i==3){
            testrecordsItemPresenter.GetDayInspectionRecordInfo(patientid,RecordListActivity.fragemnttime);

        }
    }




    /**
     * Builds a fresh adapter over beanList, attaches the child-click handling, the photo grid
     * header and the button footer, and then sets it on the RecyclerView. It runs on every load,
     * so any earlier adapter and its header and footer views are replaced.
     */
    public void initAdapter(List<InspactionBean> beanList) {
        testrecordsItemAdapter = new TestrecordsItemAdapter(getActivity(), beanList);
        testrecordsItemAdapter.setmEditListenter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Lists are replaced rather than cleared, so a list obtained earlier keeps its old
        // contents.
        TestName = new ArrayList<>();
        for (int i = 0; i < testrecordsItemAdapter.getData().size(); i++) {
            if (testrecordsItemAdapter.getData().get(i).getItemType() == 1) {
                TestName.add(testrecordsItemAdapter.getData().get(i).getInspactionName());
            }
        }

        strings = new ArrayList<>();
        for (int i = 0; i < testrecordsItemAdapter.getData().size(); i++) {
            if (testrecordsItemAdapter.getData().get(i).getItemType() == 2
                    ||
                    testrecordsItemAdapter.getData().get(i).getItemType() == 5
                    ) {
                strings.add(testrecordsItemAdapter.getData().get(i).getInspactionitemBeen().getItemName());
            }
        }
        // Positions given here are used directly as indexes into getData(). The per-field edit
        // callbacks further down use position - 1 instead.
        testrecordsItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ViseLog.d("onItemChildClick");
                InspactionBean inspactionMsgBean = null;
                switch (view.getId()) {
                    //添加行
                    case R.id.additem:
                        // Adding a row requires edit mode, then no duplicate names and no blank
                        // names among the existing rows. Only then is a new empty row inserted.
                        if (!testrecordsItemAdapter.getData().get(1).getInspactionitemBeen().getEdite()) {
                            msg("请点击编辑按钮");
                        } else {
                            // Collects the current value rows in order to look for duplicate names
                            // among them.
                            List<InspactionitemBean> beanList = new ArrayList<>();
                            for (int i = 0; i < testrecordsItemAdapter.getData().size(); i++) {
                                if (testrecordsItemAdapter.getData().get(i).getItemType() == 2
                                        || testrecordsItemAdapter.getData().get(i).getItemType() == 5
                                        || testrecordsItemAdapter.getData().get(i).getItemType() == 7
                                        ) {
                                    InspactionitemBean inspactionitemBean = testrecordsItemAdapter.getData().get(i).getInspactionitemBeen();
                                    inspactionitemBean.setItemName(testrecordsItemAdapter.getData().get(i).getInspactionitemBeen().getItemName());
                                    beanList.add(inspactionitemBean);
                                }
                            }
                            for(int i=0;i<beanList.size();i++){
                                for(int j=beanList.size()-1;j>i;j--){
                                    if(beanList.get(i).getItemName().equals(beanList.get(j).getItemName())){
                                        msg("不能添加重复项目");
                                        return;
                                    }
                                }
                            }
                            for (int i = 0; i < testrecordsItemAdapter.getData().size(); i++) {
                                if(testrecordsItemAdapter.getData().get(i).getInspactionitemBeen()!=null){
                                    if(testrecordsItemAdapter.getData().get(i).getInspactionitemBeen().getItemName() == null || testrecordsItemAdapter.getData().get(i).getInspactionitemBeen().getItemName().length()==0){
                                        msg("请填写化验项目");
                                        return;
                                    }
                                }
                            }
                            // The new row takes its section name from the row just above the
                            // clicked one. If that row has no item bean or no section name, the
                            // section name is left empty and so is its outer layer item.
                            InspactionBean inspactionBean = testrecordsItemAdapter.getData().get(position-1);
                            InspactionitemBean inspactionitemBean = new InspactionitemBean();
                            if(inspactionBean.getInspactionitemBeen()!=null){
                                if(inspactionBean.getInspactionitemBeen().getInspectionName()!=null){
                                    inspactionitemBean.setInspectionName(inspactionBean.getInspactionitemBeen().getInspectionName());
                                    inspactionitemBean.setOuterLayerItem(inspactionBean.getInspactionitemBeen().getInspectionName());
                                }else {
                                    inspactionitemBean.setInspectionName("");
                                }
                            }else {
                                inspactionitemBean.setInspectionName("");
                            }
                            inspactionitemBean.setItemName("");
                            inspactionitemBean.setItemValue("");
                            inspactionitemBean.setStandardValue("");

                            inspactionitemBean.setDoseName("");
                            inspactionitemBean.setParamValue("");
                            inspactionitemBean.setId("");
                            inspactionitemBean.setAttribute(-1);
                            inspactionitemBean.setCriticalValue("");
                            inspactionitemBean.setEdite(true);
                            // Type 5 marks a row added by the user. Attribute -1 lets the delete
                            // button remove it instead of hiding it, and the empty id keeps it
                            // apart from stored rows.
                            inspactionMsgBean = new InspactionBean(5, inspactionitemBean);
                            Additem(position, inspactionMsgBean);
                        }
                        break;
                    // Both buttons call setViewGone for this header: closelist hides the empty
                    // rows of the section, and all shows them again.
                    case R.id.closelist:
                        setViewGone(position, "隐藏");
                        break;
                    case R.id.all:
                        setViewGone(position, "");
                        break;
                    // Opens the history screen for this item. It is dated OnBackTime when a
                    // TestTimeEVent has supplied one, otherwise ItemTime.
                    case R.id.name:
                        InspactionBean intent = (InspactionBean) adapter.getItem(position);
                        ViseLog.d("name");
                        if (intent.getInspactionitemBeen() != null) {
                                 if(OnBackTime!=null){
                                     AssayLinActivity_.intent(getActivity()).patientData(patientData).ReceiverPatientid(ReceiverPatientid)
                                             .ItemName(intent.getInspactionitemBeen().getItemName()).ItemTime(OnBackTime).inspactionBean(intent).start();

                                 }else {
                                     AssayLinActivity_.intent(getActivity()).patientData(patientData).ReceiverPatientid(ReceiverPatientid)
                                             .ItemName(intent.getInspactionitemBeen().getItemName()).ItemTime(ItemTime).inspactionBean(intent).start();
                                 }


                        }
                        break;
                    // Removes the clicked row with no edit-mode check and no presenter call.
                    case R.id.edit_delete1:
                        testrecordsItemAdapter.remove(position);
                        break;
                    //编辑删除
                    case R.id.edit_delete:
                        // Stored rows (attribute 0) are hidden and their value is cleared. User
                        // rows (attribute -1) are removed and their id is passed to
                        // GetRecentDiagnoseServer. Rows with any other attribute, such as 1, are
                        // left unchanged.
                        if (!testrecordsItemAdapter.getData().get(1).getInspactionitemBeen().getEdite()) {
                            msg("请点击编辑按钮");
                        } else {
                            InspactionBean inspactionBean = testrecordsItemAdapter.getData().get(position);
                            if (inspactionBean.getInspactionitemBeen().getAttribute() == 0) {
                                inspactionBean.getInspactionitemBeen().setIsHide("隐藏");
                                inspactionBean.getInspactionitemBeen().setItemValue("");
                                testrecordsItemAdapter.notifyDataSetChanged();
                            } else if (inspactionBean.getInspactionitemBeen().getAttribute() == -1) {
                                // The adapter has already removed the row, so inspactionBean still
                                // holds it here and its id is read from it afterwards.
                                testrecordsItemAdapter.remove(position);
                                testrecordsItemAdapter.notifyDataSetChanged();
                                testrecordsItemAdapter.notifyItemRangeRemoved(position, testrecordsItemAdapter.getData().size() - position);
                                testrecordsItemPresenter.GetRecentDiagnoseServer(patientid, inspactionBean.getInspactionitemBeen().getId());
                            }
                        }
                        break;

                    // Saves a new section. DIVname must be non-empty and must not match any
                    // existing header name. The name row is then replaced by a header and the
                    // section is given one empty user row and a closer.
                    case R.id.inspection_save:
                        testrecordsItemAdapter.notifyDataSetChanged();
                        Boolean isBolen = false;
                        TestName = new ArrayList<>();
                        for (int i = 0; i < testrecordsItemAdapter.getData().size(); i++) {
                            if (testrecordsItemAdapter.getData().get(i).getItemType() == 1) {
                                TestName.add(testrecordsItemAdapter.getData().get(i).getInspactionName());
                            }
                        }
                        // DIVname is filled by OnInspectionName while the user types into the type
                        // 6 row. A blank DIVname aborts the save with a prompt.
                        if (DIVname != null && DIVname.length() > 0) {
                            StringBuffer sb = new StringBuffer();
                            for (int j = 0; j < TestName.size(); j++) {
                                sb.append(TestName.get(j));
                                if (DIVname.equals(TestName.get(j))) {
                                    isBolen = true;
                                }
                            }
                            if (isBolen) {
                                msg("化验单名称不能重复!");
                                return;
                            } else {
                                // AddDivItem inserts at the clicked position and then drops the
                                // last row. When the clicked type 6 row is last, as the
                                // add-section button leaves it, data [.., closer, name row]
                                // becomes [.., closer, header].
                                AddDivItem(position,new InspactionBean(1, DIVname));
                                InspactionitemBean inspactionitemBean = new InspactionitemBean();
                                inspactionitemBean.setInspectionName(DIVname);
                                inspactionitemBean.setItemValue("");
                                inspactionitemBean.setStandardValue("");
                                inspactionitemBean.setDoseName("");
                                inspactionitemBean.setParamValue("");
                                inspactionitemBean.setId("");
                                inspactionitemBean.setAttribute(-1);
                                inspactionitemBean.setOuterLayerItem(DIVname);
                                inspactionitemBean.setEdite(true);
                                inspactionitemBean.setCriticalValue("");
                                // These rows are appended to inspactionBeen, the list passed to
                                // initAdapter, and the adapter is refreshed right after. isdiv is
                                // then cleared so another section can be added.
                                inspactionBeen.add(new InspactionBean(5, inspactionitemBean));
                                inspactionBeen.add(new InspactionBean(3,true));

                                testrecordsItemAdapter.notifyDataSetChanged();
                                isdiv = false;
                            }
                        } else {
                            msg("化验单名称不能为空!");
                            return;
                        }

                        break;
                    default:
                        break;
                }
            }


        });

        // Header and footer are attached before setAdapter, so the list appears with both already
        // in place.
        AddHeadView();
        AddFootView();
        mRecyclerView.setAdapter(testrecordsItemAdapter);

    }

    /**
     * Empties both static photo lists together so their indexes stay aligned.
     */
    public  void deleteInitData(){
        minitDatas.clear();
        photos.clear();
    }

    /**
     * Sets up the photo grid as the adapter's header view. It appends the paths of minitDatas to
     * photos, so photos should be empty beforehand, as OnDayRecordsInfo ensures, or paths would be
     * listed twice.
     */
    public void  AddHeadView(){
        imageWidthPx = dpToPx(100);
        mSize = new ImageSize(imageWidthPx, imageWidthPx);
        // Rebuilds photos from minitDatas so the viewer gets one path per grid item.
        for(int i=0;i<minitDatas.size();i++){
            photos.add(minitDatas.get(i).getOriginalPath());
        }
        View headview = getActivity().getLayoutInflater().inflate(R.layout.foot_view, (ViewGroup) mRecyclerView.getParent(), false);
        gridView=(AutoHeightGridView) headview.findViewById(R.id.gridView) ;
        myGrideViewAdapter = new MyGrideViewAdapter(getActivity(), minitDatas);
        gridView.setAdapter(myGrideViewAdapter);
        myGrideViewAdapter.notifyDataSetChanged();
          // Grid clicks: a position equal to the number of photos, one past the last photo, opens
          // the picker. Any other position opens the viewer at that photo.
          gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
              @Override
              public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  // Request code 233 here must match the check in onActivityResult.
                  if (position == minitDatas.size()) {
                      PhotoPicker.builder().setPhotoCount(99).setShowCamera(true).setShowGif(true).setPreviewEnabled(false).start(getActivity(), TestrecordsItemFragment.this, 233);
                  } else {
                      ImageViewpageActivity_.intent(getActivity()).Photolist(photos).deletePhoto("TestrecordsItemFragment").photoModelDatas(minitDatas).position(position).start();

                  }
              }
          });
        testrecordsItemAdapter.addHeaderView(headview);
    }

    /**
     * Converts dp to pixels and rounds to nearest. For example, 100 dp at density 2.0 gives 100 *
     * 2.0 + 0.5 = 200.5, which becomes 200.
     */
    public int dpToPx(int dp) {
        final float scale = getResources().getDisplayMetrics().density;
        float px = dp * scale + 0.5f;
        return (int) px;
    }

    /**
     * Handles the picker result. The picked paths replace photosModel and are appended to the
     * grid, and photos is rebuilt from the whole grid. For example, 2 photos in the grid plus 3
     * picked gives 5 grid items, while photosModel holds only the 3 new ones.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 233)) {
            if (data != null) {
                List<PhotoModel> photoModels = new ArrayList<>();
                PhotoModel photoModel;
                ArrayList<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // photosModel is cleared before it is refilled, so it always holds only the latest
                // pick, and cf_imageButton's upload check depends on it.
                photosModel.clear();
                for(int i=0;i<selectedPhotos.size();i++){
                    photoModel=new PhotoModel();
                    photoModel.setOriginalPath(selectedPhotos.get(i));
                    photosModel.add(photoModel);
                }
                if (photosModel != null && !photosModel.isEmpty()) {
                      photos.clear();
                      // Appends rather than replaces, so photos picked earlier stay in the grid.
                      minitDatas.addAll(photosModel);
                    for(int i=0;i<minitDatas.size();i++){
                        photos.add(minitDatas.get(i).getOriginalPath());
                    }
                      myGrideViewAdapter.notifyDataSetChanged();

                }
            }
        }
    }


    /**
     * Adds the button row as the adapter's footer view and wires its add-section button. The
     * submit button is kept in btn_submit but gets no listener here.
     */
    public void AddFootView(){
        View footview = getActivity().getLayoutInflater().inflate(R.layout.head_view, (ViewGroup) mRecyclerView.getParent(), false);
        Button btn_divtest=(Button) footview.findViewById(R.id.btn_divtest);
        btn_submit=(Button) footview.findViewById(R.id.btn_submit);
        btn_divtest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!testrecordsItemAdapter.getData().get(1).getInspactionitemBeen().getEdite()) {
                    msg("请点击编辑按钮");
                } else {
                    // Only one unsaved new section may exist at a time: isdiv is set here and
                    // cleared by the section save.
                    if (!isdiv) {
                        InspactionBean inspactionBean = new InspactionBean(3,true);
                        // Inserts a closer before the last row, then AddDivItem puts a type 6 name
                        // row before the last row and drops the last one. Data [.., X] becomes
                        // [.., closer, name row], so X is replaced by the new closer.
                        testrecordsItemAdapter.getData().add(testrecordsItemAdapter.getData().size() - 1, inspactionBean);
                        InspactionBean addItem = new InspactionBean();
                        addItem.setItemType(6);
                        addItem.setInspactionName("");
                        AddDivItem(testrecordsItemAdapter.getData().size()-1,addItem);
                        isdiv = true;
                    } else {
                        msg("请完善当前化验单信息");
                        return;
                    }
                }
            }
        });
        testrecordsItemAdapter.addFooterView(footview);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Receives the template rows requested by testArrangementData. A null list leaves the current
     * rows as they are, but the cache is still overwritten.
     */
    @Override
    public void OnSuccess(List models) {
        if(models!=null){
            inspactionBeen.clear();
            inspactionBeen.addAll(models);
            initAdapter(inspactionBeen);
        }
        // The cache keeps its own copy, so edits on this day's rows don't reach later empty days.
        MainApplication.getInstance().setInspactionBeanList(JSON.parseArray(JSON.toJSONString(models), InspactionBean.class));
    }

    /**
     * Re-enables submitting and clears the outlier flag. It posts GetIconEvent, closes the dialog,
     * shows the message and reloads the day that was just submitted. isdiv is cleared even when
     * str is null.
     */
    @Override
    public void onDefeated(String str) {
        if(str!=null){
            isClick = true;
            errVal=true;
            testrecordsItemAdapter.notifyDataSetChanged();
            ItemName="！@#￥￥%%……&&……%&*（*&……@！%……&";
            ViseLog.d("sasdfsfdsfdsfsfsf");
            EventBus.getDefault().post(new GetIconEvent("更新"));
            pd.dismiss();
            msg(str);
            if(!testc){
                TestTime= ItemTime;
            }else{
                TestTime = Submit;
            }
            // Reloads with the same date choice UpTest used for the submit, so the list shows the
            // record as saved.
            testrecordsItemPresenter.GetDayInspectionRecordInfo(patientid,TestTime);
        }
        isdiv=false;

    }
    /**
     * Uses a copy of the cached list when it is non-empty; otherwise it asks the presenter for the
     * base test data.
     */
    public void testArrangementData() {
        if(MainApplication.getInstance().getInspactionBeanList()!=null && MainApplication.getInstance().getInspactionBeanList().size()>0){
            ViseLog.d("获取内存中的数据");
            List<InspactionBean> beans = JSON.parseArray(JSON.toJSONString(MainApplication.getInstance().getInspactionBeanList()), InspactionBean.class);
            initAdapter(beans);
        }else {
            ViseLog.d("查询数据库中的数据");
            testrecordsItemPresenter.GetTestData();
        }
    }
    String ItemName="";
    /**
     * Keeps the last day response received. OnDayRecordsInfo assigns it but this code never reads
     * it.
     */
    AnotherResult<GetDayInspectionRecordInfo> isData=new AnotherResult<>();
    List<String> inspactiNAME = new ArrayList<>();
    boolean isouterLayer = true;
    /**
     * Turns a day's records into rows. It sorts them by paramValue, groups them under their
     * inspection name, blanks zero values, hides empty non-fixed items and fills the photo grid
     * from the first record. An empty or null list falls back to testArrangementData.
     */
    @Override
    public void OnDayRecordsInfo(final AnotherResult<GetDayInspectionRecordInfo> models) {
        ItemName="!@#";
        pd.dismiss();
        isData=models;
        // Photo state from the previous day is cleared first, so the new day's grid starts empty.
        picListBeen.clear();
        List<String> inspactionname = new ArrayList<>();
        deleteInitData();
        InspactionitemBean inspactionitemBean = null;
        if (models.getList() != null && models.getList().size() > 0) {
            inspactionBeen.clear();
            int size = models.getList().size();
            if (size == 0) {
                testArrangementData();
            } else {
                try{
                    // Records with an empty paramValue sort first, and the rest sort by numeric
                    // value: "2", "", "0" becomes "", "0", "2". Any exception, for example from a
                    // non-numeric value, is swallowed and grouping continues on whatever order the
                    // list is in.
                    Collections.sort(models.getList(), new Comparator<GetDayInspectionRecordInfo>() {
                        public int compare(GetDayInspectionRecordInfo a, GetDayInspectionRecordInfo b)
                        {
                            boolean hasA = a.getParamValue()!=null && a.getParamValue().length()>0;
                            boolean hasB = b.getParamValue()!=null && b.getParamValue().length()>0;
                            if(hasA && hasB){
                                int x = Integer.parseInt(a.getParamValue());
                                int y = Integer.parseInt(b.getParamValue());
                                return x < y ? -1 : (x == y ? 0 : 1);
                            }else {
                                return hasA == hasB ? 0 : (hasA ? 1 : -1);
                            }
                        }
                    });
                }catch (Exception ex){}
                // Sections appear in the order their names first occur after sorting. For records
                // with names A, B, A the result is header A, both A rows, closer, then header B, B
                // row, closer.
                for (int i = 0; i < size; i++) {
                    if(!inspactionname.contains( models.getList().get(i).getInspectionName())){
                        inspactionname.add(models.getList().get(i).getInspectionName());
                        inspactionBeen.add(new InspactionBean(1, models.getList().get(i).getInspectionName()));
                        // j starts at i, because no record before i can share a name that is seen
                        // for the first time at i.
                        for (int j = i; j < size; j++) {

                            if (models.getList().get(j).getInspectionName().equals(models.getList().get(i).getInspectionName())) {
                                inspactionitemBean = new InspactionitemBean();
                                //以下药物浓度项目默认隐藏
                                if(models.getList().get(j).getItemName().equals("他克莫司")){
                                    inspactionitemBean.setAttribute(models.getList().get(j).getAttribute());
                                    inspactionitemBean.setIsHide("隐藏");
                                }else if(models.getList().get(j).getItemName().equals("环孢素谷浓度")){
                                    inspactionitemBean.setAttribute(models.getList().get(j).getAttribute());
                                    inspactionitemBean.setIsHide("隐藏");
                                }else if(models.getList().get(j).getItemName().equals("环孢素峰浓度")){
                                    inspactionitemBean.setAttribute(models.getList().get(j).getAttribute());
                                    inspactionitemBean.setIsHide("隐藏");
                                }else if(models.getList().get(j).getItemName().equals("西罗莫司")){
                                    inspactionitemBean.setAttribute(models.getList().get(j).getAttribute());
                                    inspactionitemBean.setIsHide("隐藏");
                                }else if(models.getList().get(j).getItemName().equals("霉酚酸酯")){
                                    inspactionitemBean.setAttribute(models.getList().get(j).getAttribute());
                                    inspactionitemBean.setIsHide("隐藏");
                                }else {
                                    inspactionitemBean.setAttribute(models.getList().get(j).getAttribute());
                                }


                                // Loaded rows start read-only. EditEvent turns editing on for
                                // every value row.
                                inspactionitemBean.setEdite(false);
                                inspactionitemBean.setItemName(models.getList().get(j).getItemName());
                                // The standard value arrives HTML-escaped, so &lt; and &gt; are
                                // turned back into < and >. getStandardValue must not be null
                                // here.
                                inspactionitemBean.setStandardValue(models.getList().get(j).getStandardValue().replaceAll("&lt;","<").replaceAll("&gt;",">"));
                                inspactionitemBean.setDoseName(models.getList().get(j).getDoseName());
                                // The row's paramValue becomes its index in the sorted reply, so
                                // the next submit keeps this order.
                                inspactionitemBean.setParamValue(j+"");
                                inspactionitemBean.setOuterLayerItem(models.getList().get(i).getInspectionName());

                                if(!testc){
                                    // With testc false, values are shown only when the first
                                    // record's date matches ItemTime. Otherwise every value is
                                    // blank, so rows from another day act as an empty form.
                                    if (ItemTime.equals(models.getList().get(0).getInspectionIndex().getTestTime().substring(0, 10))) {
                                        if(models.getList().get(j).getItemValue().equals("0")){
                                            inspactionitemBean.setItemValue("");
                                        }else if(models.getList().get(j).getItemValue().equals("0.0")){
                                            inspactionitemBean.setItemValue("");
                                        }else if(models.getList().get(j).getItemValue().equals("0.00")){
                                            inspactionitemBean.setItemValue("");
                                        } else{
                                            inspactionitemBean.setItemValue(models.getList().get(j).getItemValue());
                                        }
                                    }else{
                                        inspactionitemBean.setItemValue("");
                                    }
                                }else{
                                    // "0", "0.0", "0.00" and "0." are all treated as no value and
                                    // shown as blank. The testc false branch above does not
                                    // include "0.".
                                    if(models.getList().get(j).getItemValue().equals("0")){
                                        inspactionitemBean.setItemValue("");
                                    }else if(models.getList().get(j).getItemValue().equals("0.0")){
                                        inspactionitemBean.setItemValue("");
                                    } else if(models.getList().get(j).getItemValue().equals("0.00")){
                                        inspactionitemBean.setItemValue("");
                                    }else if(models.getList().get(j).getItemValue().equals("0.")){
                                        inspactionitemBean.setItemValue("");
                                    } else{
                                        inspactionitemBean.setItemValue(models.getList().get(j).getItemValue());
                                    }
                                }
                                inspactionitemBean.setCriticalValue("");

                                //有数据的展示数据库有值的属性   属性值为1的不进行任务隐藏操作（固定值）)
                                if(inspactionitemBean.getAttribute()!=1){
                                    // Rows with attribute 1 keep the hide state set above. Any
                                    // other row is shown when it has a value, and otherwise hidden
                                    // unless its hide state is "10", which is cleared to empty
                                    // instead.
                                    if(inspactionitemBean.getItemValue()!=null &&inspactionitemBean.getItemValue().length()>0){
                                        inspactionitemBean.setIsHide("");
                                    }else{
                                        //数据库为空值的属性进行隐藏操作
                                        if(inspactionitemBean.getIsHide()!=null && inspactionitemBean.getIsHide().length()>0){
                                            if(inspactionitemBean.getIsHide().equals("10")){
                                                inspactionitemBean.setIsHide("");
                                            }else {
                                                inspactionitemBean.setIsHide("隐藏");
                                            }
                                        }else{
                                            inspactionitemBean.setIsHide("隐藏");
                                        }
                                    }
                                }


                                // The server id is kept only for records of the day in ItemTime.
                                // Rows loaded from another day get an empty id.
                                if(models.getList().get(i).getInspectionIndex()!=null){
                                    if(models.getList().get(i).getInspectionIndex().getTestTime().substring(0, 10).equals(ItemTime)){
                                        inspactionitemBean.setId(models.getList().get(j).getId()+"");
                                    }else{
                                        inspactionitemBean.setId("");
                                    }
                                }else{
                                    inspactionitemBean.setId("");
                                }
                                inspactionitemBean.setInspectionName(models.getList().get(j).getInspectionName());
                                // Items whose name contains "定性" and the item "尿蛋白" get type 7.
                                // All other items get type 2.
                                if(models.getList().get(j).getItemName().contains("定性")){
                                    inspactionBeen.add(new InspactionBean(7, inspactionitemBean));
                                }else if(models.getList().get(j).getItemName().equals("尿蛋白")){
                                    inspactionBeen.add(new InspactionBean(7, inspactionitemBean));
                                }else{
                                    inspactionBeen.add(new InspactionBean(2, inspactionitemBean));
                                }
                            }
                        }
                        // Submit takes the yyyy-MM-dd date of the first record. testc true submits
                        // use this date.
                        Submit = models.getList().get(0).getInspectionIndex().getTestTime().substring(0, 10);
                        inspactionBeen.add(new InspactionBean(3,true));
                    }
                }

                // When testc is true and RecordListActivity.fragemntStutas is 0, the records' date
                // becomes OnBackTime and is posted as a TimeEvent for other subscribers.
                if(testc && RecordListActivity.fragemntStutas==0){
                    ViseLog.d("RecordListActivity.fragemntStutas :dddd"+ RecordListActivity.fragemntStutas);
                    OnBackTime = models.getList().get(0).getInspectionIndex().getTestTime().substring(0, 10);
                    EventBus.getDefault().post(new TimeEvent(models.getList().get(0).getInspectionIndex().getTestTime().substring(0, 10)));
                }
            }
            picListBeen.clear();
            minitDatas.clear();
            photos.clear();
            // The grid is filled from the first record's picture list only. Each cover is prefixed
            // with PHOTOSURLS, which makes it a URL that cf_imageButton will not upload again.
            int photosize=models.getList().get(0).getPicList().size();
            for(int i=0;i<photosize;i++){
                minitDatas.add(new PhotoModel(PublicConstant.PHOTOSURLS + models.getList().get(0).getPicList().get(i).getCover()));
            }
            picListBeen.addAll(models.getList().get(0).getPicList());

            // The header view built here adds these URLs to photos, which was cleared above.
            initAdapter(inspactionBeen);
            List<InspactionitemBean> inspactionitemBeen = new ArrayList<>();
            for (int i = 0; i < testrecordsItemAdapter.getData().size(); i++) {
                if (testrecordsItemAdapter.getData().get(i).getItemType() == 2
                        || testrecordsItemAdapter.getData().get(i).getItemType() == 5
                        || testrecordsItemAdapter.getData().get(i).getItemType() == 7
                        ) {
                    InspactionitemBean BeendataItem = testrecordsItemAdapter.getData().get(i).getInspactionitemBeen();
                    BeendataItem.setItemValue(removeAllSpace(testrecordsItemAdapter.getData().get(i).getInspactionitemBeen().getItemValue()));
                    inspactionitemBeen.add(BeendataItem);
                }
            }

            // DiagnoseStatusEvent is posted once for each row that has a value. For example, three
            // filled rows post it three times, and a day with no values posts nothing.
            for (int i = 0; i < inspactionitemBeen.size(); i++) {
                if(inspactionitemBeen.get(i).getItemValue()!=null&& inspactionitemBeen.get(i).getItemValue().length()>0){
                    EventBus.getDefault().post(new DiagnoseStatusEvent("化验单有数据"));
                }
            }

        }
        else {
            testArrangementData();
        }
    }

    /**
     * Any non-null isedit value turns on the edit flag of every value row (types 2, 5 and 7). The
     * edit-mode checks read this flag.
     */
    @Subscribe
    public void onEdittext(EditEvent editevent){
        if(editevent!=null){
            if(editevent.getIsedit()!=null){
                ViseLog.d("event.getIsedit()"+editevent.getIsedit());
                for (int i = 0; i < testrecordsItemAdapter.getData().size(); i++) {
                    if (testrecordsItemAdapter.getData().get(i).getItemType() == 2
                            || testrecordsItemAdapter.getData().get(i).getItemType() == 5
                            || testrecordsItemAdapter.getData().get(i).getItemType() == 7
                            ) {
                        testrecordsItemAdapter.getData().get(i).getInspactionitemBeen().setEdite(true);
                    }
                }
                testrecordsItemAdapter.notifyDataSetChanged();
            }
        }
    }



    /**
     * Shows only the first message of a non-null list. An empty list would throw on get(0).
     */
    @Override
    public void OnPhotos(List<String> list) {
          if(list!=null){
              msg(list.get(0));
          }

    }

    /**
     * Photo-URL failure path: re-enables submitting, resets the outlier flag and shows the
     * message.
     */
    @Override
    public void GetImageUrls(String str) {
        isClick = true;
        errVal=true;
        msg(str);
    }

    /**
     * Null messages are ignored, so callers can pass presenter strings straight through.
     */
    @Override
    public void msg(String str) {
        if(str!=null){
        LogAndToastUtil.toast(getActivity(), str);
        }
    }

    /**
     * Applies contentText (the hide marker, or "" to show) to every row whose outer layer item
     * matches this header's section name. Rows with a value stay visible, and rows with attribute
     * 1 are never changed.
     */
    public void setViewGone(int position, String contentText) {
        InspactionBean inspactionBean = testrecordsItemAdapter.getData().get(position);
        ViseLog.d("获取大项的名称" + inspactionBean.getInspactionName());
        List<InspactionBean> beanList = new ArrayList<>();
        // Loops over a copy of the list and writes back by the same index. Every row with an item
        // bean must have a non-null outer layer item for the equals call.
        beanList.addAll(testrecordsItemAdapter.getData());
        for (int i = 0; i < beanList.size(); i++) {
            if (beanList.get(i).getInspactionitemBeen() != null) {
                if (beanList.get(i).getInspactionitemBeen().getOuterLayerItem().equals(inspactionBean.getInspactionName())) {
                    InspactionBean inspactionBean1 = beanList.get(i);
                    InspactionitemBean inspactionitemBean=inspactionBean1.getInspactionitemBeen();
                    if(inspactionitemBean.getAttribute()==0 || inspactionitemBean.getAttribute()==-1){
                        if(inspactionitemBean.getItemValue()!=null && inspactionitemBean.getItemValue().length()>0){
                            inspactionitemBean.setIsHide("");
                        }else{
                            inspactionitemBean.setIsHide(contentText);
                        }
                         }
                    inspactionBean1.setInspactionitemBeen(inspactionitemBean);
                    testrecordsItemAdapter.getData().set(i, inspactionBean1);

                }
            }
        }

        testrecordsItemAdapter.notifyDataSetChanged();
    }

    /**
     * Inserts the row before the one at position. Because a full refresh follows the animated
     * range updates, every visible row is rebound.
     */
    public void Additem(int position, InspactionBean inspactionMsgBean) {
        testrecordsItemAdapter.getData().add(position, inspactionMsgBean);
        //使用带条目动画的刷新方法
        testrecordsItemAdapter.notifyItemInserted(position);
        //刷新该位置及其后面的数据
        testrecordsItemAdapter.notifyItemRangeChanged(position, testrecordsItemAdapter.getData().size() - position);
        testrecordsItemAdapter.notifyDataSetChanged();
    }

    /**
     * Inserts the row at position and then removes the current last row, so the row count stays
     * the same. Callers rely on this to swap out the trailing row.
     */
    public void AddDivItem(int position, InspactionBean inspactionBean) {
        testrecordsItemAdapter.getData().add(position, inspactionBean);
        //使用带条目动画的刷新方法
        testrecordsItemAdapter.notifyItemInserted(position);
        testrecordsItemAdapter.remove(testrecordsItemAdapter.getData().size() - 1);
        //刷新该位置及其后面的数据
        testrecordsItemAdapter.notifyItemRangeChanged(position, testrecordsItemAdapter.getData().size() - position);
        testrecordsItemAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the grid with the event's photo paths and uploads all of them as files. Unlike
     * cf_imageButton it does not skip URLs, and updateInit later submits the rows.
     */
    @Subscribe
    public void onEventMainThread(PhotoEvent photoEvent) {
        if (photoEvent!=null) {
                 minitDatas.clear();
                 photos.clear();
                for(int i=0;i<photoEvent.getPhotos().size();i++){
                    minitDatas.add(new PhotoModel(photoEvent.getPhotos().get(i)));
                }
            for(int i=0;i<minitDatas.size();i++){
                photos.add(minitDatas.get(i).getOriginalPath());
            }
            myGrideViewAdapter.notifyDataSetChanged();
            List<File> files = new ArrayList<File>();
            for (int i = 0; i < photoEvent.getPhotos().size(); i++) {
                files.add(new File(photoEvent.getPhotos().get(i)));
            }
            updataPhoto(files);
        }
    }

    /**
     * Every upload goes through PictureConstant. Its reply reaches updateInit, which leads to
     * UpTest.
     */
    public void updataPhoto(List<File> files) {
        pictureConstant.PostPicture(files);
    }



    /**
     * Status "1" loads the previous day and "2" loads the next day, after testc has been updated
     * from the event. Any other status does nothing.
     */
    @Subscribe
    public void onTestonclik(TestEvent event) {
        if (event != null) {
            testc=event.getTestb();
            if (event != null) {
                if (event.getStatus().equals("1")) {
                 if(Submit!=null){
                      GetData(event.getTestTime(),1);
                 }else{
                     GetData(event.getTestTime(),1);
                 }
                }
                if (event.getStatus().equals("2")) {
                     if(Submit!=null){
                         GetData(event.getTestTime(),2);
                     }else{
                         GetData(event.getTestTime(),2);
                     }

                }
            }
        }
    }


    /**
     * Tracks the new section's name. Only text typed into the editable, with name empty, becomes
     * DIVname; a non-empty name clears DIVname. In every case the name is stored on the row at
     * position - 1.
     */
    @Override
    public void OnInspectionName(Editable editable, String name, int position) {

        if (name != null && name.length() > 0) {
            ViseLog.d("name" + DIVname);
            DIVname = "";
            testrecordsItemAdapter.getData().get(position - 1).setInspactionName(name);
        } else if (editable != null) {
            ViseLog.d("editable" + DIVname);
            DIVname = editable.toString();
            testrecordsItemAdapter.getData().get(position - 1).setInspactionName(editable.toString());
        } else {
            DIVname = "";
            testrecordsItemAdapter.getData().get(position - 1).setInspactionName(name);
        }
    }

    /**
     * Stores the typed item name on the row at position - 1. Any exception, such as a row with no
     * item bean, is reported as a duplicate-name message.
     */
    @Override
    public void OnItemName(Editable editable, int position) {
           InspactionBean inspactionBean= testrecordsItemAdapter.getData().get(position - 1);
            try {
                if (editable != null) {
                    if (editable.toString() != null) {
                        ItemName=editable.toString();
                        inspactionBean.getInspactionitemBeen().setItemName(editable.toString());
                    }

                }
            } catch (Exception ex) {
                msg("名称不能重复");

            }
    }

    /**
     * Writes the typed value into the row at position - 1, which must have an item bean.
     */
    @Override
    public void OnEditeValue(Editable editable, int position) {
        InspactionBean inspactionBean = testrecordsItemAdapter.getData().get(position - 1);
        InspactionitemBean inspactionitemBeen = inspactionBean.getInspactionitemBeen();
        inspactionitemBeen.setItemValue(editable.toString());
        inspactionBean.setInspactionitemBeen(inspactionitemBeen);
    }

    //去除上箭头符号
    public String removeAllSpace(String str){
       // Removes only the "↑" arrow. Spaces and other characters are kept, and a null argument
       // throws.
       String str3 = str.replace("↑","");
       return str3;
    }





    /**
     * Stores the chosen standard value on the row at position - 1. It does the same as
     * OnGetMsgCheck.
     */
    @Override
    public void OnMsgCheck(String msg, int position) {
        InspactionBean inspactionBean = testrecordsItemAdapter.getData().get(position - 1);
        InspactionitemBean inspactionitemBeen = inspactionBean.getInspactionitemBeen();
        inspactionitemBeen.setStandardValue(msg);
        ViseLog.d("editable+"+msg+"   "+position);
        inspactionBean.setInspactionitemBeen(inspactionitemBeen);
    }

    /**
     * Stores the typed unit as the row's dose name at position - 1.
     */
    @Override
    public void OnUnit(Editable editable, int position) {
        InspactionBean inspactionBean = testrecordsItemAdapter.getData().get(position - 1);
        InspactionitemBean inspactionitemBeen = inspactionBean.getInspactionitemBeen();
        inspactionitemBeen.setDoseName(editable.toString());
        inspactionBean.setInspactionitemBeen(inspactionitemBeen);
    }

    @Override
    public void OnGetMsgCheck(String msg, int position) {
        InspactionBean inspactionBean = testrecordsItemAdapter.getData().get(position - 1);
        InspactionitemBean inspactionitemBeen = inspactionBean.getInspactionitemBeen();
        inspactionitemBeen.setStandardValue(msg);
        ViseLog.d("editable+"+msg+"   "+position);
        inspactionBean.setInspactionitemBeen(inspactionitemBeen);
    }

    @Override
    public void OnGetUnit(Editable editable, int position) {
        InspactionBean inspactionBean = testrecordsItemAdapter.getData().get(position - 1);
        InspactionitemBean inspactionitemBeen = inspactionBean.getInspactionitemBeen();
        inspactionitemBeen.setDoseName(editable.toString());
        inspactionBean.setInspactionitemBeen(inspactionitemBeen);
    }

    /**
     * Sets the row's attribute. The attribute decides whether delete hides the row (0) or removes
     * it (-1), and whether auto-hiding skips it (1).
     */
    @Override
    public void OnAttribute(int attribute, int position) {
        InspactionBean inspactionBean = testrecordsItemAdapter.getData().get(position - 1);
        InspactionitemBean inspactionitemBeen = inspactionBean.getInspactionitemBeen();
        inspactionitemBeen.setAttribute(attribute);
        inspactionBean.setInspactionitemBeen(inspactionitemBeen);
    }

    /**
     * Removes the row at position unless it is a closer (type 3). The adapter is not notified
     * here.
     */
    @Override
    public void LoseFocus(int position) {
        if (testrecordsItemAdapter.getData().get(position).getItemType() != 3) {
            isxiaoname = true;
            testrecordsItemAdapter.getData().remove(position);
        }
    }

    @Override
    public void Isrepact(Boolean ok, int position) {
        ViseLog.d("isrepact:" + ok);
    }

    /**
     * Returns the row at position - 1, using the same offset as the edit callbacks.
     */
    public InspactionBean allInspaction(int position) {
        InspactionBean inspactionBean = testrecordsItemAdapter.getData().get(position - 1);
        return inspactionBean;
    }

    @Override
    public void OnDelete(String msg) {

    }

    @Override
    public void OnGetLastRecordAllDataBean(RecordAllBean bean) {

    }

    @Override
    public void OnGetNextLastRecordAllDataBean(RecordAllBean bean) {

    }

    @Override
    public void OnGetSingleDiagnoseDetail(List<GetSingleDiagnoseDetail> bean) {
    }


    /**
     * Last uploaded URL string. It is only logged by UpTest.
     */
    private String OnBackPhotos;
    /**
     * Upload callback. A non-null result closes the dialog and submits the rows with these URLs; a
     * null result leaves the dialog open.
     */
    @Override
    public void updateInit(String urls) {
        if(urls!=null){
            pd.dismiss();
            OnBackPhotos=urls;
            UpTest(urls);
        }

    }

    /**
     * A CloseEvent of type "close" reloads the current day in mode 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseEvent messageEvent) {

        if (messageEvent.type.equals("close")) {
            GetData(ItemTime,3);
        }
    }

    /**
     * Replaces the photo at the event's position in both static lists, which keeps path and grid
     * item aligned. The position must exist in both lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TestUpdatePhoto messageEvent) {
        if(messageEvent!=null){
            minitDatas.get(messageEvent.postion).setOriginalPath(messageEvent.urlpath);
            photos.set(messageEvent.postion,messageEvent.urlpath);
        }
        myGrideViewAdapter.notifyDataSetChanged();
    }

    /**
     * Unregisters from EventBus and clears the static adapter only when it still belongs to this
     * fragment's grid, so a newer instance keeps its own adapter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
            EventBus.getDefault().unregister(this);
        if (gridView != null && myGrideViewAdapter != null && gridView.getAdapter() == myGrideViewAdapter) {
            myGrideViewAdapter = null;
        }
    }
    /**
     * Each call creates a new dialog and stores it in pd, so a later dismiss closes only the
     * newest one. Touching outside does not close it, and cancelling does nothing.
     */
    public void showDialog(){
        pd = new ProgressDialog(getActivity());
        pd.setCanceledOnTouchOutside(false);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        pd.setMessage(getString(R.string.loading));
        pd.show();
    }
     /**
      * Refreshes the photo grid from outside this class. It does nothing when no grid adapter
      * exists.
      */
     public static void notifyDataSetChanged(){
         if(myGrideViewAdapter!=null){
         myGrideViewAdapter.notifyDataSetChanged();
         }

      }
   /**
    * The dialog last created by showDialog. It must be set before OnDayRecordsInfo, onDefeated or
    * updateInit dismisses it.
    */
   public ProgressDialog pd;
   int imageWidthPx;
   ImageSize mSize;
    /**
     * Picture records of the first loaded record, cleared and refilled by OnDayRecordsInfo. It is
     * public and static, so it can be read from outside this instance.
     */
    public static List<GetDayInspectionRecordInfo.PicListBean> picListBeen=new ArrayList<>();
}
