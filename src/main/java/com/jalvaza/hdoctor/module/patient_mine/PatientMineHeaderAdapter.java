/*
 * Binds PatientInfoBean rows to a single layout with no letter headers, styling each row by sex
 * and wiring its taps to patient info, the patient list, refusal or a relation-change request.
 * onNext attaches fresh lambdas on every bind, and each captures the bound model directly instead
 * of reading view tags. onRoll still moves an optional ContactBar to the first visible row's
 * letter. BaseView and BasePresenter must be set before binding, since onNext calls and casts them
 * without null checks.
 */
package com.jalvaza.hdoctor.module.patient_mine;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.api.HttpClient;
import com.jalvaza.hdoctor.module.patient.PatientMinePresenter;
import com.jalvaza.hdoctor.module.patient.PatientMineView;
import com.jalvaza.hdoctor.module.patient_info.PatientInfoActivity;
import com.jalvaza.hdoctor.module.patient_list.PatientListActivity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.base.frame.BaseView;
import lib.quasar.base.frame.OnModelAcceptChangeListener;
import lib.quasar.base.http.HttpResult;
import lib.quasar.context.BaseApp;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.table.PatientInfoBean;
import lib.quasar.db.table.User;
import lib.quasar.recycler.BaseCommonAdapter;
import lib.quasar.recycler.holder.RecyclerHolder;
import lib.quasar.widget.bar.ContactBar;

import okhttp3.RequestBody;

public class PatientMineHeaderAdapter extends BaseCommonAdapter<PatientInfoBean> {

    private ContactBar contactBar;
    private BaseView baseView;
    /**
     * Needed by the list-opening and confirm handlers, so it must be set before either is tapped.
     */
    BasePresenter basePresenter;
    private List<PatientInfoBean> mDates;

    public PatientMineHeaderAdapter(@Nullable List<PatientInfoBean> data) {
        super(data, R.layout.fragment_patient_child_type2_update);
        // Kept so onRoll and the confirm handler can index rows by position.
        this.mDates = data;
    }

    public ContactBar getContactBar() {
        return contactBar;
    }

    public void setContactBar(ContactBar contactBar) {
        this.contactBar = contactBar;
    }

    public BaseView getBaseView() {
        return baseView;
    }

    public void setBaseView(BaseView baseView) {
        this.baseView = baseView;
    }

    public BasePresenter getBasePresenter() {
        return basePresenter;
    }

    public void setBasePresenter(BasePresenter basePresenter) {
        this.basePresenter = basePresenter;
    }

    @Override
    protected void onRoll(RecyclerView recycler, int itemHeight, int rollHeight, int rollState, int fistVisablePosition, int lastVisablePosition) {
        super.onRoll(recycler, itemHeight, rollHeight, rollState, fistVisablePosition, lastVisablePosition);
        // An empty list or an out-of-range first index, such as 5 on a 5-row list, ends the call
        // before get can throw.
        if (mDates.size() == 0 || fistVisablePosition >= mDates.size()) {
            //异常保护 传入的集合为空或者错误的index下标
            return;
        }
        //传入的是数据集合的下标index
        PatientInfoBean model = mDates.get(fistVisablePosition);
        //添加头部标识的不处理
        if (model.isHead()) {
            // Head rows leave the bar where it is.
            return;
        }
        //找到第一个可见的英文字母
        if (contactBar != null) {
            // Avoids re-scrolling the bar while the first visible row stays in the already
            // selected letter group.
            if (model.getLetter().equals(contactBar.getSelectLetter())) {
                return;
            }
            contactBar.scrollLetter(model.getLetter());
        }
    }

