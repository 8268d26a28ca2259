/*
 * Drives the transplant-patient list. initData builds a two-type adapter over mDatas.
 * getTransplantList checks the view's filters, sends them together with the stored doctor's id,
 * and rebuilds mDatas from the reply. The reply maps a key to a group of patients, and each
 * non-empty group becomes one title row followed by its patient rows, giving a flat list with
 * headers. initData must run first, because the reply handler clears mDatas and refreshes the
 * RecyclerView stored there.
 */
package com.jalvaza.hdoctor.module.home_transplant;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.api.HttpClient;
import com.jalvaza.hdoctor.bean.transplant.TransplantPatientBean;
import com.jalvaza.hdoctor.glide.LoadImgUtil;
import com.jalvaza.hdoctor.module.patient_info.PatientInfoActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.base.frame.OnModelAcceptChangeListener;
import lib.quasar.base.http.HttpResult;
import lib.quasar.context.BaseApp;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.table.User;
import lib.quasar.recycler.BaseCommonMultAdapter;
import lib.quasar.recycler.holder.RecyclerHolder;
import lib.quasar.recycler.manager.CrashLinearLayoutManager;
import lib.quasar.util.ToastUtil;

import okhttp3.RequestBody;

public class TransplantPresenter implements BasePresenter {

    /**
     * This list is passed to the adapter in initData, and getTransplantList clears and refills it
     * before each refreshList.
     */
    private List<TransplantPatientBean> mDatas;
    private RecyclerView recyclerView;

