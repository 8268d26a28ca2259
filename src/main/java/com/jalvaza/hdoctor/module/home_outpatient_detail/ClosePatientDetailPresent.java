/*
 * Holds the list of closure periods behind the screen's RecyclerView and enforces the rules for
 * editing it: at most five rows, row 0 never removed, a new row only after the last one has a
 * start, and half-day picks that are not in the past and keep start no later than end. Submission
 * gathers the selected reason, the periods and the remark into a map, rewrites each period's dates
 * through string resources, and returns the map to the view for confirmation before
 * requestSaveData posts it. Deletion posts only the id with status -1. initData must be called
 * first, because every other method uses the list and RecyclerView it stores.
 */
package com.jalvaza.hdoctor.module.home_outpatient_detail;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.api.HttpClient;
import com.jalvaza.hdoctor.bean.home.CloseOutpatientTimeBean;
import com.jalvaza.hdoctor.bean.home.GetOutPatientBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.base.frame.OnModelAcceptChangeListener;
import lib.quasar.base.http.HttpResult;
import lib.quasar.context.BaseApp;
import lib.quasar.recycler.BaseCommonAdapter;
import lib.quasar.recycler.holder.RecyclerHolder;
import lib.quasar.util.DateUtil;
import lib.quasar.util.SpannableUtil;
import lib.quasar.util.ToastUtil;

import okhttp3.RequestBody;

public class ClosePatientDetailPresent implements BasePresenter {

    private RecyclerView recyclerView;
    /**
     * Rows shown in the list, each one closure period with start and end dates and a half-day type
     * (1 morning, otherwise afternoon); the adapter, the confirmation dialog and the request map
     * all share this one list instance.
     */
    private List<CloseOutpatientTimeBean> mTimeDatas;

