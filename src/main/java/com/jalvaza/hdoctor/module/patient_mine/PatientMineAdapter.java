/*
 * Binds a list of PatientInfoBean rows to two row layouts, keeps an optional ContactBar's selected
 * letter in step with scrolling, and turns taps on a row into navigation or a relation-change
 * request. onNext fills each row through the injected BaseView and tags the clickable child views
 * with the row's model. For the confirm button it also tags the row's position. The shared
 * clickListener reads those tags back to build Intents or request parameters. The BaseView and
 * BasePresenter setters must be called before rows are bound or tapped, since onNext and the
 * listener use both without null checks and cast them to PatientMineView and PatientMinePresenter.
 */
package com.jalvaza.hdoctor.module.patient_mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.api.HttpClient;
import com.jalvaza.hdoctor.glide.LoadImgUtil;
import com.jalvaza.hdoctor.module.patient.PatientMinePresenter;
import com.jalvaza.hdoctor.module.patient.PatientMineView;
import com.jalvaza.hdoctor.module.patient_chat.PatientChatActivity;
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
import lib.quasar.recycler.BaseCommonMultAdapter;
import lib.quasar.recycler.holder.RecyclerHolder;
import lib.quasar.widget.bar.ContactBar;

import okhttp3.RequestBody;

public class PatientMineAdapter extends BaseCommonMultAdapter<PatientInfoBean> {

    /**
     * Optional index bar; onRoll does nothing to it while it is null.
     */
    private ContactBar contactBar;
    private BaseView baseView;
    private BasePresenter basePresenter;
    /**
     * Same list reference passed to the superclass, kept so onRoll, onNext and the confirm handler
     * can index rows by adapter position.
     */
    private List<PatientInfoBean> mDates;

    public PatientMineAdapter(List<PatientInfoBean> mDates) {
        super(mDates);
        this.mDates = mDates;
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
        // Returns early on an empty list or a first-visible index past the end, for example index
        // 3 on a 3-row list, so the get below cannot throw.
        if (mDates.size() == 0 || fistVisablePosition >= mDates.size()) {
            //异常保护 传入的集合为空或者错误的index下标
            return;
        }
        //传入的是数据集合的下标index
        PatientInfoBean model = mDates.get(fistVisablePosition);
        //添加头部标识的不处理
        if (model.isHead()) {
            return;
        }
        //找到第一个可见的英文字母
        if (contactBar != null) {
            // Skips the call when the bar already shows this letter, so scrolling inside one
            // letter group does not re-scroll the bar on every callback.
            if (model.getLetter().equals(contactBar.getSelectLetter())) {
                return;
            }
            contactBar.scrollLetter(model.getLetter());
        }
    }

    @Override
    protected void onMult() {
        // Keys 0 and 1 are matched against each model's getMultType; type 1 rows use the type3
        // layout and get the long-press menu in onNext.
        addMult(0, R.layout.fragment_patient_child_type2);
        addMult(1, R.layout.fragment_patient_child_type3);
    }

    @Override
    protected void onNext(RecyclerHolder holder, PatientInfoBean model, int position) {

        // Only type 1 rows get a long-press that opens the popup with the patient id and relation
        // type; every other row instead fills patient_child_submit_time.
        if (model.getMultType() == 1) {
            holder.itemView.setOnLongClickListener(v -> {
                //展示菜单
                ((PatientMineView) baseView).showPopup(holder.itemView, "" + model.getPatientid(), model.getRelation_type());
                return true;
            });
        } else {
            holder.setText(R.id.patient_child_submit_time, BaseApp.getStrings(R.string.submit_date, model.getSubmitDateTime()));
        }
        // A letter header is shown on the first row and wherever the letter differs from the row
        // above; letters A, A, B give visible, hidden, visible. Both showing branches also set the
        // text, since a recycled holder may still hold another row's letter.
        if (position == 0) {
            baseView.setVisibility(holder, R.id.patient_child_letter, View.VISIBLE);
            baseView.setText(holder, R.id.patient_child_letter, model.getLetter());
        } else if (mDates.get(position - 1).getLetter().equals(model.getLetter())) {
            baseView.setVisibility(holder, R.id.patient_child_letter, View.GONE);
        } else {
            baseView.setVisibility(holder, R.id.patient_child_letter, View.VISIBLE);
            baseView.setText(holder, R.id.patient_child_letter, model.getLetter());
        }

        // Null or empty names are written as an empty string, so a recycled row does not keep the
        // previous row's name.
        if (!TextUtils.isEmpty(model.getReal_name())) {
            baseView.setText(holder, R.id.patient_child_name, model.getReal_name());
        } else {
            baseView.setText(holder, R.id.patient_child_name, "");
        }
        baseView.setText(holder, R.id.patient_child_sex, model.getSexs());
        baseView.setText(holder, R.id.patient_child_age, model.getAges());
        baseView.setVisibility(holder, R.id.patient_child_sign, model.getVisable());
        baseView.setSign(holder, R.id.patient_child_sign, model.getSingle(), model.getColor());
        baseView.setText(holder, R.id.patient_child_time, model.getTimes());
        baseView.setText(holder, R.id.patient_child_info, model.getInfos());

        // The man placeholder is used only when recieveSexs equals the literal 男; any other value,
        // including null, gets the woman placeholder.
        if ("男".equals(model.recieveSexs())) {
            LoadImgUtil.loadUserIcon((ImageView) holder.itemView.findViewById(R.id.patient_child_head), model.getUrl(), R.drawable.ic_comm_patient_man);
        } else {
            LoadImgUtil.loadUserIcon((ImageView) holder.itemView.findViewById(R.id.patient_child_head), model.getUrl(), R.drawable.ic_comm_patient_woman);
        }
        // Each clickable view carries the model under tag_0 so the shared listener can recover the
        // row. The head view itself is not tagged; the listener instead reaches info_parent_layout
        // through the head's parent.
        holder.setOnClickListener(R.id.patient_child_head, clickListener);
        holder.getView(R.id.info_parent_layout).setTag(R.id.patient_list_item_tag_0, model);
        holder.setOnClickListener(R.id.patient_chat_container, clickListener);
        holder.getView(R.id.patient_chat_container).setTag(R.id.patient_list_item_tag_0, model);
        holder.setOnClickListener(R.id.container_view, clickListener);
        holder.getView(R.id.container_view).setTag(R.id.patient_list_item_tag_0, model);
        // The refuse and confirm buttons are wired only when the bound layout contains them.
        if (holder.getView(R.id.patient_child_refuse) != null) {
            holder.setOnClickListener(R.id.patient_child_refuse, clickListener);
            holder.getView(R.id.patient_child_refuse).setTag(R.id.patient_list_item_tag_0, model);
        }
        if (holder.getView(R.id.patient_child_sure) != null) {
            holder.setOnClickListener(R.id.patient_child_sure, clickListener);
            holder.getView(R.id.patient_child_sure).setTag(R.id.patient_list_item_tag_0, model);
            // The confirm button also stores its adapter position under tag_1, which the listener
            // uses to index mDates.
            holder.getView(R.id.patient_child_sure).setTag(R.id.patient_list_item_tag_1, position);
        }

    }

