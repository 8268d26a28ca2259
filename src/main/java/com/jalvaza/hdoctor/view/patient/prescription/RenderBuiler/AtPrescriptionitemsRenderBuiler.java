/*
 * Renders one detail of a prescription: a title made from the medicine name and dose name, a line
 * with the usage type and the number of doses, and a nested list of dose times sorted by time.
 * render copies each dose's time and count into new beans, sorts them, numbers them 1, 2, 3 in
 * that order, and hands them to an AtPrescriptionitemsTwoRenderBuiler together with the dose name
 * and the isshowItem flag. Tapping the title, or any dose-time row, opens AddPrescriptionActivity_
 * with the patient id, the detail's edit time, the detail itself and the parent entry set through
 * setListPrescription. A title tap also requires a patient id.
 */
package com.jalvaza.hdoctor.view.patient.prescription.RenderBuiler;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lannedor.adapter.RenderAdapter;
import com.lannedor.adapter.RenderBuiler;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.AtPrescriptionBean;
import com.jalvaza.hdoctor.model.BasicData.DoseModedb;
import com.jalvaza.hdoctor.model.medicalmodel.PatientSinglePrescrption;
import com.jalvaza.hdoctor.utils.DateUtil;
import com.jalvaza.hdoctor.view.patient.prescription.AddPrescriptionActivity_;
import com.jalvaza.hdoctor.widght.MyListView;
import com.vise.log.ViseLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 处方item，含用药时间列表
 */
public class AtPrescriptionitemsRenderBuiler extends RenderBuiler<PatientSinglePrescrption.ListBean.PerscriptDetailListBean> implements View.OnClickListener {

    TextView prescription_items_tv_title;//处方名字
    TextView prescription_items_tv_content;//用药次数
    TextView prescription_items_tv_footcontent;//修改记录
    TextView prescription_items_tv_spacce;//间隔
    MyListView mylistview;//用药时间item
    String Prescrname;//处方名字
    String Dosename;//剂量名称
    List<AtPrescriptionBean> atPrescriptionBeen = new ArrayList<>();
    private String patientid;
    /**
     * Read once when the builder is created. render looks up the usage-type name in this list by
     * matching primaryid.
     */
    private List<DoseModedb> doseModedbs = MainApplication.getInstance().getDoseModeList();
    /**
     * 是否展示处方item
     */
    private Boolean isshowItem;
    /**
     * The entry that owns this detail; the parent builder sets it, and it is passed unchanged to
     * the edit screen.
     */
    private PatientSinglePrescrption.ListBean ListPrescription;
    RenderAdapter<PatientSinglePrescrption.ListBean.PerscriptDetailListBean.PrescriptionDoseDetailBean> adapter;

    public AtPrescriptionitemsRenderBuiler(Context context) {
        super(context);
    }


    public Boolean getIsshowItem() {
        return isshowItem;
    }

    public void setIsshowItem(Boolean isshowItem) {
        this.isshowItem = isshowItem;
    }

    public String getPatientid() {
        return patientid;
    }

    public void setPatientid(String patientid) {
        this.patientid = patientid;

    }


