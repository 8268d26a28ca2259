package com.jalvaza.hdoctor.view.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.DiagnoseDetailList;
import com.jalvaza.hdoctor.model.medicalmodel.GetSingleDiagnoseDetail;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;

/**
 * The patient's diagnoses, one row per day: the day, then each diagnosis of that day with the
 * doctor who gave it, one a line. The rows belong to the given patient and show nothing more of him.
 */
public class DiagnosticLogoutAdapter extends BaseQuickAdapter<DiagnoseDetailList, BaseViewHolder> {
    public DiagnosticLogoutAdapter(Context context, PatientData patientData) {
        super(R.layout.item_diagnostic_logout);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DiagnoseDetailList item) {
        helper.setText(R.id.tv_diagnose_time, item.getTime());
        StringBuilder content = new StringBuilder();
        for (GetSingleDiagnoseDetail detail : item.getGetSingleDiagnoseDetails()) {
            if (content.length() > 0) {
                content.append("\n");
            }
            content.append(detail.getContent()).append("\t").append(detail.getRelName());
        }
        helper.setText(R.id.tv_diagnose_content, content);
    }
}
