/*
 * Renders a list of prescription entries into one row of phar_item_next. setUpView assigns the
 * views and render writes into hhh, so setUpView has to run first. render loops over the whole
 * list and logs its size, and does nothing when no list is bound.
 */
package com.jalvaza.hdoctor.view.patient.prescription.RenderBuiler;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lannedor.adapter.RenderAdapter;
import com.lannedor.adapter.RenderBuiler;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.QueryAllPrescription;
import com.jalvaza.hdoctor.widght.MyListView;
import com.vise.log.ViseLog;

import java.util.ArrayList;
import java.util.List;

public class PharmedicinerecorditemRenderBuiler extends RenderBuiler<List<QueryAllPrescription.ListBean>> implements View.OnClickListener {
 TextView tv_content;
 MyListView at_listView;
 RenderAdapter<QueryAllPrescription.ListBean> adapter;
    List<QueryAllPrescription.ListBean> mData = new ArrayList<>();
    TextView hhh;
    String dosename;
    public PharmedicinerecorditemRenderBuiler(Context context) {
        super(context);

    }

    @Override
    public void render() {
        if(getContent()!=null){
                // Logs the list size once before the loop, and the loop logs it again on every
                // pass.
                ViseLog.d("PharmedicinerecorditemRenderBuiler       "+getContent().size());
                for(int i=0;i<getContent().size();i++){

                    // Each pass overwrites the same view, so only the last entry's dose name
                    // stays; with three entries hhh ends up showing the third one. An empty list
                    // leaves hhh unchanged.
                    hhh.setText(getContent().get(i).getDoseName());
                    ViseLog.d(getContent().size());
            }
        }

    }

    @Override
    protected void setUpView(View itemView) {
        tv_content=(TextView)itemView.findViewById(R.id.tv_content);
        at_listView=(MyListView)itemView.findViewById(R.id.at_listView);
        // hhh is the only view render writes to, so this lookup must succeed before render runs.
        hhh=(TextView)itemView.findViewById(R.id.hhh);


    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void hookListeners(View rootView) {

    }

    @Override
    protected int getlayoutid() {
        // Row layout for this list; it must contain tv_content, at_listView and hhh.
        return R.layout.phar_item_next;
    }
}
