/*
 * Lets a user view and edit a patient's HLA matching record: blood type, birthday and age, sex,
 * primary disease, death causes, eight paired HLA rows with a running mismatch count, and linba
 * and PRA values. On start it asks ZygosityPresenter for the stored record, and OnSuccess fills
 * the form from the reply. Edits come from pickers, multi-choice dialogs and text watchers.
 * Submitting packs the HLA rows into an HLABean serialized as JSON and sends it through
 * TheTotalBody, with a reduced field set when the operation source id is 1. In that mode a donor
 * can also be searched by phone or ID number, picked from a list dialog and submitted through
 * DonatorPatientPresenter, and the chosen donor's id is then carried into the next submit.
 */
package com.jalvaza.hdoctor.view.patient;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.model.BasicData.BloodTypeInfodb;
import com.jalvaza.hdoctor.model.BasicData.GetDeathCausesdb;
import com.jalvaza.hdoctor.model.BasicData.GetProtoPathyInfodb;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataHeadResult;
import com.jalvaza.hdoctor.model.medicalmodel.DonatorPatientBean;
import com.jalvaza.hdoctor.model.medicalmodel.HLABean;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.model.medicalmodel.SelectTheTotaBody;
import com.jalvaza.hdoctor.presenter.DonatorPatientPresenter;
import com.jalvaza.hdoctor.presenter.ZygosityPresenter;
import com.jalvaza.hdoctor.utils.TimeZoneUtil;
import com.jalvaza.hdoctor.utils.UrlUtils;
import com.jalvaza.hdoctor.view.adapter.DonatorPatientAdapter;
import com.jalvaza.hdoctor.view.viewinterface.DonatorView;
import com.jalvaza.hdoctor.view.viewinterface.ZygosityView;
import com.jalvaza.hdoctor.widght.HlaView;
import com.jalvaza.hdoctor.widght.ThreeTextViewWidget;
import com.jalvaza.hdoctor.widght.widgetZygosi;
import com.vise.log.ViseLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;
import org.litepal.crud.DataSupport;

/**
 *
 * HLA配型页
 */
@EActivity(R.layout.activity_zygosity)
@OptionsMenu(R.menu.menu_r_submit)
public class ZygosityActivity extends BaseActivity implements ZygosityView, DonatorView {

    /**
     * Blood type label. Tapping it opens the picker, and on submit its text is only checked for
     * emptiness.
     */
    @ViewById(R.id.blood)
    ThreeTextViewWidget blood;
    @ViewById(R.id.siwang)
    TextView siwang;
    @ViewById(R.id.brithday)
    ThreeTextViewWidget brithday;
    /**
     * Serves as the search box for ll_refresh and as the phone or ID-card value passed to every
     * TheTotalBody call. OnSuccess fills it with the phone if there is one, else with the ID card.
     */
    @ViewById(R.id.ID)
    widgetZygosi ID;
    @ViewById(R.id.name)
    widgetZygosi name;
    @ViewById(R.id.yuanfa)
    widgetZygosi yuanfa;
    @ViewById(R.id.bt_man)
    RadioButton bt_man;
    @ViewById(R.id.bt_woman)
    RadioButton bt_woman;
    /**
     * Shows the "g2 / g3" count that refresh writes, and its text is stored unchanged as errorsize
     * in the HLA JSON.
     */
    @ViewById(R.id.mispairing_et)
    EditText mispairing_et;
    /**
     * SubmitData rejects the exact text "00" here, and setRegion labels the value through
     * lin_text.
     */
    @ViewById(R.id.linba_et)
    EditText linba_et;
    @ViewById(R.id.pra_one_et)
    EditText pra_one_et;
    @ViewById(R.id.pra_two_et)
    EditText pra_two_et;
    /**
     * Age label. The age picker rewrites the birthday, and the birthday picker rewrites this age.
     */
    @ViewById(R.id.age)
    ThreeTextViewWidget ages;
    //ViewInstance
    @ViewById(R.id.hlaview_aone)
    HlaView hlaview_aone;
    @ViewById(R.id.hlaview_atwo)
    HlaView hlaview_atwo;
    @ViewById(R.id.hlaview_bone)
    HlaView hlaview_bone;
    @ViewById(R.id.hlaview_btwo)
    HlaView hlaview_btwo;
    @ViewById(R.id.hlaview_drone)
    HlaView hlaview_drone;
    @ViewById(R.id.hlaview_drtwo)
    HlaView hlaview_drtwo;
    @ViewById(R.id.hlaview_dqone)
    HlaView hlaview_dqone;
    @ViewById(R.id.hlaview_dqtwo)
    HlaView hlaview_dqtwo;
    /**
     * Result labels for linba and the two PRA fields, set both by setRegion watchers and by
     * OnSuccess.
     */
    @ViewById(R.id.lin_text)
    TextView lin_text;
    @ViewById(R.id.lin_text1)
    TextView lin_text1;
    @ViewById(R.id.lin_text2)
    TextView lin_text2;
    /**
     * These four free-text fields travel inside the HLA JSON rather than as separate submit
     * arguments.
     */
    @ViewById(R.id.concerned_operatorinfo)
    EditText concerned_operatorinfo;
    @ViewById(R.id.concerned_help_one)
    EditText concerned_help_one;
    @ViewById(R.id.concerned_help_two)
    EditText concerned_help_two;
    @ViewById(R.id.concerned_help_three)
    EditText concerned_help_three;
    /**
     * Container whose direct HlaView children refresh walks when counting; a HlaView nested deeper
     * inside it is not counted.
     */
    @ViewById(R.id.hlas)
    LinearLayout hlas;
    @ViewById(R.id.tv_look_yuanfa)
    TextView tv_look_yuanfa;
    @ViewById(R.id.ll_siwang)
    LinearLayout ll_siwang;
    @ViewById(R.id.ll_yuanfa)
    LinearLayout ll_yuanfa;