    /**
     * 初始化时间列表
     */
    public void initData(ClosePatientDetailView view,RecyclerView recyclerView) {
        // With no RecyclerView nothing is stored, and the list stays null.
        if (recyclerView == null) {
            return;
        }
        this.recyclerView = recyclerView;
        mTimeDatas = new ArrayList<>();
        BaseCommonAdapter<CloseOutpatientTimeBean> mAdapter = new BaseCommonAdapter<CloseOutpatientTimeBean>(mTimeDatas
                , R.layout.layout_item_time_close_outpatient) {

            @Override
            protected void onNext(RecyclerHolder holder, CloseOutpatientTimeBean model, int position) {
                TextView startTime = (TextView) holder.getView(R.id.start_time);
                TextView endTime = (TextView) holder.getView(R.id.end_time);
                ImageView reduceImg = (ImageView) holder.getView(R.id.reduce_img);

                // A row shows the first 10 characters of the stored date, the yyyy-MM-dd day, then
                // a tab and the morning or afternoon label; an unset date shows blank.
                if (TextUtils.isEmpty(model.getBegin_date())) {
                    startTime.setText("");
                }else {
                    if (model.getBegin_type() == 1){
                        startTime.setText(model.getBegin_date().substring(0, 10)+"\t"+ BaseApp.getStrings(R.string.morning));
                    }else {
                        startTime.setText(model.getBegin_date().substring(0, 10)+"\t"+BaseApp.getStrings(R.string.afternoon));
                    }
                }

                if (TextUtils.isEmpty(model.getEnd_date())) {
                    endTime.setText("");
                }else {
                    if (model.getEnd_type() == 1){
                        endTime.setText(model.getEnd_date().substring(0, 10)+"\t"+BaseApp.getStrings(R.string.morning));
                    }else {
                        endTime.setText(model.getEnd_date().substring(0, 10)+"\t"+BaseApp.getStrings(R.string.afternoon));
                    }
                }

                // Row 0 has no remove button, so at least one period always remains. The position
                // the listeners capture stays current because every change calls
                // notifyDataSetChanged, which rebinds all rows.
                if (position == 0) {
                    reduceImg.setVisibility(View.INVISIBLE);
                    reduceImg.setOnClickListener(null);
                } else {
                    reduceImg.setVisibility(View.VISIBLE);
                    reduceImg.setOnClickListener(v -> {
                        reduceTimeData(view,position);
                    });
                }

                // Start taps pass dataType 1 and end taps pass 2 to the view's date dialog, which
                // reports back through selectDateChange with the same index and type.
                startTime.setOnClickListener(v -> {
                    view.showTimeDateDialog(position,1);
                });

                endTime.setOnClickListener(v -> {
                    view.showTimeDateDialog(position,2);
                });

            }
        };
        // The layout manager turns off vertical scrolling, so the list does not scroll inside
        // itself.
        view.setRecycler(recyclerView, mAdapter, new LinearLayoutManager(BaseApp.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }


    @Override
    public void recycler() {

    }

    final void reduceTimeData(ClosePatientDetailView view,int position) {
        // Position 0 is refused here as well, matching the hidden button.
        if (position > 0 && position < mTimeDatas.size()) {
            mTimeDatas.remove(position);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Example: on the first call the list is empty and one blank row is added. With rows present,
     * another is added only if the last row has a start date, and at five rows a toast blocks
     * further adds. Rows are added only here, one at a time, so the count never passes five.
     */
    public void addTimeData(ClosePatientDetailView view) {
        if (mTimeDatas.size() == 0 ){
            mTimeDatas.add(new CloseOutpatientTimeBean());
            recyclerView.getAdapter().notifyDataSetChanged();
        }else if (mTimeDatas.size()  == 5){
            ToastUtil.showCenterToast("最多只能添加5项停诊时间");
        }else {
            if (TextUtils.isEmpty(mTimeDatas.get(mTimeDatas.size()-1).getBegin_date())){
                ToastUtil.showCenterToast(BaseApp.getStrings(R.string.stopping_time));
                return;
            }
            mTimeDatas.add(new CloseOutpatientTimeBean());
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void selectDateChange(String slectDate,int noon, int positionIndex,int dataType) {
        if (positionIndex >= mTimeDatas.size()) {
            return;
        }
        if (mTimeDatas.size() == 0){
            return;
        }

        // An end date can be picked only after the row has a start date.
        if (dataType == 2){
            if (TextUtils.isEmpty(mTimeDatas.get(positionIndex).getBegin_date())){
                ToastUtil.showCenterToast("请选择开始时间");
                return;
            }
        }


        //判断选择日期是否合理：
        if (!selectDateCanUse(slectDate, noon)){
            return;
        }


        //判断开始和结束的前后日期
        if (!startCompareEnd(slectDate,noon,mTimeDatas.get(positionIndex),dataType)){
            return;
        }

        // The row changes only after both checks pass; a rejected pick leaves it as it was, with a
        // toast from the check that failed.
        CloseOutpatientTimeBean time = mTimeDatas.get(positionIndex);
        if (dataType == 1){
            //开始事件
            time.setBegin_date(slectDate);
            time.setBegin_type(noon);
        }else {
            //结束事伯
            time.setEnd_date(slectDate);
            time.setEnd_type(noon);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Orders start before end within one row by turning each half-day into an instant: a picked
     * value is its day plus 8 hours (morning) or 14 hours (afternoon), and a stored end is its day
     * plus 12 or 18 hours. Example: with the end stored as a morning, picking that same day's
     * afternoon as the start gives 14 > 12 and is rejected, while picking that morning gives 8 ≤
     * 12 and passes.
     */
    private boolean startCompareEnd(String slectDate,int noon,CloseOutpatientTimeBean closeOutpatientTimeBean,int dataType){

        if (TextUtils.isEmpty(closeOutpatientTimeBean.getBegin_date())
                && TextUtils.isEmpty(closeOutpatientTimeBean.getEnd_date())){
            //都为空就不用比较
            return true;
        }

        long slectMillis = DateUtil.getDateMillis(slectDate, "yyyy-MM-dd");

        if (noon == 1){
            slectMillis += 8 * 60 * 60 * 1000;
        }else {
            slectMillis += 14 * 60 * 60 * 1000;
        }

        if (dataType == 1){
            if (TextUtils.isEmpty(closeOutpatientTimeBean.getEnd_date())){
                return true;
            }else {
                long endmills = DateUtil.getDateMillis(closeOutpatientTimeBean.getEnd_date(), "yyyy-MM-dd");
                if (closeOutpatientTimeBean.getEnd_type() == 1){
                    endmills += 12 * 60 * 60 * 1000;
                }else {
                    endmills += 18 * 60 * 60 * 1000;
                }
                if (slectMillis > endmills){
                    ToastUtil.showCenterToast("开始时间不能大于结束时间");
                    return false;
                }
                return true;
            }
        }else {
            if (TextUtils.isEmpty(closeOutpatientTimeBean.getBegin_date())){
                return true;
            }else {
                // Example for an end pick on the start's own day: start afternoon and end morning
                // gives 14 > 8 and is rejected; equal half-days give equal values and pass.
                long startmills = DateUtil.getDateMillis(closeOutpatientTimeBean.getBegin_date(), "yyyy-MM-dd");

                if (closeOutpatientTimeBean.getBegin_type() == 1){
                    startmills += 8 * 60 * 60 * 1000;
                }else {
                    startmills += 14 * 60 * 60 * 1000;
                }

                if (startmills > slectMillis){
                    ToastUtil.showCenterToast("开始时间不能大于结束时间");
                    return false;
                }
                return true;
            }
        }

    }

    //1和2来确定时段
    private boolean selectDateCanUse(String slectDate,int noon){
        // Compares the picked day with getDate() parsed the same way. Days a full 24 hours or more
        // apart are decided by order alone: past is rejected and future accepted. For the current
        // day, the morning closes once the clock passes the day's start plus 12 hours and the
        // afternoon at plus 18 hours. Example: at 13:00 a morning pick is rejected and an
        // afternoon pick accepted; after 18:00 both are rejected.
        long slectMills = DateUtil.getDateMillis(slectDate, "yyyy-MM-dd");

        long mills = DateUtil.getDateMillis(getDate(), "yyyy-MM-dd");
        if (Math.abs(slectMills - mills) >= (24 * 60 * 60 * 1000)){
            if (slectMills < mills){
                ToastUtil.showCenterToast("不能发布过去时间");
                return false;
            }
            return true;
        }

        long morn = mills + (12 * 60 * 60 * 1000);
        long afternoon = mills + (18 * 60 * 60 * 1000);

        if (System.currentTimeMillis() > afternoon) {
            ToastUtil.showCenterToast("不能发布过去时间");
            return false;
        }

        if ((System.currentTimeMillis() > morn) && noon == 1) {
            ToastUtil.showCenterToast("不能发布过去时间");
            return false;
        }

        return true;
    }


    /**
     * The reason heading is plain text; the time heading gets a red asterisk, matching the start
     * date that sendClosePatient requires.
     */
    public void initClassTitle(ClosePatientDetailView view, TextView pagClassTitle1,TextView pagClassTitle2) {
        if (pagClassTitle1 != null) {
            //停诊原因
            SpannableUtil.append(BaseApp.getStrings(R.string.close_outpatient_reason));
            pagClassTitle1.setText(SpannableUtil.build());
        }

        if (pagClassTitle2 != null) {
            //停诊时间
            SpannableUtil.append(BaseApp.getStrings(R.string.close_outpatient_time));
            SpannableUtil.append("*", Color.RED);
            pagClassTitle2.setText(SpannableUtil.build());
        }
    }

    public void sendClosePatient(ClosePatientDetailView view,boolean isdelete){
        Map<String,Object> map = new HashMap<>();
        if (!isdelete){
            // The label is the text of the first selected reason view, or empty when none is
            // selected.
            List<TextView> textViews = view.getReasonViews();
            String visit_label = "";
            for (TextView reason : textViews) {
                if (reason.isSelected()){
                    visit_label = reason.getText().toString();
                    break;
                }
            }
            // Only the last row's start date is checked. The list is not empty here, because a row
            // is added at start-up and row 0 can't be removed.
            if (TextUtils.isEmpty(mTimeDatas.get(mTimeDatas.size()-1).getBegin_date())){
                ToastUtil.showCenterToast(BaseApp.getStrings(R.string.stopping_time));
                return;
            }

            // Dates are rewritten in place in the shared list, so the confirmation dialog and the
            // request both see the rewritten values.
            emptyEndDateChange();

            // A new notice sends an empty id; an edit sends the record's id.
            String id = "";
            if (view.getEditData() != null){
                id = String.valueOf(view.getEditData().getId());
            }
            map.put("id",id);
            map.put("visit_label",visit_label);
            map.put("visit_date",mTimeDatas);
            map.put("status","1");
            map.put("description",view.getDesc());

            view.showSureSaveDialog(map);
            return;
        }else {
            //用于编辑删除
            String temp = "";
            // Delete sends only the id and status -1 and skips the confirmation step the save path
            // uses; the activity's delete dialog asks first.
            if (view.getEditData() != null){
                temp = String.valueOf(view.getEditData().getId());
            }
            map.put("status","-1");
            map.put("id",temp);

            requestSaveData(view,map,true);
        }


    }

    public void requestSaveData(ClosePatientDetailView view,Map<String,Object> map,boolean isDelete){
        // createParams and request come from BasePresenter; the map and the fixed code are built
        // into the request body, which is posted through the shared HTTP service.
        RequestBody body = createParams(map, "00010041");
        Observable<HttpResult<Object>> sendAllPatientMAssages = HttpClient.Companion.getSingleHolder().getHttpService().sendClosePatient(body);
        request(sendAllPatientMAssages, new OnModelAcceptChangeListener<Object>() {
            @Override
            public void modelSucc(Object dataObject, String pNote) {
                // Only success is handled here: a toast naming the operation, then view.callback()
                // closes the screen.
                if (isDelete){
                    ToastUtil.showCenterToast("删除成功");
                }else {
                    ToastUtil.showCenterToast("发布成功");
                }
                view.callback();
            }
        });
    }


    /**
     * For each row with a start date, rewrites start and end into string resources formatted with
     * the row's 10-character day, and picks the resource by half-day type. A row with no end gets
     * one on its start day from the afternoon-end resource, with end type 2, so a lone start
     * becomes a period that ends that same afternoon. Rows without a start are left unchanged.
     */
    private void emptyEndDateChange() {
        for (CloseOutpatientTimeBean time : mTimeDatas) {
            if (!TextUtils.isEmpty(time.getBegin_date())){
                if (time.getBegin_type() == 1){
                    time.setBegin_date(BaseApp.getStrings(R.string.eight_hour,time.getBegin_date().substring(0, 10)));
                }else {
                    time.setBegin_date(BaseApp.getStrings(R.string.tfour_hour,time.getBegin_date().substring(0, 10)));
                }

                if (!TextUtils.isEmpty(time.getEnd_date())){
                    if (time.getEnd_type() == 1){
                        time.setEnd_date(BaseApp.getStrings(R.string.twel_hour,time.getEnd_date().substring(0, 10)));
                    }else {
                        time.setEnd_date(BaseApp.getStrings(R.string.eity_hour,time.getEnd_date().substring(0, 10)));
                    }
                }else {
                    time.setEnd_date(BaseApp.getStrings(R.string.eity_hour,time.getBegin_date().substring(0, 10)));
                    time.setEnd_type(2);
                }
            }
        }

    }

    /**
     * Null means add mode. The reason view whose text equals the saved label is selected; if none
     * matches, all stay unselected.
     */
    public void initEditData(ClosePatientDetailView view, GetOutPatientBean editDataInfo) {
        if (editDataInfo == null){
            return;
        }

        List<TextView> reasonViews = view.getReasonViews();
        for (TextView text : reasonViews) {
            if (text.getText().toString().equals(editDataInfo.getVisit_label())){
                view.changeReasonSelect(text.getId());
                break;
            }
        }


        // The saved record holds one period, which is copied into row 0; that row exists only if
        // addTimeData ran after initData.
        if (mTimeDatas.size() > 0){
            CloseOutpatientTimeBean time = mTimeDatas.get(0);
            time.setBegin_date(editDataInfo.getBegin_date());
            time.setBegin_type(editDataInfo.getBegin_type());
            time.setEnd_date(editDataInfo.getEnd_date());
            time.setEnd_type(editDataInfo.getEnd_type());

            if (recyclerView != null){
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }

        // A null description becomes an empty remark.
        view.getInputRemark().setText(editDataInfo.getDescription() == null ? "" : editDataInfo.getDescription());
    }

    /**
     * Returns the live list rather than a copy; the confirmation dialog reads it directly.
     */
    public List<CloseOutpatientTimeBean> getmTimeDatas() {
        return mTimeDatas;
    }
}
