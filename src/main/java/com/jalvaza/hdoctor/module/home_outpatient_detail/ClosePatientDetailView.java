/*
 * Interface the presenter drives the screen through: it reads the reason views, remark and edit
 * record, opens the date and confirmation dialogs, sets the selected reason, and closes the screen
 * on success.
 */
package com.jalvaza.hdoctor.module.home_outpatient_detail;

import android.widget.TextView;

import com.jalvaza.hdoctor.bean.home.GetOutPatientBean;

import java.util.List;
import java.util.Map;

import lib.quasar.base.frame.BaseView;

public interface ClosePatientDetailView extends BaseView {
    void showSureSaveDialog(Map<String, Object> map);

    void callback();

    void showTimeDateDialog(int index, int dataType);

    void changeReasonSelect(int viewId);

    List<TextView> getReasonViews();

    String getDesc();

    TextView getInputRemark();

    GetOutPatientBean getEditData();
}