    /**
     * Written only by SubmitData from the radio buttons. When neither button is checked it keeps
     * its earlier value, 0 at first.
     */
    int sex;
    @ViewById(R.id.tv_look_siwang)
    TextView tv_look_siwang;
    @ViewById(R.id.ll_show)
    LinearLayout ll_show;
    @ViewById(R.id.ll_seach)
    LinearLayout ll_seach;
    @ViewById(R.id.ll_die_siwang)
    LinearLayout ll_die_siwang;
    @ViewById(R.id.ll_dia_brithday)
    LinearLayout ll_dia_brithday;
    @ViewById(R.id.ll_dia_sex)
    LinearLayout ll_dia_sex;
    @ViewById(R.id.ll_die_age)
    LinearLayout ll_die_age;
    /**
     * Passed in as an intent extra and may be null. In that case patientid stays null, ll_refresh
     * sends nothing, and action_submit always goes through SubmitData.
     */
    @Extra
    PatientData patientData;
    private ZygosityPresenter zygosityPresenter;
    private AlertDialog alertDialog3;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
    /**
     * Sized in the constructor from selectprimaryDiseases and refilled with disease names each
     * time ll_protopathy opens its dialog.
     */
    String[] diseaseArray;
    /**
     * The patient id as text, set in init only when patientData has a non-zero id; otherwise null
     * is passed to the load and submit calls.
     */
    String patientid;
    /**
     * Loaded through MainApplication when the activity object is built, so these lists already
     * exist when the constructor sizes the name arrays.
     */
    List<GetProtoPathyInfodb> selectprimaryDiseases = MainApplication.getInstance().QuerySelectprimary();
    List<GetDeathCausesdb> fellowupStopTypes = MainApplication.getInstance().QueryDeathCauses();
    String[] fellowuoArray;
    /**
     * Shared yyyy-MM-dd formatter. The age picker uses it to read the current year, and the
     * birthday picker uses it to print the chosen date.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    List<BloodTypeInfodb> bloodTypeInfos = MainApplication.getInstance().QueryBloodTypeinfo();
    List<String> agelist = new ArrayList<>();
    /**
     * Operation time sent with a donor search; ll_refresh decides its value.
     */
    String time;
    /**
     * Death-cause text shown by tv_look_siwang. The death-cause dialog sets it, or it is loaded
     * from the record's params.
     */
    String siwangcontent;
    /**
     * Primary-disease text shown by tv_look_yuanfa. ll_protopathy sets it, or it is loaded from
     * the record.
     */
    String yuanfacontent;
    /**
     * Name of the last accepted blood type. The cancel button of the negative-type confirmation
     * writes it back to the label.
     */
    String Xuexingname;
    /**
     * The donor list dialog from the latest search, which SubmitSuccess dismisses.
     */
    AlertDialog dia;
    private DonatorPatientPresenter donatorPatientPresenter;
    List<DonatorPatientBean> mlist = null;
    /**
     * Patient id of the donor chosen in the search list, set when that row's submit button is
     * tapped. While it is null, the source-id-1 submit sends "-1".
     */
    String IDs;
    /**
     * Blood type id from the loaded record. Submit uses it only when no type has been picked in
     * the picker this session.
     */
    String xuexing;
    /**
     * Blood type id picked in the blood picker. On submit it takes precedence over xuexing.
     */
    String bloodID;
    /**
     * Field initializers run before this body, so the lists are already loaded and each array gets
     * one slot per death cause or primary disease. The dialogs fill the slots later.
     */
    public ZygosityActivity() {
        diseaseArray = new String[selectprimaryDiseases.size()];
        fellowuoArray = new String[fellowupStopTypes.size()];
    }

    /**
     * Runs after views are bound. patientid is derived before initData so the load request carries
     * it. Watchers are wired afterwards: initView registers the HLA watchers, and the three
     * setRegion calls label linba and the two PRA fields.
     */
    @AfterViews
    void init() {
        yuanfa.nulledit(false);
        initToolbar();
        if (patientData != null) {
            if (patientData.getId() != 0) {
                patientid = patientData.getId() + "";
            }
        }
        name.setFocusable();
        initData();
        initView();
        setRegion(linba_et, "lin", lin_text);
        setRegion(pra_one_et, "I", lin_text1);
        setRegion(pra_two_et, "II", lin_text2);
    }

