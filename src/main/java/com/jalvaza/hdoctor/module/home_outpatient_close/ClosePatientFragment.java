/*
 * Shows the list of entries loaded by ClosePatientPresent, with a button that opens
 * ClosePatientDetailActivity to create a new entry. initDataLocal wires up the list once. onResume
 * reloads it each time the fragment comes back to the foreground, so changes made on the detail
 * screen appear on return.
 */
package com.jalvaza.hdoctor.module.home_outpatient_close;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.bean.home.GetOutPatientBean;
import com.jalvaza.hdoctor.module.home_outpatient_detail.ClosePatientDetailActivity;

import lib.quasar.base.frame.BaseFragment;
import lib.quasar.widget.radius.RadiusTextView;

public class ClosePatientFragment extends BaseFragment<ClosePatientPresent> implements ClosePatientView {

    private RadiusTextView sendNewBtn;
    private RecyclerView recyclerView;

    @Override
    public int initView() {
        return R.layout.layout_fragment_close_patient;
    }

    @Override
    public void initDataLocal() {
        super.initDataLocal();
        recyclerView = getView().findViewById(R.id.close_outpatient_list);
        sendNewBtn = getView().findViewById(R.id.send_new_outpatient);
        sendNewBtn.setOnClickListener(v -> {
            goNext(ClosePatientDetailActivity.class);
        });
        // Must run before the first onResume load, because the presenter's list and adapter are
        // created here.
        getPresenter().initData(this, recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().getStopPatientList(this);
    }

    /**
     * Opens the same detail screen in edit mode: isEdit is 1 and the chosen item travels under the
     * editData key.
     */
    @Override
    public void editData(GetOutPatientBean model) {
        Intent intent = new Intent(getActivity(), ClosePatientDetailActivity.class);
        intent.putExtra("isEdit", 1);
        intent.putExtra("editData", model);
        goNext(intent);
    }
}
