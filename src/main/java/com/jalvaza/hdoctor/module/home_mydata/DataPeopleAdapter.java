/*
 * Shows HomeMyDataPeopleBean entries as rows, each with a number, a label and a bar whose height
 * is the inflated height times the bean's ratio. setPeopleBeans swaps the whole list and redraws.
 * Each holder keeps the bar's original height from inflation, so every rebind scales from that
 * height and not from a height an earlier bind shrank.
 */
package com.jalvaza.hdoctor.module.home_mydata;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.bean.home.HomeMyDataPeopleBean;

import java.util.ArrayList;
import java.util.List;

public class DataPeopleAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, so the list shows no rows before data is set.
     */
    private List<HomeMyDataPeopleBean> peopleBeans = new ArrayList<>();

    /**
     * Gives out the adapter's own list, not a copy; edits show only after a notify.
     */
    public List<HomeMyDataPeopleBean> getPeopleBeans() {
        return peopleBeans;
    }

    public void setPeopleBeans(List<HomeMyDataPeopleBean> peopleBeans) {
        // Stores the caller's list directly and then refreshes every row.
        this.peopleBeans = peopleBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_data_item_people1, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only one view type is created, so this check always passes here.
        if (holder instanceof Holder) {
            ((Holder) holder).bindHolder(peopleBeans.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return peopleBeans.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        private TextView peopleNum;
        private TextView horTab;
        private View numPRogress;
        private int baseHeight;
        public Holder(View itemView) {
            super(itemView);
            peopleNum = itemView.findViewById(R.id.data_people_num);
            horTab = itemView.findViewById(R.id.data_people_tag);
            numPRogress = itemView.findViewById(R.id.data_people_progress);
            // Read once, at construction, while the params still hold the inflated value. Reading
            // it at bind time would compound the scaling: a bar at 0.5 bound again at 0.5 would
            // show a quarter.
            baseHeight = numPRogress.getLayoutParams().height;
        }

        public void bindHolder(HomeMyDataPeopleBean peopleBean, int position) {
            if (peopleBean == null) {
                // On a null entry the row keeps the text and height from its previous bind.
                return;
            }
            peopleNum.setText(peopleBean.getDataNum() + "");
            horTab.setText(peopleBean.getHorizontalTab());
            // 设置高度比例
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) numPRogress.getLayoutParams();
            // Needs LinearLayout params. Height becomes inflated height times ratio, truncated: 150
            // px at 0.5 gives 75.
            layoutParams.height = (int) (baseHeight * peopleBean.getDataRatio());
            // Setting the params back makes the view lay out again at the new height.
            numPRogress.setLayoutParams(layoutParams);
        }
    }
}