    /**
     * Adds a watcher that, after each edit, labels the value in lin_text, colors the input, then
     * limits its length. The tags "lin", "I" and "II" all follow the same rule. A non-empty value
     * above 10 shows 阳性 with the first color, and 10 or less shows 阴性 with the second. An empty
     * field hides the label but keeps its space.
     */
    protected static void setRegion(final EditText txtInput, final String lin, final TextView lin_text) {
        txtInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void afterTextChanged(Editable s) {
                final String vv = s.toString();
                if (lin != null) {
                    if (lin.equals("lin")) {
                        lin_text.setVisibility(View.VISIBLE);
                        if (vv != null && vv.length() > 0) {
                            if (Integer.parseInt(vv) > 10) {
                                lin_text.setText("阳性");
                                txtInput.setTextColor(Color.parseColor("#CC0000"));
                            } else {
                                lin_text.setText("阴性");
                                txtInput.setTextColor(Color.parseColor("#4A8A00"));
                            }
                        } else {
                            lin_text.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (lin.equals("I")) {
                        lin_text.setVisibility(View.VISIBLE);
                        if (vv != null && vv.length() > 0) {
                            if (Integer.parseInt(vv) > 10) {
                                lin_text.setText("阳性");
                                txtInput.setTextColor(Color.parseColor("#CC0000"));
                            } else {
                                lin_text.setText("阴性");
                                txtInput.setTextColor(Color.parseColor("#4A8A00"));
                            }
                        } else {
                            lin_text.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (lin.equals("II")) {
                        lin_text.setVisibility(View.VISIBLE);
                        if (vv != null && vv.length() > 0) {
                            if (Integer.parseInt(vv) > 10) {
                                lin_text.setText("阳性");
                                txtInput.setTextColor(Color.parseColor("#CC0000"));
                            } else {
                                lin_text.setText("阴性");
                                txtInput.setTextColor(Color.parseColor("#4A8A00"));
                            }
                        } else {
                            lin_text.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                // A dot counts only after the first character. "100" is kept, and other text
                // longer than two characters loses its third character. Deleting from the Editable
                // fires this watcher again, so "1000" becomes "100" and stops, while "1005"
                // becomes "105" and then "10".
                if (s.toString().indexOf(".") > 0) {
                    //含小数点时不做处理
                } else {
                    //除"100"外最多保留两位
                    if (s.toString().equals("100")) {

                    } else if (s.length() > 2) {
                        //删除第三位
                        s.delete(2, 3);
                    }

                }

            }
        });
    }
    /**
     * Registers the HLA watchers. For an operation with source id 1 it then shows the search row
     * and hides the disease, death, birthday, sex and age rows and the name widget, which are the
     * rows whose values that branch of action_submit does not read.
     */
    @Override
    protected void initView() {
        GetMispairingSize();
        if (patientData != null) {
            if (patientData.getPatientOperationInfo() != null) {
                ViseLog.d(patientData.getPatientOperationInfo().getSourceId());
                if (patientData.getPatientOperationInfo().getSourceId() == 1) {
                    ll_seach.setVisibility(View.VISIBLE);
                    ll_yuanfa.setVisibility(View.GONE);
                    ll_die_siwang.setVisibility(View.GONE);
                    ll_dia_brithday.setVisibility(View.GONE);
                    ll_dia_sex.setVisibility(View.GONE);
                    ll_die_age.setVisibility(View.GONE);
                    name.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Both presenters receive this activity, which implements their view interfaces. The load
     * request can only be made after zygosityPresenter exists, so the order here matters.
     */
    @Override
    protected void initData() {
        zygosityPresenter = new ZygosityPresenter(this);
        donatorPatientPresenter = new DonatorPatientPresenter(this);
        //请求数据并显示
        zygosityPresenter.SelectTheTotalBody(patientid);
    }

    /**
     * Opens a one-column picker over the locally stored blood types. options1 indexes
     * bloodTypeInfos directly, so the picker and the list must keep the same order.
     */
    @Click(R.id.blood)
    public void blood() {
        OptionsPickerView lisPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                final String tx = bloodTypeInfos.get(options1).getPickerViewText();
                // A name containing 阴性 needs confirmation. Only the positive button stores the
                // text, bloodID and Xuexingname, and cancel writes the previous name back. The
                // return keeps the plain path below from storing the choice at once.
                if (tx.indexOf("阴性") != -1){
                    //有选择阴性，需要弹窗
                    new android.app.AlertDialog.Builder(ZygosityActivity.this).setTitle("确定选择\t" + tx + "\t血型吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            blood.setText(tx);
                            bloodID = bloodTypeInfos.get(options1).getPrimaryid() + "";
                            Xuexingname = tx;

                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            blood.setText(Xuexingname);
                        }
                    })
                            .show();
                    return;
                }
                // Any other type is stored immediately. bloodID keeps the row's primaryid as text,
                // and submit sends that id rather than the label.
                blood.setText(tx);
                bloodID = bloodTypeInfos.get(options1).getPrimaryid() + "";
                Xuexingname = tx;

            }
        }).setTitleText("请选择血型")//标题
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(20)
                .setOutSideCancelable(true)//点击外部dismiss default true
                .build();

        lisPicker.setPicker(bloodTypeInfos);
        lisPicker.show();//弹出选择器
    }
    /**
     * Offers ages "1" to "100", so options1 0 maps to "1". Picking an age also overwrites the
     * birthday with January 1 of the current year minus that age. With current year Y and age 30,
     * the birthday reads "(Y-30)-01-01".
     */
    @Click(R.id.age)
    public void age(){
        final List<String> agelist = new ArrayList<>();
        for (int i = 1; i < 101; i++) {
            agelist.add(i+"");
        }
        OptionsPickerView lisPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                final String tx = agelist.get(options1);
                ages.setText(tx);
                //根据选择填充生日
                int age = Integer.parseInt(tx);
                // The year is the first four characters of today's yyyy-MM-dd string.
                String nowdateys = format.format(new Date());
                int nowYear = Integer.parseInt(nowdateys.substring(0,4));
                int year = nowYear - age;
                String brithdays = year + "-01-01";

                brithday.setText(brithdays);
            }
        }).setTitleText("请选择年龄")//标题
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(20)
                .setOutSideCancelable(true)//点击外部dismiss default true
                .build();

        lisPicker.setPicker(agelist);
        lisPicker.show();//弹出选择器
    }

    /**
     * Shows siwangcontent, the joined death causes, in a message with a single button.
     */
    @Click(R.id.tv_look_siwang)
    public void tv_look_siwang() {
        new AlertDialog.Builder(this)
                .setMessage("死亡原因: " + " \n\n描述:  " + siwangcontent)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /* 死亡原因 */
    @Click(R.id.ll_siwang)
    public void ll_siwang() {
        // The buffer is new on each opening, so confirming joins only the choices made in this
        // dialog.
        final StringBuffer sb = new StringBuffer(100); //数据保存
        // The names are refilled on every opening so the array matches the list order that the
        // which index below relies on.
        for (int i = 0; i < fellowupStopTypes.size(); i++) {
            fellowuoArray[i] = fellowupStopTypes.get(i).getName();
        }
        final List data = new ArrayList<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("死亡原因");
        // No items start checked, so earlier picks are not shown again. data keeps the checked
        // names in click order, and unchecking removes that name.
        builder.setMultiChoiceItems(fellowuoArray, null, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) { //设置单机监听
                if (isChecked) {    //isChecked true为选中状态
                    data.add(fellowuoArray[which]);
                } else {
                    data.remove(fellowuoArray[which]);
                }
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //这个方法点击确定
                for (int i = 0; i < data.size(); i++) {
                    sb.append(data.get(i) + ","); //用sb.append实现字符串的连接
                }
                //去掉末尾的逗号
                String causes = sb.length() > 0 ? sb.toString().substring(0, sb.length() - 1) : "";
                siwang.setText(causes);
                siwangcontent = causes + "";
                siwang.setVisibility(View.VISIBLE);
                // alertDialog3 is shared with ll_protopathy and holds whichever dialog either
                // method created most recently.
                alertDialog3.dismiss();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //这个方法点击取消，
                alertDialog3.dismiss();
            }
        });
        alertDialog3 = builder.create();
        alertDialog3.show();
    }

