/*
 * Binds one dose-detail bean to a header row of six TextViews: render writes the medicine name,
 * use count, dose name and a clock-time slice of the use time into four of them after setUpView
 * has looked them all up.
 */
package com.jalvaza.hdoctor.view.patient.prescription.RenderBuiler;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lannedor.adapter.RenderBuiler;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.RecordAllBean;

/**
 * Describe:服药记录列表页面（头部6个字段）
 */

public class MedicinerecordsRenderBuiler extends RenderBuiler<RecordAllBean.PatientDoseDetailListBean> implements View.OnClickListener{
    TextView med_tv_one;
    TextView med_tv_two;
    TextView med_tv_three;
    TextView med_tv_four;
    TextView med_tv_five;
    TextView med_tv_six;
    public MedicinerecordsRenderBuiler(Context context) {
        super(context);
    }
    /**获取颜色
     * @param id
     * @return*/
    private int  color(int id){
        return getContext().getResources().getColor(id);
    }

    @Override
    public void render() {
        if(getContent()!=null){
            // Concatenating with an empty string turns the count and any null value into text
            // instead of passing them straight to setText.
            med_tv_one.setText(""+getContent().getMName());
            med_tv_three.setText(""+getContent().getDoseName());
            med_tv_two.setText(""+getContent().getUseCount());
            if(getContent().getUseTime()!=null&&getContent().getUseTime().length()>0){
                // substring(10,16) keeps the six characters at indices 10 to 15, the part of the
                // use-time string after its first ten characters.
                med_tv_four.setText(getContent().getUseTime().substring(10,16));
            }else{
                med_tv_four.setText("");
            }
        }
    }

    @Override
    protected void setUpView(View view) {
        med_tv_one = (TextView) view.findViewById(R.id.med_tv_one);
        med_tv_two = (TextView) view.findViewById(R.id.med_tv_two);
        med_tv_three = (TextView) view.findViewById(R.id.med_tv_three);
        med_tv_four = (TextView) view.findViewById(R.id.med_tv_four);
        med_tv_five = (TextView) view.findViewById(R.id.med_tv_five);
        med_tv_six = (TextView) view.findViewById(R.id.med_tv_six);
    }

    @Override
    protected void hookListeners(View view) {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected int getlayoutid() {
        return R.layout.med_title;
    }
}