    public void initData(TransplantView view, RecyclerView recyclerView) {
        // With no RecyclerView nothing is set up, and mDatas and the stored view both stay null.
        if (recyclerView == null) {
            return;
        }
        this.recyclerView = recyclerView;

        mDatas = new ArrayList<>();

        BaseCommonMultAdapter<TransplantPatientBean> multAdapter = new BaseCommonMultAdapter<TransplantPatientBean>(mDatas) {
            @Override
            protected void onMult() {
                // Row type 0 uses the patient layout and type 1 uses the title layout; onNext
                // switches on the same getMultType values.
                addMult(0, R.layout.layout_transplant_content_item);
                addMult(1, R.layout.layout_transplant_title_item);
            }

            @Override
            protected void onNext(RecyclerHolder holder, TransplantPatientBean model, int position) {
                switch (model.getMultType()) {
                    case 1:
                        // Only the first ten characters of the date-time are shown, so a value
                        // shaped like yyyy-MM-dd HH:mm:ss shows as yyyy-MM-dd, and anything
                        // shorter than ten characters throws.
                        holder.setText(R.id.title_time, model.getDateTime().substring(0, 10));
                        break;
                    case 0:
                        // Sex 0 gets the woman placeholder icon, and any other value gets the man
                        // placeholder.
                        if (model.getSex() == 0) {
                            LoadImgUtil.loadUserIcon((ImageView) holder.itemView.findViewById(R.id.patient_header), model.getUrl(), R.drawable.ic_comm_patient_woman);
                        } else {
                            LoadImgUtil.loadUserIcon((ImageView) holder.itemView.findViewById(R.id.patient_header), model.getUrl(), R.drawable.ic_comm_patient_man);
                        }
                        holder.setText(R.id.patient_name, model.getPatient_name());
                        holder.setText(R.id.patient_sex, model.getSexs());
                        // The age string is parsed to an int first, so "07" shows as "7岁", and
                        // text that is not a number throws.
                        holder.setText(R.id.patient_age, Integer.parseInt(model.getAge()) + "岁");
                        // A null operation length leaves the field empty instead of showing the
                        // prefix alone.
                        holder.setText(R.id.patient_operation_length, model.getOperation_length() == null ? "" : "已手术：" + model.getOperation_length());

                        // Clicking a patient card opens the patient detail screen, passing the id
                        // and name as string extras.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(BaseApp.getContext(), PatientInfoActivity.class);
                                intent.putExtra("PATIENT_ID", String.valueOf(model.getPatientid()));
                                intent.putExtra("PATIENT_NAME", String.valueOf(model.getPatient_name()));
                                view.goNext(intent);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        };

        // The adapter goes to the view along with a linear layout manager, and the view attaches
        // them to the list.
        view.setRecycler(recyclerView, multAdapter, new CrashLinearLayoutManager(BaseApp.getContext()));
    }

    /**
     * 筛选前检查
     */
    public boolean checkParams(TransplantView view) {
        String[] timeData = view.getTimeData();
        if (TextUtils.isEmpty(timeData[0])) {
            ToastUtil.showToast("请选择开始日期");
            return false;
        }
        if (TextUtils.isEmpty(timeData[1])) {
            ToastUtil.showToast("请选择结束日期");
            return false;
        }
        String sexData = view.getSexData();
        if (TextUtils.isEmpty(sexData)) {
            ToastUtil.showToast("请选择性别");
            return false;
        }
        String[] ageDataData = view.getAgeDataData();
        if (TextUtils.isEmpty(ageDataData[0])) {
            ToastUtil.showToast("请选择当前最小年龄");
            return false;
        }
        if (TextUtils.isEmpty(ageDataData[1])) {
            ToastUtil.showToast("请选择当前最大年龄");
            return false;
        }
        String[] optionAgeDataData = view.getOptionAgeData();
        if (TextUtils.isEmpty(optionAgeDataData[0])) {
            ToastUtil.showToast("请选择手术时最小年龄");
            return false;
        }
        if (TextUtils.isEmpty(optionAgeDataData[1])) {
            ToastUtil.showToast("请选择手术时最大年龄");
            return false;
        }

        return true;
    }

    /**
     * 筛选移植患者列表
     */
    public void getTransplantList(TransplantView view) {
        // For every range array, index 0 is the lower bound and index 1 is the upper bound.
        String[] timeData = view.getTimeData();
        if (TextUtils.isEmpty(timeData[0])) {
            ToastUtil.showToast("请选择开始日期");
            return;
        }
        if (TextUtils.isEmpty(timeData[1])) {
            ToastUtil.showToast("请选择结束日期");
            return;
        }
        String sexData = view.getSexData();
        if (TextUtils.isEmpty(sexData)) {
            ToastUtil.showToast("请选择性别");
            return;
        }
        String[] ageDataData = view.getAgeDataData();
        if (TextUtils.isEmpty(ageDataData[0])) {
            ToastUtil.showToast("请选择当前最小年龄");
            return;
        }
        if (TextUtils.isEmpty(ageDataData[1])) {
            ToastUtil.showToast("请选择当前最大年龄");
            return;
        }
        String[] optionAgeDataData = view.getOptionAgeData();
        if (TextUtils.isEmpty(optionAgeDataData[0])) {
            ToastUtil.showToast("请选择手术时最小年龄");
            return;
        }
        if (TextUtils.isEmpty(optionAgeDataData[1])) {
            ToastUtil.showToast("请选择手术时最大年龄");
            return;
        }
        String nameData = view.getNameData();
        // The name filter is optional, and null is sent as an empty string.
        if (nameData == null) {
            nameData = "";
        }

        User user = DBManager.getInstance().syncGetUserModel();

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("begin_date", timeData[0]);
        hashMap.put("end_date", timeData[1]);
        hashMap.put("sex", sexData);
        hashMap.put("begin_birthday", ageDataData[0]);
        hashMap.put("end_birthday", ageDataData[1]);
        hashMap.put("begin_operationAge", optionAgeDataData[0]);
        hashMap.put("end_operationAge", optionAgeDataData[1]);
        hashMap.put("patient_name", nameData);
        hashMap.put("doctorid", user.getDoctorid());

        RequestBody params = createParams(hashMap, "00010038");
        Observable<HttpResult<Map<String, List<TransplantPatientBean>>>> observable = HttpClient.Companion.getSingleHolder()
                .getHttpService().getTransplantList(params);
        request(observable, new OnModelAcceptChangeListener<Map<String, List<TransplantPatientBean>>>() {

            @Override
            public void modelSucc(Map<String, List<TransplantPatientBean>> result, String resultCode) {
                // The old rows are cleared first, so results from an earlier filter never mix with
                // the new ones.
                mDatas.clear();
                int count = 0;
                // A null or empty reply shows a count of 0 and refreshes to an empty list.
                if (result == null || result.size() == 0) {
                    view.showPatientNum(0);
                    view.refreshList(recyclerView);
                } else {
                    for (Map.Entry<String, List<TransplantPatientBean>> entry : result.entrySet()) {
                        // Entries with an empty key or no patients are skipped, so a title row
                        // never appears without patients under it.
                        if (entry == null) {
                            continue;
                        }
                        String key = entry.getKey();
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }
                        List<TransplantPatientBean> value = entry.getValue();
                        if (value == null || value.size() == 0) {
                            continue;
                        }
                        // A title row is built from the key, followed by its patients. The count
                        // tracks patients only, so groups of 3 and 2 give 7 rows but a count of 5.
                        // Groups appear in the iteration order of the returned map.
                        mDatas.add(new TransplantPatientBean(key));
                        mDatas.addAll(value);
                        count += value.size();

                        view.refreshList(recyclerView);
                    }
                    // A final refresh follows the loop, and then the patient total is shown.
                    view.refreshList(recyclerView);
                    view.showPatientNum(count);
                }
            }
        });
    }


    @Override
    public void recycler() {

    }
}
