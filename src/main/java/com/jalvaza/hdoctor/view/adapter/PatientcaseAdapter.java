/*
 * Binds PatientCaseHistory records into patientcase_item rows showing the hospital name with the
 * case title, the description, the record date and a grid of photos. The hospital name comes from
 * a LitePal lookup of HospitalInfodb by the case's hospital id. Each photo grid gets its own
 * ImageAdapter, and a tap on a photo opens BagFileViewPagerActivity_ over the same list, starting
 * at the tapped position.
 */
package com.jalvaza.hdoctor.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.BasicData.HospitalInfodb;
import com.jalvaza.hdoctor.model.PhotoModel;
import com.jalvaza.hdoctor.model.medicalmodel.PatientCaseHistory;
import com.jalvaza.hdoctor.view.patient.BagFileViewPagerActivity_;
import com.jalvaza.hdoctor.widght.AutoHeightGridView;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class PatientcaseAdapter extends BaseQuickAdapter<PatientCaseHistory, BaseViewHolder> {
    AutoHeightGridView autoHeightGridView;
    private Context mContext;

    public PatientcaseAdapter(Context context) {
        super(R.layout.patientcase_item);
        this.mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, PatientCaseHistory s) {
        if (s != null) {
            if (s != null) {
                if (s.getId() != 0) {
                    // The HospitalInfodb lookup runs only for a non-zero case id. If no hospital
                    // is found, the title text is left untouched.
                    HospitalInfodb hospitalInfodb = DataSupport.find(HospitalInfodb.class, s.getHospitalId());
                    if (hospitalInfodb != null) {
                        helper.setText(R.id.tv_hospital_title, hospitalInfodb.getName() + "(" + s.getTitle() + ")");
                    }

                }
                if (s.getDescription() != null) {
                    helper.setText(R.id.tv_cotent, s.getDescription());
                }
                if (s.getMrdateTime() != null && s.getMrdateTime().length() >= 10) {
                    // Keeps the first 10 characters, the date part of a value shaped like
                    // "yyyy-MM-dd HH:mm:ss". Shorter values are skipped.
                    helper.setText(R.id.tv_time, s.getMrdateTime().substring(0, 10));
                }
            }
            AutoHeightGridView autoHeightGridView = helper.getView(R.id.images);
            final ArrayList<PhotoModel> pms = new ArrayList<>();
            if (s.getPatientCaseHistoryDetail() != null) {
                // Cover holds comma-separated relative paths. Empty pieces are skipped, so
                // "a.jpg,,b.jpg" yields two photos, each prefixed with PublicConstant.PHOTOSURLS.
                String[] medical_photo = s.getPatientCaseHistoryDetail().getCover().split(",");

                for (int i = 0; i < medical_photo.length; i++) {
                    if (medical_photo[i].isEmpty()) {
                        continue;
                    }
                    PhotoModel photoModel1 = new PhotoModel(PublicConstant.PHOTOSURLS + medical_photo[i]);
                    pms.add(photoModel1);
                }
                ImageAdapter imageAdapter = new ImageAdapter(mContext, pms);
                autoHeightGridView.setAdapter(imageAdapter);
                autoHeightGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // pms is final, so the click handler opens the pager on this row's own
                        // list.
                        BagFileViewPagerActivity_.intent(mContext).Photolist(pms).position(position).start();
                    }
                });


            }
        }
    }
}
