/*
 * Renders a patient's health timeline from one list of HealthNewBean as a mix of sticky year
 * headers and dated entries. Each bean's multType picks the row layout, and its itemType picks the
 * entry's icon, label and click target. setHealthNewBeans replaces the list wholesale. The patient
 * id, name and BaseView from the other setters are used only when an entry is tapped, to build the
 * navigation intent. Header rows report themselves to StickHeaderDecoration through isStick, so
 * the decoration can pin them while scrolling.
 */
package com.jalvaza.hdoctor.module.patient_health;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.bean.patient.HealthNewBean;
import com.jalvaza.hdoctor.module.patient_cases.PatientCaseActivity;
import com.jalvaza.hdoctor.module.patient_list.PatientListActivity;
import com.jalvaza.hdoctor.module.patient_list_medicine_record.PatientMedicineRecordActivity;
import com.jalvaza.hdoctor.widget.StickHeaderDecoration;

import java.util.ArrayList;
import java.util.List;

import lib.quasar.base.frame.BaseView;
import lib.quasar.context.BaseApp;

public class HealthNewAdapter extends RecyclerView.Adapter implements StickHeaderDecoration.StickHeaderInterface {

    /**
     * The list starts empty so counts and lookups work before data arrives. setHealthNewBeans then
     * replaces it with the caller's own list rather than a copy.
     */
    private List<HealthNewBean> healthNewBeans = new ArrayList<>();
    /**
     * This is the navigation target for entry taps; while it is null, taps do nothing.
     */
    private BaseView baseView;
    private String patientId;
    private String patientName;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 inflates the year header and type 2 the dated entry, matching the multType that
        // getItemViewType returns for each position.
        if(viewType == 1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_health_title,parent,false);
            return new TitleHolder(view);
        }else if(viewType == 2){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_health_item,parent,false);
            return new ItemHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class. Each bean is bound together with its position, which the
        // header uses to hide its top line on the first row.
        if (holder instanceof TitleHolder) {
            ((TitleHolder)holder).bindHolder(healthNewBeans.get(position),position);
        } else if (holder instanceof ItemHolder) {
            ((ItemHolder)holder).bindHolder(healthNewBeans.get(position),position);
        }
    }

    @Override
    public int getItemCount() {
        return healthNewBeans.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return healthNewBeans.get(position).getMultType();
    }

    @Override
    public boolean isStick(int position) {
        // Only rows with multType 1, the year headers, are pinned by the decoration.
        return healthNewBeans.get(position).getMultType() == 1;
    }

    public void setHealthNewBeans(List<HealthNewBean> healthNewBeans) {
        this.healthNewBeans = healthNewBeans;
        // A full refresh follows because the whole list is swapped with no diffing.
        notifyDataSetChanged();
    }

    public void setBaseView(BaseView baseView) {
        this.baseView = baseView;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    private class TitleHolder extends RecyclerView.ViewHolder {

        private TextView titleName;
        private View line;

        public TitleHolder(View itemView) {
            super(itemView);
            titleName = itemView.findViewById(R.id.health_title);
            line = itemView.findViewById(R.id.line_top);
        }

        public void bindHolder(HealthNewBean bean,int position){
            // The connector line above a header is hidden only on the first row. It is set back to
            // visible otherwise because holders are recycled between positions.
            if(position == 0){
                line.setVisibility(View.INVISIBLE);
            }else {
                line.setVisibility(View.VISIBLE);
            }
            if(bean == null){
                return;
            }
            // The title is the first four characters of contentDate. When contentAge is set, the
            // age follows in parentheses with 岁, so an age of 35 gives the suffix (35)岁. A
            // non-empty date shorter than four characters would throw.
            if(TextUtils.isEmpty(bean.getContentDate())){
                titleName.setText("");
            }else if(TextUtils.isEmpty(bean.getContentAge())){
                titleName.setText(bean.getContentDate().substring(0,4));
            }else {
                titleName.setText(bean.getContentDate().substring(0,4) + "(" + bean.getContentAge() + ")岁");
            }
        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder {

        private TextView contentDate;
        private TextView contentTypeTitle;
        private TextView contentDetail;

        public ItemHolder(View itemView) {
            super(itemView);
            contentDate = itemView.findViewById(R.id.content_date);
            contentTypeTitle = itemView.findViewById(R.id.content_type_title);
            contentDetail = itemView.findViewById(R.id.content_detail);

        }

        public void bindHolder(HealthNewBean bean,int position){
            if(bean == null){
                return;
            }
            if(TextUtils.isEmpty(bean.getContentDate())){
                contentDate.setText("");
            }else {
                // This shows the characters at indices 5 through 9 of contentDate, so any
                // non-empty date must be at least ten characters long.
                contentDate.setText(bean.getContentDate().substring(5,10));
            }

            // item types: 2 event, 3 special, 4 medication, 5 diagnosis, 6 record
            switch (bean.getItemType()){
                case 2:
                    // setCompoundDrawables draws with the drawable's own bounds, so each icon is
                    // first given bounds of its minimum width and height; without them it would be
                    // drawn at zero size.
                    Drawable drawable = BaseApp.getContext().getResources().getDrawable(R.drawable.home_health_event);
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    contentTypeTitle.setCompoundDrawables(drawable,null,null,null);
                    contentTypeTitle.setText("患者事件");
                    break;
                case 4:
                    Drawable drawable1 = BaseApp.getContext().getResources().getDrawable(R.drawable.home_health_medic);
                    drawable1.setBounds(0,0,drawable1.getMinimumWidth(),drawable1.getMinimumHeight());
                    contentTypeTitle.setCompoundDrawables(drawable1,null,null,null);
                    contentTypeTitle.setText("调药信息");
                    break;
                case 5:
                    Drawable drawable2 = BaseApp.getContext().getResources().getDrawable(R.drawable.home_health_dignose);
                    drawable2.setBounds(0,0,drawable2.getMinimumWidth(),drawable2.getMinimumHeight());
                    contentTypeTitle.setCompoundDrawables(drawable2,null,null,null);
                    contentTypeTitle.setText("诊断建议");
                    break;
                case 6:
                    Drawable drawable3 = BaseApp.getContext().getResources().getDrawable(R.drawable.home_health_record);
                    drawable3.setBounds(0,0,drawable3.getMinimumWidth(),drawable3.getMinimumHeight());
                    contentTypeTitle.setCompoundDrawables(drawable3,null,null,null);
                    contentTypeTitle.setText("病历信息");
                    break;
                case 3:
                    Drawable drawable4 = BaseApp.getContext().getResources().getDrawable(R.drawable.home_health_specl);
                    drawable4.setBounds(0,0,drawable4.getMinimumWidth(),drawable4.getMinimumHeight());
                    contentTypeTitle.setCompoundDrawables(drawable4,null,null,null);
                    contentTypeTitle.setText("患者事件");
                    break;
                // Unknown item types get an empty label and no new icon.
                default:
                    contentTypeTitle.setText("");
                    break;
            }
            // The listener is set on every bind, replacing the one left by the row's previous
            // bean. Only types 4, 5 and 6 navigate; every other type does nothing on tap.
            itemView.findViewById(R.id.title_container).setOnClickListener(v->{
                switch (bean.getItemType()){
                    case 4:
                        if (baseView!=null){
                            Intent intent = new Intent();
                            intent.setClass(BaseApp.getContext(), PatientMedicineRecordActivity.class);
                            // The medication record and case screens take the id under PATIENTID.
                            // The patient list below uses PATIENT_ID instead and also receives the
                            // name.
                            intent.putExtra("PATIENTID", patientId);
                            baseView.goNext(intent);
                        }
                        break;
                    case 5:
                        if (baseView!=null){
                            Intent intent = new Intent();
                            intent.setClass(BaseApp.getContext(), PatientListActivity.class);
                            // The patient list opens with select position 0 and page state 2. It
                            // also gets the first ten characters of contentDate as DATE_TIME, so
                            // that date must be at least ten characters long or the tap throws.
                            intent.putExtra("SELECT_POSITION", 0);
                            intent.putExtra("PATIENT_ID", patientId);
                            intent.putExtra("PATIENT_NAME", patientName);
                            intent.putExtra("PAGE_STATE", 2);
                            intent.putExtra("DATE_TIME", bean.getContentDate().substring(0,10));
                            baseView.goNext(intent);
                        }
                        break;
                    case 6:
                        if (baseView!=null){
                            Intent intent = new Intent();
                            intent.setClass(BaseApp.getContext(), PatientCaseActivity.class);
                            intent.putExtra("PATIENTID", patientId);
                            baseView.goNext(intent);
                        }
                        break;
                    default:break;
                }
            });
            // A null content leaves the detail view's text as it was rather than clearing it.
            if(bean.getContent() != null){
                contentDetail.setText(bean.getContent());
            }
        }
    }
}
