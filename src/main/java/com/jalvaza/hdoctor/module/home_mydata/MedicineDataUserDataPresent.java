/*
 * Drives a medicine's patient list. initRecycler binds a RecyclerView to a list and adapter kept
 * in this presenter. requestData posts the medicine name and refills that list from the response's
 * data array. Tapping a row opens the chart screen for that patient. initRecycler must run before
 * a response arrives. The view is cast to Context for the intent and to BaseActivity for the
 * loading dialog, so it must be an activity.
 */
package com.jalvaza.hdoctor.module.home_mydata;

import lib.quasar.db.manager.SharedPerferenceManager;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.api.HttpClient;
import com.jalvaza.hdoctor.bean.MedicineUserBean;
import com.jalvaza.hdoctor.utils.GsonConvertUtil;
import com.jalvaza.hdoctor.widget.YLCircleImageView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.base.frame.BasePresenter;
import lib.quasar.base.frame.OnModelAcceptChangeListener;
import lib.quasar.base.http.HttpResult;
import lib.quasar.base.loading.LoadingManager;
import lib.quasar.recycler.BaseCommonAdapter;
import lib.quasar.recycler.holder.RecyclerHolder;
import lib.quasar.recycler.manager.CrashLinearLayoutManager;

import okhttp3.RequestBody;

public class MedicineDataUserDataPresent implements BasePresenter {

    /**
     * Shared with userAdapter by reference; after initRecycler it is only cleared and refilled in
     * place, so the adapter keeps seeing the same list.
     */
    private List<MedicineUserBean> userBeanList;

    private UserAdapter userAdapter;

    @Override
    public void recycler() {
    }

    /**
     * 初始化列表
     * */
    public void initRecycler(final MedicineDataUserDataView view, RecyclerView rvUserList){
        rvUserList.setLayoutManager(new CrashLinearLayoutManager(rvUserList.getContext()));
        userBeanList = new ArrayList<>();
        userAdapter = new UserAdapter(userBeanList);
        rvUserList.setAdapter(userAdapter);
        // A tap passes the view's current medicine name and the tapped patient's id as the extras
        // the chart screen reads back under the same keys.
        userAdapter.setListItemClickListener((model, position, key) -> {
            MedicineUserBean userBean = (MedicineUserBean) model;
            Intent intentTemp = new Intent((Context) view , MedicineInspectDataLineActivity.class);
            intentTemp.putExtra("medicineName" , view.getMedicineName());
            intentTemp.putExtra("patientId" , userBean.getPatientid());
            view.goNext(intentTemp);
        });
    }

    /**
     * 请求接口
     * */
    public void requestData(final MedicineDataUserDataView view , String mname){
        final HashMap<String , Object> map = new HashMap<>();
        map.put("mname" , mname);
        // The name goes under key mname, and createParams packs the map with the service code into
        // the request body.
        RequestBody body = createParams(map , "00100005");
        Observable<HttpResult<Object>> observable = HttpClient.Companion.getSingleHolder().getHttpService().rquestMedicineUser(body);
        // The loading dialog opens in modelStart and is cancelled in modelComplete.
        OnModelAcceptChangeListener<Object> listener = new OnModelAcceptChangeListener<Object>() {
            @Override
            public void modelStart() {
                LoadingManager.showAutoDismissDialog((BaseActivity) view);
            }

            @Override
            public void modelSucc(Object result, String message) {
                // The list is cleared before the null check, so a null result leaves it empty, and
                // the refresh below still runs so the screen shows that.
                userBeanList.clear();
                if(result!=null){
                    // The untyped result is turned back into JSON and reparsed so the data array
                    // and total field can be read. It must be a JSON object that has total, or
                    // getAsString on the missing value throws.
                    String jsonStrResult = GsonConvertUtil.getInstance().beanConvertJson(result);
                    Gson json = new Gson();
                    JsonParser mJsonParser = new JsonParser();
                    JsonElement mJsonElement = mJsonParser.parse(jsonStrResult);
                    List<MedicineUserBean> temp = GsonConvertUtil.getInstance().jsonConvertArray(MedicineUserBean.class , mJsonElement.getAsJsonObject().get("data"));
                    userBeanList.addAll(temp);
                    // The header gets the server's total as text and the number of patients just
                    // parsed.
                    view.refreshCount(mJsonElement.getAsJsonObject().get("total").getAsString() , userBeanList.size());
                }
                userAdapter.notifyDataSetChanged();
            }

            @Override
            public void modelComplete() {
                super.modelComplete();
                LoadingManager.calcelLoading();
            }

            @Override
            public void modelFail() {
                // On failure the list keeps its previous contents.
                super.modelFail();
            }
        };
        request(observable,listener);
    }

    /**
     * Binds each patient to one row and reports row taps to one optional listener.
     */
    private static class UserAdapter extends BaseCommonAdapter<MedicineUserBean>{

        /**
         * Null until setListItemClickListener is called, and taps are ignored while it is null.
         */
        private  ListItemClickListener listItemClickListener;

        public UserAdapter(@Nullable List<MedicineUserBean> data) {
            super(data, R.layout.layout_medicine_user_item);
        }

        @Override
        protected void onNext(RecyclerHolder holder, MedicineUserBean model, int position) {

            YLCircleImageView ivHeader = (YLCircleImageView) holder.getView(R.id.user_header);
            TextView tvName = (TextView) holder.getView(R.id.tv_name);
            TextView tvSex = (TextView) holder.getView(R.id.tv_sex);
            TextView tvAge = (TextView) holder.getView(R.id.tv_age);
            TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);

            // Sex code 1 picks the male fallback avatar and any other value picks the female one.
            // Both load the base file URL plus the icon path, cropped to a circle.
            if(1==model.getSex()){
                Glide.with(ivHeader)
                        .load(SharedPerferenceManager.getInstance().getFileUrl()+model.getIcon())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .error(R.drawable.ic_comm_doctor_man)
                        .placeholder(R.drawable.ic_comm_doctor_man)
                        .into(ivHeader);
            }else {
                Glide.with(ivHeader)
                        .load(SharedPerferenceManager.getInstance().getFileUrl()+model.getIcon())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .error(R.drawable.ic_comm_doctor_woman)
                        .placeholder(R.drawable.ic_comm_doctor_woman)
                        .into(ivHeader);
            }

            tvName.setText(model.getReal_name());
            // The same code-1 rule picks the sex label, and the age gets a years suffix.
            tvSex.setText(1==model.getSex()?"男":"女");
            tvAge.setText(model.getAge()+"岁");
            tvDesc.setText(model.getUse_interval()+";"+model.getCount()+";"+model.getNumber());


            // The listener is set again on every bind, so position is the one captured when this
            // row was last bound.
            holder.itemView.setOnClickListener(view -> {
                if(this.listItemClickListener != null){
                    this.listItemClickListener.onItemClick(model,position);
                }
            });

        }

        public void setListItemClickListener(ListItemClickListener listItemClickListener) {
            this.listItemClickListener = listItemClickListener;
        }

    }


}