    /**
     * Shows yuanfacontent, the primary-disease text, in a message with a single button.
     */
    @Click(R.id.tv_look_yuanfa)
    public void tv_look_yuanfa() {
        new AlertDialog.Builder(this)
                .setMessage("原发病: " + " \n\n描述:  " + yuanfacontent)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }


    //为每个HLA输入框注册监听，输入后刷新错配数
    public void GetMispairingSize() {
        // Both sides of all eight HLA rows get a watcher, so an edit on either side recomputes the
        // count through refresh.
        HlaViewLeftFocus(hlaview_aone);
        HlaViewRightFocus(hlaview_aone);

        HlaViewLeftFocus(hlaview_atwo);
        HlaViewRightFocus(hlaview_atwo);

        HlaViewLeftFocus(hlaview_bone);
        HlaViewRightFocus(hlaview_bone);

        HlaViewLeftFocus(hlaview_btwo);
        HlaViewRightFocus(hlaview_btwo);

        HlaViewLeftFocus(hlaview_drone);
        HlaViewRightFocus(hlaview_drone);


        HlaViewLeftFocus(hlaview_drtwo);
        HlaViewRightFocus(hlaview_drtwo);

        HlaViewLeftFocus(hlaview_dqone);
        HlaViewRightFocus(hlaview_dqone);

        HlaViewLeftFocus(hlaview_dqtwo);
        HlaViewRightFocus(hlaview_dqtwo);


    }

