/*
 * Binds one prescription entry to a row: setUpView assigns the text views from the item layout,
 * and render, which relies on those fields, fills them from the bound ListBean. The content line
 * joins the medicine name, its spec and, when one is found, a dose-mode name read from the local
 * LitePal DoseModedb table by Querdosename. render does nothing when no content is bound.
 */
package com.jalvaza.hdoctor.view.patient.prescription.RenderBuiler;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lannedor.adapter.RenderAdapter;
import com.lannedor.adapter.RenderBuiler;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.BasicData.DoseModedb;
import com.jalvaza.hdoctor.model.medicalmodel.QueryAllPrescription;
import com.jalvaza.hdoctor.widght.MyListView;

import org.litepal.crud.DataSupport;

/**
 * Binds one prescription entry to R.layout.phar_item. The time and edit history views are
 * cleared when their source value is missing, so a reused row shows no earlier text.
 */
public class PharmedicinerecordRenderBuiler extends RenderBuiler<QueryAllPrescription.ListBean> implements View.OnClickListener {
    TextView at_tv_time;
    TextView at_tv_name;
    TextView pharmacy_tv_content;
    TextView pharmacy_tv_edittext;
    RenderAdapter<QueryAllPrescription> adapter;
    MyListView at_listView;
    public PharmedicinerecordRenderBuiler(Context context) {
        super(context);


    }

    @Override
    public void render() {
        if(getContent()!=null){
          if(getContent().getPrescriptionIndex().getEditTime()!=null&&getContent().getPrescriptionIndex().getEditTime().length()>0){
              at_tv_time.setText(getContent().getPrescriptionIndex().getEditTime());
          }else{
              at_tv_time.setText("");
          }
            if(getContent().getPrescriptionEditHistoryList()!=null&&getContent().getPrescriptionEditHistoryList().size()>0){
                // Each history message is appended with a newline after it, so messages "a" and
                // "b" give "a\nb\n", ending in a newline.
                StringBuffer stringBuffer = new StringBuffer();
                for(int i=0;i<getContent().getPrescriptionEditHistoryList().size();i++){
                   stringBuffer .append(getContent().getPrescriptionEditHistoryList().get(i).getEidtMessage()+"\n");
                }
                pharmacy_tv_edittext.setText(stringBuffer.toString());
            }else{
                pharmacy_tv_edittext.setText("");
            }
           // The content line is written only when a medicine name is present; with no name,
           // pharmacy_tv_content keeps whatever text it already had.
           if(getContent().getMName()!=null&&getContent().getMName().length()>0){
               // getUseTypeId is parsed as an int and used as the DoseModedb primary key; a
               // missing or non-numeric id is treated as having no dose name.
               String doseModeName = null;
               try {
                   doseModeName = Querdosename(Integer.parseInt(getContent().getUseTypeId()));
               } catch (NumberFormatException e) {
                   doseModeName = null;
               }
               if(doseModeName!=null){
                   // Builds name, spec in brackets, the dose-mode name, then the number of
                   // dose-detail entries; for name "A", spec "10mg", mode "X" and 3 details this
                   // gives "A (规格: 10mg )X 每次服用3次".
                   pharmacy_tv_content.setText(getContent().getMName()+" (规格: "+getContent().getDoseName()+" )"+doseModeName+" 每次服用"+getContent().getPrescriptionDoseDetail().size()+"次");

               }else{
                   // Same text as above without the dose-mode name, used when no DoseModedb row
                   // was found or the id did not parse.
                   pharmacy_tv_content.setText(getContent().getMName()+" (规格: "+getContent().getDoseName()+" ) 每次服用"+getContent().getPrescriptionDoseDetail().size()+"次");
               }

           }
        }

    }
    /**
     * Looks the id up as a DoseModedb primary key through DataSupport.find and returns null when
     * no row matches, which makes render use the shorter text.
     */
    public String Querdosename(int id){
      DoseModedb doseModedb = DataSupport.find(DoseModedb.class,id);
      return doseModedb != null ? doseModedb.getName() : null;
    }
    @Override
    protected void setUpView(View itemView) {
        // These lookups must run before render, because render writes into these fields without
        // checking them.
        at_tv_time=(TextView)itemView.findViewById(R.id.at_tv_time);

        at_tv_name=(TextView)itemView.findViewById(R.id.at_tv_name);
        pharmacy_tv_edittext=(TextView)itemView.findViewById(R.id.pharmacy_tv_edittext);
        pharmacy_tv_content=(TextView)itemView.findViewById(R.id.pharmacy_tv_content);
        at_listView=(MyListView)itemView.findViewById(R.id.at_listView);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void hookListeners(View rootView) {

    }

    @Override
    protected int getlayoutid() {
        // Layout inflated for each prescription row; the ids read in setUpView must exist in it.
        return R.layout.phar_item;
    }
}
