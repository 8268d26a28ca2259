/*
 * Shows a weekly grid of fourteen visit slots, where a slot marked "出诊" is selected. initDataLocal
 * collects the slot views, has the presenter tag them with keys, installs toggle listeners and the
 * save action, and then fills the grid from the stored user's visit_info string. The views must be
 * collected before tagging, because tags are assigned by matching list index.
 */
package com.jalvaza.hdoctor.module.home_outpatient_time;

import android.text.TextUtils;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

import java.util.ArrayList;
import java.util.List;

import lib.quasar.base.frame.BaseFragment;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.table.User;
import lib.quasar.util.ToastUtil;
import lib.quasar.widget.radius.RadiusTextView;

public class OutPatientTimeFragment extends BaseFragment<OutPatientTimePresent> implements OutPatientTimeView {

    private List<String> viewTags;
    private List<TextView> listOutpatientView;
    private RadiusTextView saveBtn;

    @Override
    public int initView() {
        return R.layout.layout_fragment_out_patient_time;
    }

    @Override
    public void initDataLocal() {
        super.initDataLocal();

        saveBtn = getView().findViewById(R.id.save_new_outpatient);

        listOutpatientView = new ArrayList<>();
        getPresenter().initOutpaintViewList(this, listOutpatientView);

        viewTags = new ArrayList<>();
        getPresenter().initViewTags(this, viewTags);

        // Tags are paired with views by position, so both lists have to be filled in the same
        // order before this call.
        getPresenter().initSetViewTags(listOutpatientView, viewTags);

        getPresenter().initViewInfo(this, listOutpatientView);

        saveBtn.setOnClickListener(v -> getPresenter().commiuteOutpatientChange(this, listOutpatientView));

        //赋值
        User user = DBManager.getInstance().syncGetUserModel();
        // The grid starts from the visit_info value held on the locally stored user.
        setVisit(user.getVisit_info());
    }

    @Override
    public void setVisit(String visit) {
        // Empty or null input clears every slot and returns.
        if (TextUtils.isEmpty(visit)) {
            for (TextView view : listOutpatientView) {
                view.setText("");
            }
            return;
        }

        // The input is a comma-separated key list. For example, "1_1,3_2" resolves the ids
        // visit_1_1 and visit_3_2 by name and marks both; slots not listed are left as they were.
        String[] split = visit.split(",");
        StringBuilder temp = new StringBuilder("visit_");
        for (String aSplit : split) {
            temp.append(aSplit);
            TextView textView;
            try {
                textView = getView().findViewById(getResources().getIdentifier(temp.toString(), "id", getActivity().getPackageName()));
                textView.setText("出诊");
            } catch (Exception ignore) {}
            // The builder is reset so that each key is resolved against the bare "visit_" prefix.
            temp = new StringBuilder("visit_");
        }
    }

    @Override
    public void saveCallback() {
        ToastUtil.showCenterToast("保存成功");
    }
}