    /**
     * Attaches a watcher to the left input of the given HlaView; only afterTextChanged acts.
     */
    public void HlaViewLeftFocus(HlaView hlaView) {
        hlaView.setLeftTextafwatch(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change, including clearing an HLA field, triggers a recount.
                refresh();
            }
        });
    }

    /**
     * Same as the left watcher but on the right input, so a row's two sides are tracked
     * separately.
     */
    public void HlaViewRightFocus(HlaView hlaView) {
        hlaView.setRightTextafwatch(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                refresh();
            }
        });
    }

    /**
     * Walks the direct children of hlas and skips anything that is not an HlaView. g2 counts the
     * rows whose check() returns false, and g3 counts the rows whose select() returns true. With
     * three rows failing check and eight passing select, the field reads "3 / 8".
     */
    public void refresh() {
        int g2 = 0;
        int g3 = 0;
        int n = hlas.getChildCount();
        for (int i = 0; i < n; ++i) {
            View child = hlas.getChildAt(i);
            if (child instanceof HlaView) {
                if (!((HlaView) child).check()) {
                    g2++;
                }
            }
            View child2 = hlas.getChildAt(i);
            if (child2 instanceof HlaView) {
                if (((HlaView) child2).select()) {
                    g3++;
                }
            }
        }
        // The count is rewritten on every edit, and both submit paths store this text as
        // errorsize.
        mispairing_et.setText(g2 + " / " + g3);
    }


    @Click(R.id.ll_refresh)
    public void ll_refresh() {
        // The search stops here when ISEmpty reports the key empty.
        if (ISEmpty("请输入搜索内容", ID.getText().toString().trim())) {
            return;
        }
        // Only an all-digit key is validated. It must pass isLegalId or isTelPhoneNumber,
        // otherwise the box is cleared and the search stops. A key with any other character skips
        // this check.
        if (!TextUtils.isEmpty(ID.getText().toString().trim()) && Pattern.compile("[0-9]*").matcher(ID.getText().toString().trim())
                .matches()) {
            //如果是纯数字
            if (UrlUtils.isLegalId(ID.getText().toString().trim()) ||
                    UrlUtils.isTelPhoneNumber(ID.getText().toString().trim())) {

            } else {
                //不是身份证,也不是手机号就清空当前搜索框内容
                ID.setText("");
                msg("请输入正确的号码");
                return;
            }
        }
        // Without patientData there is no patient id to search with, so nothing is sent.
        if (patientData == null) {
            return;
        }
        // With operation info but no time, time keeps its previous value, which is null before any
        // search. Without operation info it becomes "".
        if (patientData.getPatientOperationInfo() != null) {
            if (patientData.getPatientOperationInfo().getOperationTime() != null) {
                time = patientData.getPatientOperationInfo().getOperationTime();
            }
        } else {
            time = "";
        }
        zygosityPresenter.LXT_SearchPatientsSummaryByKey(ID.getText().toString().trim(), patientData.getId() + "", time);
    }

    /**
     * When sourceId is 1, only the searched phone or ID number (in the phone slot, as SubmitData
     * sends it), the blood type, the HLA JSON and the chosen donor id are sent; name, birthday and
     * diseases are not. The donor id is IDs once a donor has been picked from
     * search, otherwise "-1". Any other source, or no operation info, goes through SubmitData with
     * full validation.
     */
    @OptionsItem(R.id.action_submit)
    public void action_submit() {
            if (patientData != null && patientData.getPatientOperationInfo() != null) {
                if (patientData.getPatientOperationInfo().getSourceId() == 1) {
                    // In this path the blood type is the only field checked before sending.
                    if (ISEmpty("请选择血型", blood.getText().toString().trim())) {
                        return;
                    }

                    // A type picked in the picker wins, then the loaded id in xuexing, then "0".
                    // For example, a loaded record with blood id 3 and no new pick sends "3".
                    String bloods;
                    if (bloodID == null) {
                        if (xuexing != null) {
                            bloods = xuexing;
                        } else {
                            bloods = "0";
                        }
                    } else {
                        bloods = bloodID;
                    }

                    // HLA rows map in view order: aone and atwo to pairs 1 and 2, bone and btwo to
                    // 3 and 4, drone and drtwo to 5 and 6, dqone and dqtwo to 7 and 8. OnSuccess
                    // reads them back in the same order, so both places must change together.
                    HLABean hlaBean = new HLABean();
                    hlaBean.setLeft1(hlaview_aone.getleftText());
                    hlaBean.setRight1(hlaview_aone.getrightet());
                    hlaBean.setLeft2(hlaview_atwo.getleftText());
                    hlaBean.setRight2(hlaview_atwo.getrightet());
                    hlaBean.setLeft3(hlaview_bone.getleftText());
                    hlaBean.setRight3(hlaview_bone.getrightet());
                    hlaBean.setLeft4(hlaview_btwo.getleftText());
                    hlaBean.setRight4(hlaview_btwo.getrightet());
                    hlaBean.setLeft5(hlaview_drone.getleftText());
                    hlaBean.setRight5(hlaview_drone.getrightet());
                    hlaBean.setLeft6(hlaview_drtwo.getleftText());
                    hlaBean.setRight6(hlaview_drtwo.getrightet());
                    hlaBean.setLeft7(hlaview_dqone.getleftText());
                    hlaBean.setRight7(hlaview_dqone.getrightet());
                    hlaBean.setLeft8(hlaview_dqtwo.getleftText());
                    hlaBean.setRight8(hlaview_dqtwo.getrightet());
                    hlaBean.setErrorsize(mispairing_et.getText().toString().trim());
                    hlaBean.setLinbasize(linba_et.getText().toString().trim());
                    hlaBean.setLkind(pra_one_et.getText().toString().trim());
                    hlaBean.setLlkind(pra_two_et.getText().toString().trim());
                    hlaBean.setOperatorinfo(concerned_operatorinfo.getText().toString().trim());
                    hlaBean.setConcerned_help_one(concerned_help_one.getText().toString().trim());
                    hlaBean.setConcerned_help_two(concerned_help_two.getText().toString().trim());
                    hlaBean.setConcerned_help_three(concerned_help_three.getText().toString().trim());
                    String hlaBeanjosn = JSON.toJSONString(hlaBean);
                    ViseLog.d(hlaBeanjosn);
                    if (hlaBean == null) {
                        hlaBeanjosn = "";
                    }
                    if (IDs != null){
                        // The fifth slot carries the literal "1" where SubmitData sends sex.
                        zygosityPresenter.TheTotalBody(patientid, ID.getText(), "", "", "1", "", "", hlaBeanjosn, bloods, "", IDs);
                    }else {
                        zygosityPresenter.TheTotalBody(patientid, ID.getText(), "", "", "1", "", "", hlaBeanjosn, bloods, "", "-1");
                    }

                } else {
                    SubmitData();
                }
            } else {
                SubmitData();
            }

    }

    /* 生日 */
    @Click(R.id.brithday)
    public void brithday() {
        // The picker opens on today's year, month and day.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        DatePicker.OnDateChangedListener onDateChangedListener = new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            }
        };

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker dp, int year, int month, int day) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DATE, day);
                // The shared field formatter prints the date here; the local format declared on
                // the next line only shadows it from that point on.
                brithday.setText(format.format(calendar.getTime()) + "");
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // Formatting and parsing back drops the time of day, so getAge receives
                    // midnight of the chosen date. An age of 0 is shown as 1, matching the lowest
                    // choice in the age picker.
                    int age = TimeZoneUtil.getAge(format.parse(format.format(calendar.getTime())));
                    if (age == 0) {
                        ages.setText(1 + "");
                    } else {
                        ages.setText(age + "");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, year, month, day);
        // Capping at the current moment keeps a future birthday from being picked.
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.setTitle("选择生日");
        dialog.show();
    }

    /**
     * Runs the same multi-choice flow as the death-cause dialog, but over selectprimaryDiseases.
     * It fills diseaseArray and shares alertDialog3.
     */
    @Click(R.id.ll_protopathy)
    public void ll_protopathy() {
        final StringBuffer sb = new StringBuffer(100); //数据保存
        for (int i = 0; i < selectprimaryDiseases.size(); i++) {
            diseaseArray[i] = selectprimaryDiseases.get(i).getName();
        }
        final List data = new ArrayList<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("原发病");
        builder.setMultiChoiceItems(diseaseArray, null, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) { //设置单机监听
                if (isChecked) {    //isChecked true为选中状态
                    data.add(diseaseArray[which]);
                } else {
                    data.remove(diseaseArray[which]);
                }
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //这个方法点击确定
                for (int i = 0; i < data.size(); i++) {
                    sb.append(data.get(i) + ","); //用sb.append实现字符串的连接
                }
                // Here the trailing comma is kept, so picking A then B stores "A,B," in both the
                // label and yuanfacontent.
                yuanfa.setText(sb + "");
                yuanfacontent = sb + "";
                yuanfa.setVisibility(View.VISIBLE);
                alertDialog3.dismiss();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //这个方法点击取消，
                alertDialog3.dismiss();
            }
        });
        alertDialog3 = builder.create();
        alertDialog3.show();
    }

    /**
     * Full submit for every case other than source id 1. Name, birthday and blood type are checked
     * in that order, and the method stops at the first empty one. The linba and two PRA fields are
     * then screened for "00", and finally every field is sent with the HLA JSON.
     */
    public void SubmitData() {
        if (bt_man.isChecked()) {
            sex = 1;
        }
        if (bt_woman.isChecked()) {
            sex = 0;
        }
        String names = name.getText().toString().trim();
        String brithdays = brithday.getText().toString().trim();
        String siwangs = siwang.getText().toString().trim();
        String yuanfas = yuanfa.getText().toString().trim();
        // This label text is only checked for emptiness; the id in bloods2 is what gets sent.
        String bloods = blood.getText().toString().trim();
        if (ISEmpty("请输入姓名", name.getText().toString().trim())) {
            return;
        }
        if (ISEmpty("请选择出生日期", brithdays)) {
            return;
        }
        if (ISEmpty("请选择血型", bloods)) {
            return;
        }
        // Only the exact text "00" is rejected, and the field is cleared. "0", "05" and "100"
        // pass, and setRegion lets "00" through because it keeps up to two characters.
        if (linba_et.getText().toString().trim() != null && linba_et.getText().length() > 0) {
            if (linba_et.getText().toString().trim().equals("00")) {
                linba_et.setText("");
                msg("您输入的数值有误请重新输入!");
                return;
            }
        }

        if (pra_one_et.getText().toString().trim() != null && pra_one_et.getText().length() > 0) {
            if (pra_one_et.getText().toString().trim().equals("00")) {
                pra_one_et.setText("");
                msg("您输入的数值有误请重新输入!");
                return;
            }
        }

        if (pra_two_et.getText().toString().trim() != null && pra_two_et.getText().length() > 0) {
            if (pra_two_et.getText().toString().trim().equals("00")) {
                pra_two_et.setText("");
                msg("您输入的数值有误请重新输入!");
                return;
            }
        }
        // Same precedence as the source-id-1 path: the picked bloodID, then the loaded xuexing,
        // then "0".
        String bloods2;
        if (bloodID == null) {
            if (xuexing != null) {
                bloods2 = xuexing;
            } else {
                bloods2 = "0";
            }
        } else {
            bloods2 = bloodID;
        }


        HLABean hlaBean = new HLABean();
        hlaBean.setLeft1(hlaview_aone.getleftText());
        hlaBean.setRight1(hlaview_aone.getrightet());
        hlaBean.setLeft2(hlaview_atwo.getleftText());
        hlaBean.setRight2(hlaview_atwo.getrightet());
        hlaBean.setLeft3(hlaview_bone.getleftText());
        hlaBean.setRight3(hlaview_bone.getrightet());
        hlaBean.setLeft4(hlaview_btwo.getleftText());
        hlaBean.setRight4(hlaview_btwo.getrightet());
        hlaBean.setLeft5(hlaview_drone.getleftText());
        hlaBean.setRight5(hlaview_drone.getrightet());
        hlaBean.setLeft6(hlaview_drtwo.getleftText());
        hlaBean.setRight6(hlaview_drtwo.getrightet());
        hlaBean.setLeft7(hlaview_dqone.getleftText());
        hlaBean.setRight7(hlaview_dqone.getrightet());
        hlaBean.setLeft8(hlaview_dqtwo.getleftText());
        hlaBean.setRight8(hlaview_dqtwo.getrightet());
        hlaBean.setErrorsize(mispairing_et.getText().toString().trim());
        hlaBean.setLinbasize(linba_et.getText().toString().trim());
        hlaBean.setLkind(pra_one_et.getText().toString().trim());
        hlaBean.setLlkind(pra_two_et.getText().toString().trim());
        hlaBean.setOperatorinfo(concerned_operatorinfo.getText().toString().trim());
        hlaBean.setConcerned_help_one(concerned_help_one.getText().toString().trim());
        hlaBean.setConcerned_help_two(concerned_help_two.getText().toString().trim());
        hlaBean.setConcerned_help_three(concerned_help_three.getText().toString().trim());
        String hlaBeanjosn = JSON.toJSONString(hlaBean);
        ViseLog.d(hlaBeanjosn);
        if (hlaBean == null) {
            hlaBeanjosn = "";
        }

        // The last slot is "" here, whereas the source-id-1 path sends the chosen donor id or
        // "-1".
        zygosityPresenter.TheTotalBody(patientid, ID.getText(), names, brithdays, sex + "", yuanfas, siwangs, hlaBeanjosn, bloods2, "", "");

    }

    /**
     * The message is discarded and the form stays as it is.
     */
    @Override
    public void OnDefeated(String msg) {

    }

    /**
     * Fills the form from the stored record. When data is present, each field is written only if
     * the record has a usable value, so blank values leave the form unchanged. When data is null,
     * the name and phone come from patientData instead.
     */
    @Override
    public void OnSuccess(DataHeadResult<SelectTheTotaBody> mGsonResult) {
        if (mGsonResult != null) {

            if (mGsonResult.getData() != null) {
                // The phone wins over the ID card when both exist.
                if (mGsonResult.getData().getPhone() != null && mGsonResult.getData().getPhone().length() > 0) {
                    ID.setText(mGsonResult.getData().getPhone());
                } else if (mGsonResult.getData().getIdCard() != null) {
                    ID.setText(mGsonResult.getData().getIdCard());
                }

                if (mGsonResult.getData().getRealName() != null && mGsonResult.getData().getRealName().length() > 0) {
                    // 的供者 is appended, so the name box shows the record's name with that suffix
                    // rather than the bare name.
                    name.setText(mGsonResult.getData().getRealName() + "的供者");
                }
                // A blood id of 0 is skipped. Any other id is kept in xuexing for submit, and its
                // display name is read from the local BloodTypeInfodb table by primaryid.
                if (mGsonResult.getData().getBloodId() != 0) {
                    xuexing = mGsonResult.getData().getBloodId() + "";
                    final List<BloodTypeInfodb> primaryid = DataSupport.where("primaryid=?", mGsonResult.getData().getBloodId() + "").find(BloodTypeInfodb.class);
                    String name = primaryid.get(0).getName();
                    if (name != null) {
                        blood.setText(name);
                        Xuexingname = name;
                    }
                }
                if (mGsonResult.getData().getBirthday() != null && mGsonResult.getData().getBirthday().length() > 0) {
                    // Only the first ten characters, the yyyy-MM-dd part, are shown, while the
                    // whole string goes to the parser. Any exception while computing the age
                    // leaves the age field unchanged.
                    brithday.setText(mGsonResult.getData().getBirthday().substring(0, 10));
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        int age = TimeZoneUtil.getage(format.parse(mGsonResult.getData().getBirthday()));
                        if (age == 0) {
                            ages.setText(1 + "");
                        } else {
                            ages.setText(age + "");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Sex 1 checks the man button and 0 checks the woman button; any other value
                // leaves both buttons as they were.
                if (mGsonResult.getData().getSex() == 1) {
                    bt_man.setChecked(true);
                }
                if (mGsonResult.getData().getSex() == 0) {
                    bt_woman.setChecked(true);
                }
                if (mGsonResult.getData().getPatientPrimaryDiseaseInfo() != null) {
                    // The disease name is used only when it is longer than two characters, and the
                    // death params only when longer than one. Shorter values are ignored.
                    if (mGsonResult.getData().getPatientPrimaryDiseaseInfo().getPrimaryDiseaseName() != null && mGsonResult.getData().getPatientPrimaryDiseaseInfo().getPrimaryDiseaseName().length() > 2) {
                        yuanfa.setText(mGsonResult.getData().getPatientPrimaryDiseaseInfo().getPrimaryDiseaseName());
                        yuanfacontent = mGsonResult.getData().getPatientPrimaryDiseaseInfo().getPrimaryDiseaseName();
                        tv_look_yuanfa.setVisibility(View.VISIBLE);
                    }
                }

                if (mGsonResult.getData().getPatientMatchInfo() != null) {
                    if (mGsonResult.getData().getPatientMatchInfo().getParams() != null && mGsonResult.getData().getPatientMatchInfo().getParams().length() > 1) {
                        siwang.setText(mGsonResult.getData().getPatientMatchInfo().getParams());
                        siwangcontent = mGsonResult.getData().getPatientMatchInfo().getParams();
                        tv_look_siwang.setVisibility(View.VISIBLE);
                    }

                }

                if (mGsonResult.getData().getPatientMatchInfo() != null) {
                    if (mGsonResult.getData().getPatientMatchInfo().getValue() != null && mGsonResult.getData().getPatientMatchInfo().getValue().length() > 0) {
                        // The stored value is HLABean JSON, the same shape both submit paths send,
                        // and its eight pairs go back into the rows in the same order.
                        HLABean parseObject = JSONArray.parseObject(mGsonResult.getData().getPatientMatchInfo().getValue(), HLABean.class);
                        if (parseObject != null) {
                            //hla匹配实体非空
                            hlaview_aone.setleft(parseObject.getLeft1());
                            hlaview_aone.setright(parseObject.getRight1());
                            hlaview_atwo.setleft(parseObject.getLeft2());
                            hlaview_atwo.setright(parseObject.getRight2());
                            hlaview_bone.setleft(parseObject.getLeft3());
                            hlaview_bone.setright(parseObject.getRight3());
                            hlaview_btwo.setleft(parseObject.getLeft4());
                            hlaview_btwo.setright(parseObject.getRight4());
                            hlaview_drone.setleft(parseObject.getLeft5());
                            hlaview_drone.setright(parseObject.getRight5());
                            hlaview_drtwo.setleft(parseObject.getLeft6());
                            hlaview_drtwo.setright(parseObject.getRight6());
                            hlaview_dqone.setleft(parseObject.getLeft7());
                            hlaview_dqone.setright(parseObject.getRight7());
                            hlaview_dqtwo.setleft(parseObject.getLeft8());
                            hlaview_dqtwo.setright(parseObject.getRight8());
                            mispairing_et.setText(parseObject.getErrorsize());
                            concerned_operatorinfo.setText(parseObject.getOperatorinfo());
                            concerned_help_one.setText(parseObject.getConcerned_help_one());
                            concerned_help_two.setText(parseObject.getConcerned_help_two());
                            concerned_help_three.setText(parseObject.getConcerned_help_three());
                            // The linba label and color are set directly with the same above-10
                            // rule as setRegion, before the text itself is written.
                            if (parseObject.getLinbasize() != null && parseObject.getLinbasize().length() > 0) {
                                lin_text.setVisibility(View.VISIBLE);
                                if (Integer.parseInt(parseObject.getLinbasize()) > 10) {
                                    lin_text.setText("阳性");
                                    linba_et.setTextColor(Color.parseColor("#CC0000"));
                                } else {
                                    lin_text.setText("阴性");
                                    linba_et.setTextColor(Color.parseColor("#4A8A00"));
                                }
                                linba_et.setText(parseObject.getLinbasize());
                            }

                            pra_one_et.setText(parseObject.getLkind());
                            pra_two_et.setText(parseObject.getLlkind());
                        }
                    }
                }
            } else {
                // With no record data, patientData's name is shown with the same suffix along with
                // its phone, but only when a real name is present.
                if (patientData != null && patientData.getRealName() != null) {
                    name.setText(patientData.getRealName() + "的供者");
                    ID.setText(patientData.getPhone());
                }
            }

        }
    }

    @Override
    public void OnSuccess(String msg) {

    }

    /**
     * Passes the text straight to msg.
     */
    @Override
    public void Onmessage(String msg) {
        msg(msg);
    }

    /**
     * Every non-null reply replaces mlist. A non-empty list opens a dialog with a RecyclerView of
     * donors; an empty or missing list only shows 暂无信息.
     */
    @Override
    public void OnSeachZyGositySuccess(AnotherResult<DonatorPatientBean> mGsonResult) {
        if (mGsonResult != null) {
            mlist = new ArrayList<>();
            if (mGsonResult.getList() != null && mGsonResult.getList().size()>0){
                mlist.addAll(mGsonResult.getList());
                //填充列表接口
                AlertDialog.Builder builder=new AlertDialog.Builder(ZygosityActivity.this);
                final View views = LayoutInflater.from(ZygosityActivity.this).inflate(R.layout.activity_donator_patient,null);
                builder.setView(views);
                // dia keeps this dialog so SubmitSuccess can close it after a donor is submitted.
                dia = builder.show();
                RecyclerView rv_list = (RecyclerView) views.findViewById(R.id.rv_list);
                rv_list.setLayoutManager(new LinearLayoutManager(this));
                DonatorPatientAdapter adapter = new DonatorPatientAdapter();
                adapter.addData(mlist);
                adapter.setNewData(mlist);
                rv_list.setAdapter(adapter);
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                        final DonatorPatientBean mGosityBean = (DonatorPatientBean) adapter.getItem(position);
                        // Only the submit button inside a row acts. IDs is recorded as soon as it
                        // is tapped, before any SubmitSuccess, and the submit links patientData's
                        // id with the bean's id and rname.
                        if (view.getId() == R.id.btn_don_submit){
                            //提交选中的供者
                            IDs = mGosityBean.getPatientid() + "";
                            donatorPatientPresenter.SubmitDonatorPatient(patientData.getId()+"",mGosityBean.getId()+"",mGosityBean.getRname());
                        }
                    }
                });
            }else {
                msg("暂无信息");
            }

        }
    }

    /**
     * Only the exact text "0x00000000" counts: it shows 成功 and closes the donor list. Any other
     * text is ignored, and the list stays open.
     */
    @Override
    public void SubmitSuccess(String s) {
        if (s.equals("0x00000000")){
            msg("成功");
            dia.dismiss();
        }
    }

    /**
     * Left empty; this screen builds its donor list in OnSeachZyGositySuccess.
     */
    @Override
    public void OnDonatorPatientinfoList(AnotherResult<DonatorPatientBean> mGsonResult) {

    }
}
