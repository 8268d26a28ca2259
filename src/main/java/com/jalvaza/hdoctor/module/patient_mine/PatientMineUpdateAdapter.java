/*
 * Binds the rows of a mixed "my patients" list: type 1 rows are linked patients and other rows are
 * applications that show a submit date. The adapter keeps the same list it gives its base class
 * and reads neighbouring rows from it to show letter headers and to keep a ContactBar index in
 * step while scrolling. A BaseView and BasePresenter must be set before rows are bound or clicked,
 * because onNext and the shared click listener use them without null checks and cast them to the
 * patient view and presenter types for some actions. Each clickable view carries its row model as
 * a tag. One listener reads that tag and, by view id, opens info, chat or the patient list, or
 * refuses or accepts an application.
 */
package com.jalvaza.hdoctor.module.patient_mine;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

/**
 * 我的患者相关adapter
 */
public class PatientMineUpdateAdapter extends BaseCommonMultAdapter<PatientInfoBean> {

    /**
     * Optional letter index; onRoll skips syncing it while it is null.
     */
    private ContactBar contactBar;
    private BaseView baseView;
    private BasePresenter basePresenter;

    /**
     * Same list reference passed to super, so onRoll, the header check in onNext and the accept
     * click all index into the adapter's current data.
     */
    private List<PatientInfoBean> mDates;

    public PatientMineUpdateAdapter(List<PatientInfoBean> mDates) {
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


    /**
     * Keeps the letter index on the first visible row's letter, skipping head rows. scrollLetter
     * is only called when the letter changes: if the first visible row has "C" and the bar shows
     * "B", the bar moves to "C", but a second "C" row changes nothing. The size check ignores
     * positions past the list end.
     */
    @Override
    protected void onRoll(RecyclerView recycler, int itemHeight, int rollHeight, int rollState, int fistVisablePosition, int lastVisablePosition) {
        super.onRoll(recycler, itemHeight, rollHeight, rollState, fistVisablePosition, lastVisablePosition);
        if (mDates.size() != 0 && fistVisablePosition < mDates.size()) {
            PatientInfoBean model = mDates.get(fistVisablePosition);
            if (model.isHead()) {
                return;
            }
            if (contactBar != null) {
                if (model.getLetter().equals(contactBar.getSelectLetter())) {
                    return;
                }
                contactBar.scrollLetter(model.getLetter());
            }
        }
    }

    @Override
    protected void onMult() {
        // Key 1 is the value onNext treats as a patient row; key 0 is handled by its else branch
        // as an application row.
        addMult(0, R.layout.fragment_patient_child_type2_update);
        addMult(1, R.layout.fragment_patient_child_type3_update);
    }

    /**
     * Fills one row. Every view is reset on each bind so that recycled holders do not keep another
     * row's text, visibility or tags.
     */
    @Override
    protected void onNext(RecyclerHolder holder, PatientInfoBean model, int position) {


        if (model.getMultType()==1){
            //患者的adapter
            holder.itemView.setOnLongClickListener((e)->{
                ((PatientMineView) baseView).showPopup(holder.itemView,""+model.getPatientid(),model.getRelation_type());
                return true;
            });

        }else {
            //申请的adapter
            holder.setText(R.id.patient_child_submit_time, BaseApp.getStrings(R.string.submit_date, model.getSubmitDateTime()));
        }


        // Headers group consecutive equal letters: for rows with letters A, A, B the header is
        // visible, gone, visible. Each letter shows only once when the list is ordered by letter.
        if (position == 0) {
            baseView.setVisibility(holder, R.id.patient_child_letter, View.VISIBLE);
            baseView.setText(holder, R.id.patient_child_letter, model.getLetter());
        } else {
            if (mDates.get(position - 1).getLetter().equals(model.getLetter())) {
                baseView.setVisibility(holder, R.id.patient_child_letter, View.GONE);
            } else {
                baseView.setVisibility(holder, R.id.patient_child_letter, View.VISIBLE);
                baseView.setText(holder, R.id.patient_child_letter, model.getLetter());

            }
        }
        // An empty name clears the TextView, so a recycled row does not keep another patient's name.
        if (!TextUtils.isEmpty(model.getReal_name())) {
            baseView.setText(holder, R.id.patient_child_name, model.getReal_name());
        } else {
            baseView.setText(holder, R.id.patient_child_name, "");
        }
        Log.d("onNextTAG", "onNext: "+model.toString());
        // Sign visibility comes straight from the model; setSign then applies its text and colour.
        baseView.setVisibility(holder, R.id.patient_child_sign, model.getVisable());
        baseView.setSign(holder, R.id.patient_child_sign, model.getSingle(), model.getColor());
        baseView.setText(holder, R.id.patient_child_time, model.getTimes());
        baseView.setText(holder, R.id.patient_child_msg, model.getInfos());

        //主管医生
        if (model.getMultType()==1 && !("".equals(model.getSupervisor_doctor())) && model.getSupervisor_doctor()!=null){
            baseView.setText(holder, R.id.patient_child_submit_time, "主管医生："+model.getSupervisor_doctor());
        }else if (model.getMultType()==1) {
            baseView.setText(holder, R.id.patient_child_submit_time, "主管医生：暂未设置主管医生");
        }
        // Only the exact value "男" gets the boy styling; any other value, including null, gets the
        // girl styling. Each branch loads the avatar with a centre crop, then 8-pixel rounded
        // corners, using a placeholder and error image that match the gender.
        if ("男".equals(model.recieveSexs())) {
            holder.getView(R.id.sex_and_age_layout).setBackground(ContextCompat.getDrawable(BaseApp.getContext(),R.drawable.sex_boby_bg));
            ((TextView)holder.getView(R.id.patient_child_age)).setTextColor(Color.parseColor("#1F8BD6"));
            ((ImageView)holder.getView(R.id.sex_iv)).setImageResource(R.drawable.icon_boy_patient);
            //使用glide的圆角
            Glide.with(BaseApp.getContext())
                    .load(model.getUrl())
                    .apply(
                            new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(8)).error(R.drawable.ic_comm_patient_man_rect).placeholder(R.drawable.ic_comm_patient_man_rect)
                    )
                    .into((ImageView) holder.getView(R.id.patient_child_head));
        } else {
            holder.getView(R.id.sex_and_age_layout).setBackground(ContextCompat.getDrawable(BaseApp.getContext(),R.drawable.sex_girl_bg));
            ((TextView)holder.getView(R.id.patient_child_age)).setTextColor(Color.parseColor("#ED96E2"));
            ((ImageView)holder.getView(R.id.sex_iv)).setImageResource(R.drawable.icon_girl_patient);
            //使用glide的圆角
            Glide.with(BaseApp.getContext())
                    .load(model.getUrl())
                    .apply(
                            new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(8)).error(R.drawable.ic_comm_patient_woman_rect).placeholder(R.drawable.ic_comm_patient_woman_rect)
                    )
                    .into((ImageView) holder.getView(R.id.patient_child_head));

        }

