package com.jalvaza.hdoctor.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.FriendsData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Friends to pick from, sorted by index letter: each row has a check box, the letter heads the first
 * row of its group. The ticks are kept by position in the check map. The rows shown are copied into
 * the given temp list, which the letter index bar searches for a letter's first position.
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {
    private List<FriendsData> mData;
    private Context mContext;
    private Map<Integer, Boolean> mCheckMap = new HashMap<>();

    public ContactsAdapter(List<FriendsData> data, List<FriendsData> tempList, Context context) {
        mData = data;
        mContext = context;
        tempList.clear();
        tempList.addAll(data);
    }

    public Map<Integer, Boolean> getCheckMap() {
        return mCheckMap;
    }

    public FriendsData getItemData(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_contacts, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        FriendsData item = mData.get(position);
        if (position != 0 && mData.get(position - 1).getIndex().equals(item.getIndex())) {
            holder.tv_index.setVisibility(View.GONE);
        } else {
            holder.tv_index.setVisibility(View.VISIBLE);
            holder.tv_index.setText(item.getIndex());
        }
        holder.tv_name.setText(item.getRealName());
        // The recycled box's listener goes before its tick is set to this row's.
        holder.cb_contact.setOnCheckedChangeListener(null);
        holder.cb_contact.setChecked(mCheckMap.get(position) != null && mCheckMap.get(position));
        holder.cb_contact.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCheckMap.put(holder.getAdapterPosition(), isChecked);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_index;
        TextView tv_name;
        CheckBox cb_contact;

        ViewHolder(View itemView) {
            super(itemView);
            tv_index = (TextView) itemView.findViewById(R.id.tv_index);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            cb_contact = (CheckBox) itemView.findViewById(R.id.cb_contact);
        }
    }
}
