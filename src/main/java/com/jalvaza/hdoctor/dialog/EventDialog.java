/*
 * Shows a list of patient inspection events in a dialog, one row per event with four coloured
 * label/value lines. The list lives in mDatas, which the adapter reads directly, so setList
 * replaces its contents in place and then tells the adapter to redraw. The toolbar's left menu
 * closes the dialog, and setTitle changes the toolbar text once the layout exists.
 */
package com.jalvaza.hdoctor.dialog;

import android.app.Activity;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean;

import java.util.ArrayList;
import java.util.List;

import lib.quasar.base.dialog.BaseDialog;
import lib.quasar.context.BaseApp;
import lib.quasar.recycler.BaseCommonAdapter;
import lib.quasar.recycler.holder.RecyclerHolder;
import lib.quasar.recycler.manager.CrashLinearLayoutManager;
import lib.quasar.util.SpannableUtil;
import lib.quasar.widget.toolbar.TextToolbar;

public final class EventDialog extends BaseDialog {
    /**
     * Shared with the adapter below, so it must never be reassigned, only cleared and refilled. It
     * is declared above the adapter field so it is already built when the adapter's initializer
     * reads it.
     */
    private ArrayList<PatientInspectionBean.InspectionEventBean> mDatas = new ArrayList<>();

    public EventDialog(Activity context) {
        super(context);
    }

    @Override
    protected int initView() {
        return R.layout.layout_dialog_event;
    }

    @Override
    protected void initData() {
        TextToolbar menu = findViewById(R.id.dialog_event_menu);
        // Only the left menu reacts; taps on either right menu fall through and do nothing.
        menu.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            if (!isClickMenuLeft)
                return;
            cancel();
        });

        RecyclerView recycler = findViewById(R.id.dialog_event_list);
        recycler.setLayoutManager(new CrashLinearLayoutManager(BaseApp.getContext()));
        recycler.setAdapter(adapter);
    }

    /**
     * Created as a field initializer, so it exists before initData attaches it to the
     * RecyclerView.
     */
    private final BaseCommonAdapter<PatientInspectionBean.InspectionEventBean> adapter = new BaseCommonAdapter<PatientInspectionBean.InspectionEventBean>(
            mDatas, R.layout.layout_dialog_event_child) {

        @Override
        protected void onNext(RecyclerHolder holder, PatientInspectionBean.InspectionEventBean model, int position) {
            // SpannableUtil is called statically, so each label/value pair is appended and then
            // consumed by build() before the next pair starts; reordering these calls would mix
            // text between rows.
            SpannableUtil.append("不适症状：", BaseApp.getResource().getColor(R.color.color_bg_theme));
            SpannableUtil.append(model.getEvent_name(), BaseApp.getResource().getColor(R.color.color_black));
            holder.setText(R.id.dialog_event_menu1, SpannableUtil.build());

            SpannableUtil.append("持续时间：", BaseApp.getResource().getColor(R.color.color_bg_theme));
            SpannableUtil.append(model.getLengths(), BaseApp.getResource().getColor(R.color.color_black));
            holder.setText(R.id.dialog_event_menu2, SpannableUtil.build());

            SpannableUtil.append("事件时间：", BaseApp.getResource().getColor(R.color.color_bg_theme));
            SpannableUtil.append(model.getsDates(), BaseApp.getResource().getColor(R.color.color_black));
            holder.setText(R.id.dialog_event_date, SpannableUtil.build());

            SpannableUtil.append("症状描述：", BaseApp.getResource().getColor(R.color.color_bg_theme));
            SpannableUtil.append(model.getDescription(), BaseApp.getResource().getColor(R.color.color_black));
            holder.setText(R.id.dialog_event_menu3, SpannableUtil.build());
        }
    };

    /***************** 以下为更新数据 *******************/

    public void setList(List<PatientInspectionBean.InspectionEventBean> list) {
        // Clearing and refilling keeps the same list object the adapter holds; a null list would
        // make addAll throw.
        mDatas.clear();
        mDatas.addAll(list);

        adapter.notifyDataSetChanged();
    }

    public void setTitle(String title) {
        // A null or empty title leaves the current toolbar title unchanged.
        if (TextUtils.isEmpty(title))
            return;

        TextToolbar menu = findViewById(R.id.dialog_event_menu);
        if (null == menu)
            return;
        menu.setTitle(title);
    }
}
