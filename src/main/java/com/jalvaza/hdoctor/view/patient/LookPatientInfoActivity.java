/*
 * Shows a read-only profile for one patient whose id arrives as an extra. After the views are
 * bound, init creates the presenter and asks it to query that id. OnSuccess receives a result and
 * copies the returned PatientData into the widgets, resolving blood type, kidney source and
 * hospital names from local tables keyed by primaryid, and deriving surgery years and age. Null
 * values leave a widget as it was, except where a branch clears it.
 */
package com.jalvaza.hdoctor.view.patient;

import android.icu.text.SimpleDateFormat;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.BasicData.BloodTypeInfodb;
import com.jalvaza.hdoctor.model.BasicData.HospitalInfodb;
import com.jalvaza.hdoctor.model.BasicData.KidneySourceTypedb;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataHeadResult;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.model.medicalmodel.UserLatestMessage;
import com.jalvaza.hdoctor.presenter.PatientinfosPresenter;
import com.jalvaza.hdoctor.utils.TimeZoneUtil;
import com.jalvaza.hdoctor.view.viewinterface.PatientinfoView;
import com.jalvaza.hdoctor.widght.TwoTextViewWidget;
import com.jalvaza.hdoctor.widght.widgetZygosi;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.litepal.crud.DataSupport;

@EActivity(R.layout.activity_look_patient_info)
public class LookPatientInfoActivity extends BaseActivity implements PatientinfoView{
	
	/**
	 * Filled from the launching intent before init runs, and passed unchanged to the presenter
	 * query.
	 */
	@Extra
	String patientId;
	
	
	
	/**
	 * Both fields refer to the same image view; the avatar is loaded into pic.
	 */
	@ViewById(R.id.imageView_touxiang_mine)
	RoundedImageView pic;
	@ViewById(R.id.imageView_touxiang_mine)
	ImageView imageView_touxiang_mine;
	
	@ViewById(R.id.realname)
	TwoTextViewWidget realname;
	@ViewById(R.id.phone)
	TwoTextViewWidget phone;
	@ViewById(R.id.nick)
	TwoTextViewWidget nick;
	@ViewById(R.id.age)
	TwoTextViewWidget ages;
	@ViewById(R.id.sex)
	TwoTextViewWidget sex;
	@ViewById(R.id.shengri)
	TwoTextViewWidget shengri;
	@ViewById(R.id.xuexing)
	TwoTextViewWidget xuexing;
	@ViewById(R.id.basics_tv_consubstantiality)
	EditText basics_tv_consubstantiality;
	@ViewById(R.id.shoushu)
	TwoTextViewWidget shoushu;
	@ViewById(R.id.yiyuan)
	TwoTextViewWidget yiyuan;
	@ViewById(R.id.dizhi)
	TwoTextViewWidget dizhi;
	@ViewById(R.id.yuanfa)
	widgetZygosi yuanfa;
	@ViewById(R.id.surgerytimes)
	TwoTextViewWidget surgerytimes;
	@ViewById(R.id.apparatus)
	TwoTextViewWidget apparatus;
	
	
	
	/**
	 * Created in initView and used by initData, so initView must run first.
	 */
	private PatientinfosPresenter patientinfosPresenter;
	
	@AfterViews
    void init() {  
        // Order matters: initData calls the presenter that initView creates, and reversing the two
        // would dereference a null presenter.
        initToolbar(); 
        
        initView();
        
        initData();
       
	}
	
	
	
	@Override
	protected void initView() {
		patientinfosPresenter = new PatientinfosPresenter(this);
	}
	@Override
	protected void initData() {
		patientinfosPresenter.LXT_QueryByIdOfPatientInfo(patientId);
	}
	