        baseView.setText(holder, R.id.patient_child_age, model.getAges());
        // The model is stored under tag 0 on every clickable view so that the shared listener can
        // recover the row without keeping adapter state.
        holder.setOnClickListener(R.id.patient_child_head, clickListener);
        holder.getView(R.id.patient_child_head).setTag(R.id.patient_list_item_tag_0, model);

        holder.setOnClickListener(R.id.patient_child_chat, clickListener);
        holder.getView(R.id.container_view).setTag(R.id.patient_list_item_tag_0, model);
        holder.setOnClickListener(R.id.container_view, clickListener);
        // Chat, refuse and sure are tagged only when the bound layout contains them.
        if (holder.getView(R.id.patient_child_chat) != null) {
            holder.getView(R.id.patient_child_chat).setTag(R.id.patient_list_item_tag_0, model);
        }
        if (holder.getView(R.id.patient_child_refuse) != null) {
            holder.setOnClickListener(R.id.patient_child_refuse, clickListener);
            holder.getView(R.id.patient_child_refuse).setTag(R.id.patient_list_item_tag_0, model);
        }
        if (holder.getView(R.id.patient_child_sure) != null) {
            holder.setOnClickListener(R.id.patient_child_sure, clickListener);
            holder.getView(R.id.patient_child_sure).setTag(R.id.patient_list_item_tag_0, model);
            // Accept also stores the bind-time position, which the click uses to read the patient
            // id back from the list.
            holder.getView(R.id.patient_child_sure).setTag(R.id.patient_list_item_tag_1, position);
        }


    }


    /**
     * A single listener for all rows that dispatches on the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        // Shared field that only the head case assigns; the other cases declare their own local
        // intents.
        Intent intent = new Intent();

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.patient_child_head: {
                    // Finds the head view through the clicked view's parent and reads its model
                    // tag.
                    PatientInfoBean model = (PatientInfoBean) ((View) v.getParent()).findViewById(R.id.patient_child_head).getTag(R.id.patient_list_item_tag_0);
                    intent = new Intent();
                    intent.setClass(BaseApp.getContext(), PatientInfoActivity.class);
                    intent.putExtra("MODEL", model);

                    // The id is sent as a string; a null Long becomes the text "null".
                    intent.putExtra("PATIENT_ID", "" + model.getPatientid());
                    intent.putExtra("PATIENT_NAME", model.getReal_name());
                    intent.putExtra("RELATION_TYPE", model.getRelation_type());
                    ((PatientMineView) baseView).goInfo(intent);
                    break;
                }
                case R.id.patient_child_chat: {
                    PatientInfoBean model = (PatientInfoBean) v.getTag(R.id.patient_list_item_tag_0);
                    // The patient id must be non-null, because toString is called on it.
                    Long patientId = model.getPatientid();
                    Intent intent = new Intent(BaseApp.getActivity(), PatientChatActivity.class);
                    intent.putExtra(PatientChatActivity.Companion.getPATIENT_ID(),patientId.toString());
                    intent.putExtra(PatientChatActivity.Companion.getPATIENT_NAME(),model.getReal_name());
                    ((PatientMineView) baseView).goChat(intent, patientId);
                    break;
                }

                // Refuse only opens an input dialog for the patient id; the request is not sent
                // from here.
                case R.id.patient_child_refuse: {
                    //拒绝
                    PatientInfoBean model = (PatientInfoBean) v.getTag(R.id.patient_list_item_tag_0);
                    ((PatientMineView) baseView).showRefuseInputDialog("" + model.getPatientid());
                    break;
                }
                case R.id.patient_child_sure: {
                    PatientInfoBean model = (PatientInfoBean) v.getTag(R.id.patient_list_item_tag_0);
                    // The position tag was stored as an Integer at bind time and is unboxed here.
                    int position = (Integer) v.getTag(R.id.patient_list_item_tag_1);
                    HashMap<String, Object> map = new HashMap<>();
                    // Reads the logged-in user from the local database on the calling thread; it
                    // must exist for its doctor id to be read.
                    User user = DBManager.getInstance().syncGetUserModel();
                    map.put("patientid", mDates.get(position).getPatientid());
                    map.put("doctorid",user.getDoctorid());
                    // Relation type 2 is sent together with the patient and doctor ids;
                    // createParams wraps the map with the request code into the body.
                    map.put("relation_type", 2);
                    RequestBody params = basePresenter.createParams(map, "00010006");

                    Observable<HttpResult<Object>> observable = HttpClient.Companion.getSingleHolder().getHttpService().changePatientRelation(params);
                    // On success, the whole list is reloaded through the patient presenter rather
                    // than this row being updated in place.
                    basePresenter.request(observable, new OnModelAcceptChangeListener<Object>() {
                        @Override
                        public void modelSucc(Object bean, String code) {
                            ((PatientMinePresenter) basePresenter).mineList();

                        }
                    });
                    break;
                }

                //跳转到患者页面
                case R.id.container_view:{
                    // A tap on the row opens the patient list screen at its first tab in page
                    // state 1 for this patient, using the presenter's date.
                    PatientInfoBean model = (PatientInfoBean) v.getTag(R.id.patient_list_item_tag_0);
                    Intent intent = new Intent();
                    intent.setClass(BaseApp.getContext(), PatientListActivity.class);
                    intent.putExtra("SELECT_POSITION",0);
                    intent.putExtra("PATIENT_ID",""+model.getPatientid());
                    intent.putExtra("PATIENT_NAME",model.getReal_name());
                    intent.putExtra("PAGE_STATE",1);
                    intent.putExtra("DATE_TIME",basePresenter.getDateLittle());
                    baseView.goNext(intent);

                    break;
                }

                }
            }

        };

}