    /**
     * One listener shared by every bound row, dispatching on the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        Intent intent = new Intent();

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.patient_child_head: {
                    // Requires the head and info_parent_layout to share a parent view; the model
                    // comes from that sibling's tag set in onNext.
                    PatientInfoBean model = (PatientInfoBean) ((View) v.getParent()).findViewById(R.id.info_parent_layout).getTag(R.id.patient_list_item_tag_0);
                    intent = new Intent();
                    intent.setClass(BaseApp.getContext(), PatientInfoActivity.class);
                    intent.putExtra("MODEL", model);
                    intent.putExtra("PATIENT_ID", "" + model.getPatientid());
                    intent.putExtra("PATIENT_NAME", model.getReal_name());
                    intent.putExtra("RELATION_TYPE", model.getRelation_type());
                    ((PatientMineView) baseView).goInfo(intent);
                    break;
                }
                case R.id.patient_chat_container: {
                    PatientInfoBean model = (PatientInfoBean) v.getTag(R.id.patient_list_item_tag_0);
                    Long patientId = model.getPatientid();
                    Intent intent = new Intent(BaseApp.getActivity(), PatientChatActivity.class);
                    // The patient id goes out twice: as a string under PATIENT_ID and as the Long
                    // itself under MESSAGE_ID.
                    intent.putExtra(PatientChatActivity.Companion.getPATIENT_ID(), patientId.toString());
                    intent.putExtra(PatientChatActivity.Companion.getPATIENT_NAME(), model.getReal_name());
                    intent.putExtra(PatientChatActivity.Companion.getMESSAGE_ID(), patientId);
                    ((PatientMineView) baseView).goChat(intent, patientId);
                    break;
                }
                case R.id.container_view: {
                    PatientInfoBean model = (PatientInfoBean) v.getTag(R.id.patient_list_item_tag_0);
                    Intent intent = new Intent();
                    intent.setClass(BaseApp.getContext(), PatientListActivity.class);
                    intent.putExtra("SELECT_POSITION", 0);
                    intent.putExtra("PATIENT_ID", "" + model.getPatientid());
                    intent.putExtra("PATIENT_NAME", model.getReal_name());
                    intent.putExtra("PAGE_STATE", 1);
                    // Opens the patient list at position 0 in page state 1, carrying the
                    // presenter's getDateLittle value as DATE_TIME.
                    intent.putExtra("DATE_TIME", basePresenter.getDateLittle());
                    baseView.goNext(intent);
                    break;
                }
                case R.id.patient_child_refuse: {
                    PatientInfoBean model = (PatientInfoBean) v.getTag(R.id.patient_list_item_tag_0);
                    ((PatientMineView) baseView).showRefuseInputDialog("" + model.getPatientid());
                    break;
                }
                case R.id.patient_child_sure: {
                    v.getTag(R.id.patient_list_item_tag_0);
                    // Unboxes the position stored by onNext; the patient id sent below is read
                    // from mDates at that index.
                    int position = (Integer) v.getTag(R.id.patient_list_item_tag_1);
                    HashMap<String, Object> map = new HashMap<>();
                    User user = DBManager.getInstance().syncGetUserModel();
                    // The request carries the patient id, the doctor id of the user read
                    // synchronously from the local database, and relation_type 2.
                    map.put("patientid", mDates.get(position).getPatientid());
                    map.put("doctorid", user.getDoctorid());
                    map.put("relation_type", 2);
                    RequestBody params = basePresenter.createParams(map, "00010006");
                    Observable<HttpResult<Object>> observable = HttpClient.Companion.getSingleHolder().getHttpService().changePatientRelation(params);
                    // On success the presenter reloads the mine list, so the list is rebuilt after
                    // the relation change.
                    basePresenter.request(observable, new OnModelAcceptChangeListener<Object>() {
                        @Override
                        public void modelSucc(Object result, String resultCode) {
                            ((PatientMinePresenter) basePresenter).mineList();
                        }
                    });
                    break;
                }
            }
        }
    };
}