    @Override
    public void render() {
        //添加1 2 3 次
        for (int i = 0; i < getContent().getPrescriptionDoseDetail().size(); i++) {
            // Numbers the original dose beans by their list order; the numbers shown on screen
            // come from the sorted copies further down.
            getContent().getPrescriptionDoseDetail().get(i).setDetailId(i + 1);
        }
        if (getContent() != null) {
            // The name and dose fields are only overwritten when the new value is non-empty.
            // Otherwise they stay null for this render.
            Prescrname = null;
            Dosename = null;
            if (getContent().getMName() != null && getContent().getMName().length() > 0) {
                Prescrname = getContent().getMName();
            }
            if (getContent().getDoseName() != null && getContent().getDoseName().length() > 0) {
                Dosename = getContent().getDoseName();
            }
            // When isshowItem is null, the title is set in the default color; when it is false,
            // the title is set in a fixed color. When it is true, the title is left untouched.
            if (getIsshowItem()!=null){
                if (!getIsshowItem()){
                    prescription_items_tv_title.setTextColor(Color.parseColor("#000000"));//字体写死黑色
                    if (Dosename != null && Dosename.length() > 0) {
                        // For name A and dose name B the title reads A(B); with no dose name it is
                        // just A.
                        prescription_items_tv_title.setText(Prescrname + "(" + Dosename + ")");
                    } else {
                        prescription_items_tv_title.setText("" + Prescrname);
                    }
                }
            }else{
                if (Dosename != null && Dosename.length() > 0) {
                    prescription_items_tv_title.setText(Prescrname + "(" + Dosename + ")");
                } else {
                    prescription_items_tv_title.setText("" + Prescrname);
                }
            }
            if (getContent().getPrescriptionDoseDetail() != null) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < doseModedbs.size(); i++) {
                    // useTypeId is a string, so each primaryid is turned into a string before the
                    // comparison. The first match wins, and with no match the prefix stays empty.
                    if (getContent().getUseTypeId().equals("" + doseModedbs.get(i).getPrimaryid())) {
                        sb.append(doseModedbs.get(i).getName());
                        break;
                    }
                }
                if (getContent().getPrescriptionDoseDetail().size() > 0) {
                    // For usage-type name X and three dose entries this reads X3次. With no dose
                    // entries, neither this text nor the spacer is set.
                    prescription_items_tv_content.setText(sb.toString() + getContent().getPrescriptionDoseDetail().size() + "次");
                    prescription_items_tv_spacce.setText("\n");
                }
            }
            //用药时间item，按时间排序
            List<PatientSinglePrescrption.ListBean.PerscriptDetailListBean.PrescriptionDoseDetailBean> list = new ArrayList<>();
            // The count is read once; the loop walks the content's own dose list, not the copies.
            int length = getContent().getPrescriptionDoseDetail().size();
            for (int i = 0; i < length; i++) {
                // The copies hold only the time and the count, so sorting and renumbering them
                // leaves the content's own list order unchanged.
                PatientSinglePrescrption.ListBean.PerscriptDetailListBean.PrescriptionDoseDetailBean prescriptionDoseDetailBean = new PatientSinglePrescrption.ListBean.PerscriptDetailListBean.PrescriptionDoseDetailBean();
                prescriptionDoseDetailBean.setUseTime(getContent().getPrescriptionDoseDetail().get(i).getUseTime());
                prescriptionDoseDetailBean.setUseCount(getContent().getPrescriptionDoseDetail().get(i).getUseCount());
                list.add(prescriptionDoseDetailBean);
            }
            Collections.sort(list, new Comparator<PatientSinglePrescrption.ListBean.PerscriptDetailListBean.PrescriptionDoseDetailBean>() {
                @Override
                public int compare(PatientSinglePrescrption.ListBean.PerscriptDetailListBean.PrescriptionDoseDetailBean o1, PatientSinglePrescrption.ListBean.PerscriptDetailListBean.PrescriptionDoseDetailBean o2) {
                    // Sorts in ascending order of the parsed time, so every useTime must be in a
                    // form that DateUtil.stringToDate accepts.
                    return DateUtil.stringToDate(o1.getUseTime()).compareTo(DateUtil.stringToDate(o2.getUseTime()));
                }
            });
            //添加1 2 3 次
            for (int i = 0; i < list.size(); i++) {
                // After sorting, the earliest time becomes 1. Doses listed as late, early and
                // middle are numbered 3, 1 and 2.
                list.get(i).setDetailId(i + 1);
            }

            AtPrescriptionitemsTwoRenderBuiler atPrescriptionitemsTwoRenderBuiler = new AtPrescriptionitemsTwoRenderBuiler(getContext(), list);
            // The child builder gets the sorted list through its constructor and again through
            // addAll, which supplies the rows the adapter shows.
            adapter = new RenderAdapter(getContext(), atPrescriptionitemsTwoRenderBuiler);
            if (getContent() != null) {
                // The dose name may be null, and the child then leaves the suffix after the
                // multiplication sign empty.
                atPrescriptionitemsTwoRenderBuiler.setDoseInfogetName(Dosename);
            }
            if (getIsshowItem() != null) {
                atPrescriptionitemsTwoRenderBuiler.setIsshowItem(getIsshowItem());

            }
            adapter.addAll(list);
            mylistview.setAdapter(adapter);
        }
    }


    @Override
    protected void setUpView(View view) {
        prescription_items_tv_title = view.findViewById(R.id.prescription_items_tv_title);
        prescription_items_tv_content = view.findViewById(R.id.prescription_items_tv_content);
        prescription_items_tv_footcontent = view.findViewById(R.id.prescription_items_tv_footcontent);
        prescription_items_tv_spacce = view.findViewById(R.id.prescription_items_tv_spacce);
        mylistview = (MyListView) view.findViewById(R.id.mylistview);

    }

    @Override
    protected void hookListeners(View view) {
        // Both views route to onClick, which acts only on the title id.
        prescription_items_tv_title.setOnClickListener(this);
        prescription_items_tv_content.setOnClickListener(this);


        // Any dose-time row opens the same edit screen as the title, but without the patient-id
        // check.
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ViseLog.d("添加用药" + getContent().getPrescriptionIndex().getEditTime());
                // Uses the detail bound to this builder, not the tapped dose row; position and id
                // are not read.
                AddPrescriptionActivity_
                        .intent(getContext())
                        .patientid(getPatientid())
                        .DataTime(getContent().getPrescriptionIndex().getEditTime())
                        .prescriptionDay(getContent())
                        .ListPrescription(getListPrescription())
                        .start();
            }
        });

    }

    @Override
    protected int getlayoutid() {
        return R.layout.prescription_items;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.prescription_items_tv_title:
                // Without a patient id, a title tap does nothing.
                if (getPatientid() != null) {
                    ViseLog.d("添加用药" + getContent().getPrescriptionIndex().getEditTime());
                    AddPrescriptionActivity_
                            .intent(getContext())
                            .patientid(getPatientid())
                            .DataTime(getContent().getPrescriptionIndex().getEditTime())
                            .prescriptionDay(getContent())
                            .ListPrescription(getListPrescription())
                            .start();
                }
                break;
        }
    }

    public PatientSinglePrescrption.ListBean getListPrescription() {
        return ListPrescription;
    }

    public void setListPrescription(PatientSinglePrescrption.ListBean listPrescription) {
        ListPrescription = listPrescription;
    }
}