	@Override
	public void OnDefeated(String content) {
	}
	@Override
	public void OnSendDefeated(String content) {
	}
	@Override
	public void OnSendSuccess(String content) {
	}

	
	/**
	 * Used only to read the current four-digit year for the surgery-years count.
	 */
	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
	@Override
	public void OnSuccess(DataHeadResult<PatientData> result) {
		// The whole result is ignored when it carries no data.
		if (result.getData()!=null) {
			if (result.getData().getCover()!=null) {
				 // Cover is appended to the photo base URL; Glide loads the image asynchronously
				 // into pic with a cross-fade.
				 Glide.with(this)
			     .load(PublicConstant.PHOTOSURLS+result.getData().getCover())
			     .crossFade()
			     .into(pic);
			}
			
			if (result.getData().getRealName()!=null) {
				realname.setText(result.getData().getRealName());
			}
			if (result.getData().getPhone()!=null) {
				phone.setText(result.getData().getPhone());
			}
			if (result.getData().getNick()!=null) {
				nick.setText(result.getData().getNick());
			}
			if (result.getData().getBirthday()!=null&&result.getData().getBirthday().length()>0) {
				// Keeps the first ten characters, which is the yyyy-MM-dd part of a longer
				// timestamp.
				shengri.setText(result.getData().getBirthday().substring(0,10));
			}
			if (result.getData().getAddress()!=null) {
				dizhi.setText(result.getData().getAddress());
			}
			
			// Sex values 0 and 1 map to two fixed labels; any other value leaves the field
			// unchanged.
			if (result.getData().getSex()==0) {
				sex.setText("女");
			}
			if (result.getData().getSex()==1) {
				sex.setText("男");
			}
			// Blood id 0 means none. Otherwise the name comes from the local table row whose
			// primaryid matches; with no such row the field is cleared.
			if (result.getData().getBloodId()!=0) {
				List<BloodTypeInfodb> find = DataSupport.where("primaryid=?",""+result.getData().getBloodId()).find(BloodTypeInfodb.class);
				String detail = find.isEmpty() ? null : find.get(0).getName();
				xuexing.setText(detail);
			}
			if (result.getData().getPatientOperationInfo()!=null) {
				// A time shorter than "yyyy-MM-dd" leaves the surgery date and years as they are.
				if (result.getData().getPatientOperationInfo().getOperationTime()!=null && result.getData().getPatientOperationInfo().getOperationTime().length()>=10) {
					shoushu.setText(result.getData().getPatientOperationInfo().getOperationTime().substring(0,10));
					
					// Compares calendar years only, ignoring months and days, so a surgery late in
					// the previous year already counts as 1.
					int year1=Integer.parseInt(sdf.format(new Date()).substring(0,4));
					int year2=Integer.parseInt(result.getData().getPatientOperationInfo().getOperationTime().substring(0,4));
					// For example, an operation year five below the current year shows 5, followed
					// by the year suffix.
					surgerytimes.setText(year1-year2+"年");
				}
				
				
				
				if (result.getData().getPatientOperationInfo().getSourceId()!=0) {
					// Unlike blood type, a missing row here leaves the field unchanged rather than
					// clearing it.
					List<KidneySourceTypedb> find = KidneySourceTypedb.where("primaryid=?",""+result.getData().getPatientOperationInfo().getSourceId()).find(KidneySourceTypedb.class);
					String detail = find.isEmpty() ? null : find.get(0).getName();
					if (detail!=null) {
						apparatus.setText(detail);
					}
				}
				// Id 0 clears the hospital; a nonzero id with no local row keeps the previous
				// text.
				if (result.getData().getPatientOperationInfo().getHospitalId()==0) {
					yiyuan.setText("");
				}else{
					List<HospitalInfodb> hospitalInfo = DataSupport.where("primaryid =?",""+result.getData().getPatientOperationInfo().getHospitalId()).find(HospitalInfodb.class);
					
					String hospitaName = hospitalInfo.isEmpty() ? null : hospitalInfo.get(0).getName();
					if (hospitaName!=null) {
						yiyuan.setText(hospitaName);
					}
				}
				if (result.getData().getPatientOperationInfo().getCommonName()!=null) {
					basics_tv_consubstantiality.setText(result.getData().getPatientOperationInfo().getCommonName());
				}
			}
			
			//birthday
			if (result.getData().getBirthday()!=null&&result.getData().getBirthday().length()>0) {
				SimpleDateFormat simple=new SimpleDateFormat("yyyy-MM-dd");
				try {
					int getage = TimeZoneUtil.getage(simple.parse(result.getData().getBirthday()));
					// Positive ages are shown as they are, 0 is shown as 1, and negative values
					// leave the field unchanged.
					if (getage>0) {
						ages.setText(getage+"");
					}else if (getage==0) {
						ages.setText("1");
					}
					
				} catch (ParseException e) {
					// Any failure is logged and the age field keeps its old value; fields already
					// filled above stay filled.
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	public void OnLatestMessageTime(AnotherResult<UserLatestMessage> result) {
		
	}
	
	

}