    @Override
    protected void onNext(RecyclerHolder holder, PatientInfoBean model, int position) {

        // The letter header is hidden on every row, so this list shows no grouping even though
        // onRoll tracks letters.
        baseView.setVisibility(holder, R.id.patient_child_letter, View.GONE);
        baseView.setVisibility(holder, R.id.patient_child_sign, model.getVisable());
        baseView.setSign(holder, R.id.patient_child_sign, model.getSingle(), model.getColor());
        baseView.setText(holder, R.id.patient_child_name, TextUtils.isEmpty(model.getReal_name()) ? "" : model.getReal_name());
        baseView.setText(holder, R.id.patient_child_time, model.getTimes());
        baseView.setText(holder, R.id.patient_child_msg, model.getInfos());
        holder.setText(R.id.patient_child_submit_time, BaseApp.getStrings(R.string.submit_date, model.getSubmitDateTime()));
        // Only the literal 男 selects the boy background, blue age text and boy icon; any other
        // value, including null, takes the girl styling. Both branches load the same
        // center-cropped avatar with 8-pixel rounded corners.
        if ("男".equals(model.recieveSexs())){
            ((LinearLayout)holder.getView(R.id.sex_and_age_layout)).setBackground(ContextCompat.getDrawable(BaseApp.getContext(), R.drawable.sex_boby_bg));
            ((TextView) holder.getView(R.id.patient_child_age)).setTextColor(Color.parseColor("#1F8BD6"));
            ((ImageView) holder.getView(R.id.sex_iv)).setImageResource(R.drawable.icon_boy_patient);
            Glide.with(BaseApp.getContext()).load(model.getUrl()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(8))).into(((ImageView) holder.getView(R.id.patient_child_head)));
        }else {
            ((LinearLayout)holder.getView(R.id.sex_and_age_layout)).setBackground(ContextCompat.getDrawable(BaseApp.getContext(), R.drawable.sex_girl_bg));
            ((TextView) holder.getView(R.id.patient_child_age)).setTextColor(Color.parseColor("#ED96E2"));
            ((ImageView) holder.getView(R.id.sex_iv)).setImageResource(R.drawable.icon_girl_patient);
            Glide.with(BaseApp.getContext()).load(model.getUrl()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(8))).into(((ImageView) holder.getView(R.id.patient_child_head)));
        }
        // The age text is set after the branch above has chosen its color.
        baseView.setText(holder, R.id.patient_child_age, model.getAge());
        // Each bind replaces the listeners with ones capturing this model, so a recycled row acts
        // on the patient it now shows.
        holder.setOnClickListener(R.id.patient_child_head, v -> {
            Intent intent = new Intent();
            intent.setClass(BaseApp.getContext(), PatientInfoActivity.class);
            intent.putExtra("MODEL", model);
            intent.putExtra("PATIENT_ID", "" + model.getPatientid());
            intent.putExtra("PATIENT_NAME", model.getReal_name());
            intent.putExtra("RELATION_TYPE", model.getRelation_type());
            ((PatientMineView) baseView).goInfo(intent);
        });

        //进入患者列表
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(BaseApp.getContext(), PatientListActivity.class);
            intent.putExtra("SELECT_POSITION", 0);
            intent.putExtra("PATIENT_ID", "" + model.getPatientid());
            intent.putExtra("PATIENT_NAME", model.getReal_name());
            intent.putExtra("PAGE_STATE", 1);
            // Opens the patient list at position 0 in page state 1, with the presenter's
            // getDateLittle value as DATE_TIME.
            intent.putExtra("DATE_TIME", basePresenter.getDateLittle());
            baseView.goNext(intent);
        });

        holder.setOnClickListener(R.id.patient_child_refuse, v -> {
            ((PatientMineView) baseView).showRefuseInputDialog("" + model.getPatientid());
        });
        // Sends a relation change with the patient id read from mDates at this bind's position,
        // the stored user's doctor id and relation_type 2. It then reloads the mine list on
        // success.
        holder.setOnClickListener(R.id.patient_child_sure, v -> {
            HashMap<String, Object> map = new HashMap<>();
            User user = DBManager.getInstance().syncGetUserModel();
            map.put("patientid", mDates.get(position).getPatientid());
            map.put("doctorid", user.getDoctorid());
            map.put("relation_type", 2);
            RequestBody params = basePresenter.createParams(map, "00010006");
            Observable<HttpResult<Object>> observable = HttpClient.Companion.getSingleHolder().getHttpService().changePatientRelation(params);
            basePresenter.request(observable, new OnModelAcceptChangeListener<Object>() {
                @Override
                public void modelSucc(Object result, String resultCode) {
                    ((PatientMinePresenter) basePresenter).mineList();
                }
            });
        });
    }
}
