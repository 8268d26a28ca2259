/*
 * Shows HomeMyDataPeopleBean entries as bars. Each row shows the bean's number and label and
 * scales a bar view's height by the bean's ratio. setPeopleBeans replaces the list and redraws
 * every row. Each holder records the bar's inflated height once, so every bind scales from that
 * height and not from the height left by an earlier bind.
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

public class DataLiveTimeAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, so the list shows no rows until setPeopleBeans supplies data.
     */
    private List<HomeMyDataPeopleBean> peopleBeans = new ArrayList<>();

    /**
     * Returns the adapter's own list; changes made through it appear only after the adapter is
     * notified.
     */
    public List<HomeMyDataPeopleBean> getPeopleBeans() {
        return peopleBeans;
    }

    public void setPeopleBeans(List<HomeMyDataPeopleBean> peopleBeans) {
        // The given list is stored as is, with no copy, so the caller and the adapter share it.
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
        // Only one view type is ever created, so this check always passes here.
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
            // This height is read once, when the holder is built, before any bind changes it.
            // Holders are rebound many times, so reading the height at bind time would shrink the
            // bar again on each reuse; a bar already at 0.5 bound again at 0.5 would show a
            // quarter.
            baseHeight = numPRogress.getLayoutParams().height;
        }

        public void bindHolder(HomeMyDataPeopleBean peopleBean, int position) {
            if (peopleBean == null) {
                // A null entry returns early, leaving a recycled row with whatever the previous
                // bind set.
                return;
            }
            peopleNum.setText(peopleBean.getDataNum() + "");
            horTab.setText(peopleBean.getHorizontalTab());
            // 设置高度比例
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) numPRogress.getLayoutParams();
            // Parent must be a LinearLayout. Inflated height times ratio, cut to an int: 200 px at
            // 0.35 gives 70.
            layoutParams.height = (int) (baseHeight * peopleBean.getDataRatio());
            // Setting the params back makes the view lay out again with the new height.
            numPRogress.setLayoutParams(layoutParams);
        }
    }
}
