/*
 * Shows a list of strings, each centred, and reports the row the user taps. setList appends items
 * to the list behind the adapter and refreshes it. A tap passes the item to the listener and
 * closes the dialog; with no listener set, a tap does nothing and the dialog stays open.
 */
package com.jalvaza.hdoctor.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvaza.hdoctor.R;

import java.util.ArrayList;
import java.util.List;

import lib.quasar.base.dialog.BaseDialog;
import lib.quasar.context.BaseApp;

/**
 * 单个选项的通用dialog
 */
public class ChooseSingleDialog extends BaseDialog {

    private OnDialogChangeListener listener;

    /**
     * The adapter reads this list directly, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private final ArrayList<String> mDatas = new ArrayList<>();
    /**
     * ArrayAdapter given only a layout id needs the row root to be a TextView, which makes the
     * cast in getView hold. The override only centres the text of each row.
     */
    private final ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(BaseApp.getContext(), R.layout.simple_list_item_1, mDatas) {
        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            TextView text = (TextView) super.getView(position, convertView, parent);
            text.setGravity(Gravity.CENTER);
            return text;
        }
    };

    public ChooseSingleDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected int initView() {
        return R.layout.layout_dialog_choose_single;
    }

    @Override
    protected void initData() {

        final ListView list = findViewById(R.id.dialog_health_time_list);
        list.setDivider(getContext().getResources().getDrawable(R.drawable.list_divider));
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> {

            if (listener != null) {
                // The row position indexes mDatas directly, because the list view shows exactly
                // that list.
                String s = mDatas.get(position);
                listener.onChange(s);
                dismiss();
            }
        });


    }

    /**
     * 设置弹框列表数据
     *
     * @param list 字符串列表
     */
    public void setList(List<String> list) {
        // Null or empty input leaves the list unchanged. Items are appended rather than replaced,
        // so calling setList twice with [A, B] shows A, B, A, B.
        if (list == null || list.size() == 0) return;
        mDatas.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    public interface OnDialogChangeListener {
        /**
         * 返回选中的数据
         *
         * @param item 选中项
         */
        void onChange(String item);
    }

    public void setOnDialogChangeListener(OnDialogChangeListener mListener) {
        this.listener = mListener;
    }

}
