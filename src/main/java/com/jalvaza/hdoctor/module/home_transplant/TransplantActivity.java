/*
 * Drives a patient list screen with a collapsible filter panel whose tab menus are grouped into
 * five lists (time, sex, age, surgery age, name) and turned into request values through the getter
 * methods of the view interface. Startup binds every view and fills the lists in a fixed order,
 * then wires click and text listeners that keep at most one preset selected per group, then hands
 * the RecyclerView to the presenter. Preset clicks clear the typed range fields of their group,
 * and filling both range fields deselects the presets so the getters fall through to the typed
 * values. The toolbar's right menu opens the panel and, on its second press, validates and reloads
 * the list, while back closes an open panel first.
 */
package com.jalvaza.hdoctor.module.home_transplant;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.dialog.DateDialog;
import com.jalvaza.hdoctor.widget.SelectMenuTabLayout;

import java.util.ArrayList;
import java.util.List;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.context.BaseApp;
import lib.quasar.util.DateUtil;
import lib.quasar.widget.line.LineTextView;
import lib.quasar.widget.toolbar.TextToolbar;

public class TransplantActivity extends BaseActivity<TransplantPresenter> implements TransplantView {

    private TextToolbar toolbar;
    private RecyclerView transplantList;
    private ScrollView scrollView;
    private LinearLayout screenContainerLayout;
    private LineTextView patientNum;

    private SelectMenuTabLayout timeAllSlectMenu;        //全部
    private SelectMenuTabLayout timeWeekOneMenu;         //近1周
    private SelectMenuTabLayout timeWeekTwoMenu;         //近2周
    private SelectMenuTabLayout timeMonthOneMenu;        //近1个月
    private SelectMenuTabLayout timeMonthThreeMenu;      //近3个月
    private SelectMenuTabLayout timeYearHalfMenu;        //近半年
    private SelectMenuTabLayout timeStartMenu;           //开始
    private SelectMenuTabLayout timeEndMenu;              //结束
    private SelectMenuTabLayout sexAllMenu;               //full
    private SelectMenuTabLayout sexManMenu;               //male
    private SelectMenuTabLayout sexWomanMenu;             //female
    private SelectMenuTabLayout ageAllMenu;              //全部
    private SelectMenuTabLayout ageOneMenu;              //22-44岁
    private SelectMenuTabLayout ageTwoMenu;              //45-74岁
    private SelectMenuTabLayout ageMinMenu;              //年龄最小值
    private SelectMenuTabLayout ageMaxMenu;               //年龄最大值
    private SelectMenuTabLayout optionAllMenu;           //全部
    private SelectMenuTabLayout optionOneMenu;           //22-44岁
    private SelectMenuTabLayout optionTwoMenu;           //45-74岁
    private SelectMenuTabLayout optionMinMenu;           //手术最小值
    private SelectMenuTabLayout optionMaxMenu;            //手术最大值
    private SelectMenuTabLayout nameAllMenu;              //full
    private SelectMenuTabLayout nameInputMenu;              //其他

    /**
     * Index layout that the listeners and getters rely on: 0 to 5 are the presets in add order,
     * size()-2 (index 6) is the start date and size()-1 (index 7) the end date, so reordering the
     * adds in initBindView shifts all of them.
     */
    private List<SelectMenuTabLayout> timeViews; //时间menu列表
    private List<SelectMenuTabLayout> sexViews;    //性别menu列表
    /**
     * Indices 0 to 2 are presets, 3 is the typed minimum and 4 the typed maximum; changeAgeState
     * only touches the first three.
     */
    private List<SelectMenuTabLayout> ageViews;    //年龄menu列表
    /**
     * Same five-slot layout as ageViews: presets at 0 to 2, typed minimum at 3 and maximum at 4.
     */
    private List<SelectMenuTabLayout> optionViews;    //手术menu列表
    /**
     * Index 0 is the all-names preset and index 1 the free-text name input.
     */
    private List<SelectMenuTabLayout> nameViews;    //姓名menu列表

    /**
     * Created on first use in showDateDialog and reused afterwards for both the start and the end
     * date.
     */
    private DateDialog dateDialog; //选择时间的dialog

    @Override
    public int initView() {
        return R.layout.activity_transplant;
    }

    @Override
    public void initDataLocal() {
        super.initDataLocal();
        // Must run before initViewParams, which indexes into the menu lists that initBindView
        // fills; with empty lists those get calls would throw.
        initBindView();
        initViewParams();
        getPresenter().initData(this, transplantList);
    }

    @Override
    public void initDataNet() {
        super.initDataNet();
        // Fetches only when checkParams passes; the same guard is used when the filter panel is
        // confirmed from the toolbar.
        if (getPresenter().checkParams(this))
            getPresenter().getTransplantList(this);
    }

    private void initViewParams() {
        //非选择日期的menu动画
        for (int i = 0; i < timeViews.size() - 2; i++) {
            // Each of the six presets gets the same listener, which finds the tapped menu by
            // comparing view ids, so the six ids must be distinct for exactly one preset to end up
            // selected.
            timeViews.get(i).setOnClickListener(view -> {
                // Only the six presets are toggled here; the start and end menus keep their
                // selected flag.
                for (int j = 0; j < timeViews.size() - 2; j++) {
                    if (view.getId() == timeViews.get(j).getId()) {
                        timeViews.get(j).setSelected(true);
                    } else {
                        timeViews.get(j).setSelected(false);
                    }
                }

                // Clearing both date fields keeps stale typed dates from lingering next to the
                // chosen preset; the watchers below return early while a field reports its clear
                // status.
                timeViews.get(timeViews.size() - 2).clearFocus();
                timeViews.get(timeViews.size() - 2).clearInputText();
                timeViews.get(timeViews.size() - 1).clearFocus();
                timeViews.get(timeViews.size() - 1).clearInputText();
            });
        }
        //选择日期menu的动画
        timeViews.get(timeViews.size() - 2).setOnClickListener(view -> showDateDialog(1));
        timeViews.get(timeViews.size() - 1).setOnClickListener(view -> showDateDialog(2));
        //选择日期menu的输入框监听，使选择日期的时候输入框的显示问题
        timeViews.get(timeViews.size() - 1).setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips the reselect logic while the field is being cleared, so a preset click
                // that clears this field is not overridden by the else branch selecting the all
                // preset.
                if (timeViews.get(timeViews.size() - 1).isClearStatus())
                    return;
                // With both dates filled, -1 matches no index, so all eight time menus are
                // deselected and getTimeData falls through to the typed start and end; if either
                // is empty, index 0 is selected instead.
                if (timeViews.get(timeViews.size() - 1).getShowText().length() > 0 &&
                        timeViews.get(timeViews.size() - 2).getShowText().length() > 0) {
                    changeTimeState(-1);
                } else {
                    changeTimeState(0);
                }
            }
        });
        // Mirror of the end-date watcher; both run the same both-filled test, so the order in
        // which the two dates are picked does not matter.
        timeViews.get(timeViews.size() - 2).setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (timeViews.get(timeViews.size() - 2).isClearStatus())
                    return;
                if (timeViews.get(timeViews.size() - 1).getShowText().length() > 0 &&
                        timeViews.get(timeViews.size() - 2).getShowText().length() > 0) {
                    changeTimeState(-1);
                } else {
                    changeTimeState(0);
                }
            }
        });

        // Sex options are plain presets: 0 all, 1 male, 2 female, matching the codes returned by
        // getSexData.
        sexViews.get(0).setOnClickListener(view -> {
            changeSexState(0);
        });
        sexViews.get(1).setOnClickListener(view -> {
            changeSexState(1);
        });
        sexViews.get(2).setOnClickListener(view -> {
            changeSexState(2);
        });

        //非输入年龄段的menu动画
        ageViews.get(0).setOnClickListener(view -> {
            // Every age preset clears both typed bounds before selecting itself, so getAgeDataData
            // never sees a preset together with typed values.
            ageViews.get(3).clearFocus();
            ageViews.get(3).clearInputText();
            ageViews.get(4).clearFocus();
            ageViews.get(4).clearInputText();
            changeAgeState(0);
        });
        ageViews.get(1).setOnClickListener(view -> {
            ageViews.get(3).clearFocus();
            ageViews.get(3).clearInputText();
            ageViews.get(4).clearFocus();
            ageViews.get(4).clearInputText();
            changeAgeState(1);
        });
        ageViews.get(2).setOnClickListener(view -> {
            ageViews.get(3).clearFocus();
            ageViews.get(3).clearInputText();
            ageViews.get(4).clearFocus();
            ageViews.get(4).clearInputText();
            changeAgeState(2);
        });
        //输入框监听，使选择输入框的时候输入框的显示问题
        ageViews.get(3).setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Returns early during a clear so the preset just chosen stays selected.
                if (ageViews.get(3).isClearStatus())
                    return;
                // Typed bounds take effect only when both are non-empty, and then -1 deselects the
                // three presets; one empty bound selects index 0, so a half-filled range yields
                // the full range.
                if (ageViews.get(3).getInputText().length() > 0 &&
                        ageViews.get(4).getInputText().length() > 0) {
                    changeAgeState(-1);
                } else {
                    changeAgeState(0);
                }
            }
        });
        // Same both-filled rule, triggered from the maximum field.
        ageViews.get(4).setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ageViews.get(4).isClearStatus())
                    return;
                if (ageViews.get(3).getInputText().length() > 0 &&
                        ageViews.get(4).getInputText().length() > 0) {
                    changeAgeState(-1);
                } else {
                    changeAgeState(0);
                }
            }
        });

        //非输入手术范围的menu动画
        optionViews.get(0).setOnClickListener(view -> {
            // Surgery-age presets clear the typed minimum and maximum first, as the age presets
            // do.
            optionViews.get(3).clearFocus();
            optionViews.get(3).clearInputText();
            optionViews.get(4).clearFocus();
            optionViews.get(4).clearInputText();
            changeOptionState(0);
        });
        optionViews.get(1).setOnClickListener(view -> {
            optionViews.get(3).clearFocus();
            optionViews.get(3).clearInputText();
            optionViews.get(4).clearFocus();
            optionViews.get(4).clearInputText();
            changeOptionState(1);
        });
        optionViews.get(2).setOnClickListener(view -> {
            optionViews.get(3).clearFocus();
            optionViews.get(3).clearInputText();
            optionViews.get(4).clearFocus();
            optionViews.get(4).clearInputText();
            changeOptionState(2);
        });
        //输入框监听，使选择输入框的时候输入框的显示问题
        optionViews.get(3).setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skipped while the field is being cleared.
                if (optionViews.get(3).isClearStatus())
                    return;
                // Both bounds present deselects presets 0 to 2 so getOptionAgeData returns the raw
                // inputs; otherwise index 0 is selected and the request gets the fixed full range.
                if (optionViews.get(3).getInputText().length() > 0 &&
                        optionViews.get(4).getInputText().length() > 0) {
                    changeOptionState(-1);
                } else {
                    changeOptionState(0);
                }
            }
        });
        optionViews.get(4).setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (optionViews.get(4).isClearStatus())
                    return;
                if (optionViews.get(3).getInputText().length() > 0 &&
                        optionViews.get(4).getInputText().length() > 0) {
                    changeOptionState(-1);
                } else {
                    changeOptionState(0);
                }
            }
        });

        //非输入姓名的menu动画
        nameViews.get(0).setOnClickListener(view -> {
            // Selecting the all preset empties the name field, so getNameData returns an empty
            // string.
            nameViews.get(0).setSelected(true);
            nameViews.get(1).clearFocus();
            nameViews.get(1).clearInputText();
        });
        //输入框监听，使选择输入框的时候输入框的显示问题
        nameViews.get(1).setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (nameViews.get(1).isClearStatus())
                    return;
                // Any typed character deselects the all preset so getNameData returns the text;
                // deleting back to empty reselects it.
                if (nameViews.get(1).getInputText().length() > 0) {
                    nameViews.get(0).setSelected(false);
                } else {
                    nameViews.get(0).setSelected(true);
                }
            }
        });
    }

    /**
     * 改变menu的状态，只有一个为selected
     *
     * @param position menu的状态
     */
    private void changeTimeState(int position) {
        // Covers all eight time menus, so a position outside 0 to 7 such as -1 clears every
        // selection, including the start and end fields.
        for (int i = 0; i < timeViews.size(); i++) {
            if (position == i) {
                timeViews.get(i).setSelected(true);
            } else {
                timeViews.get(i).setSelected(false);
            }
        }
    }

    private void changeSexState(int position) {
        // Selects the sex option at position and clears the other two.
        for (int i = 0; i < sexViews.size(); i++) {
            if (position == i) {
                sexViews.get(i).setSelected(true);
            } else {
                sexViews.get(i).setSelected(false);
            }
        }
    }

    private void changeAgeState(int position) {
        // The bound is size()-2, i.e. the three presets; the typed min and max fields at 3 and 4
        // are never marked selected here.
        for (int i = 0; i < ageViews.size() - 2; i++) {
            if (position == i) {
                ageViews.get(i).setSelected(true);
            } else {
                ageViews.get(i).setSelected(false);
            }
        }
    }

    private void changeOptionState(int position) {
        // The bound comes from ageViews, which holds five entries like optionViews, so this also
        // stops after the three surgery-age presets.
        for (int i = 0; i < ageViews.size() - 2; i++) {
            if (position == i) {
                optionViews.get(i).setSelected(true);
            } else {
                optionViews.get(i).setSelected(false);
            }
        }
    }

    private void initBindView() {
        // Looks up every view, sets the counter text, wires the toolbar, then appends menus to the
        // group lists in the order that fixes their indices.
        toolbar = (TextToolbar) findViewById(R.id.transplant_act);
        transplantList = (RecyclerView) findViewById(R.id.transplant_list);
        scrollView = (ScrollView) findViewById(R.id.tran_scroll);
        screenContainerLayout = (LinearLayout) findViewById(R.id.screen_container);
        patientNum = (LineTextView) findViewById(R.id.patient_num);

        timeAllSlectMenu = (SelectMenuTabLayout) findViewById(R.id.time_all_menu);
        timeWeekOneMenu = (SelectMenuTabLayout) findViewById(R.id.time_week_one_menu);
        timeWeekTwoMenu = (SelectMenuTabLayout) findViewById(R.id.time_week_two_menu);
        timeMonthOneMenu = (SelectMenuTabLayout) findViewById(R.id.time_month_one_menu);
        timeMonthThreeMenu = (SelectMenuTabLayout) findViewById(R.id.time_month_three_menu);
        timeYearHalfMenu = (SelectMenuTabLayout) findViewById(R.id.time_year_half_menu);
        timeStartMenu = (SelectMenuTabLayout) findViewById(R.id.time_start_menu);
        timeEndMenu = (SelectMenuTabLayout) findViewById(R.id.time_end_menu);
        sexAllMenu = (SelectMenuTabLayout) findViewById(R.id.sex_all_menu);
        sexManMenu = (SelectMenuTabLayout) findViewById(R.id.sex_man_menu);
        sexWomanMenu = (SelectMenuTabLayout) findViewById(R.id.sex_woman_menu);
        ageAllMenu = (SelectMenuTabLayout) findViewById(R.id.age_all_menu);
        ageOneMenu = (SelectMenuTabLayout) findViewById(R.id.age_one_menu);
        ageTwoMenu = (SelectMenuTabLayout) findViewById(R.id.age_two_menu);
        ageMinMenu = (SelectMenuTabLayout) findViewById(R.id.age_min_menu);
        ageMaxMenu = (SelectMenuTabLayout) findViewById(R.id.age_max_menu);
        optionAllMenu = (SelectMenuTabLayout) findViewById(R.id.option_all_menu);
        optionOneMenu = (SelectMenuTabLayout) findViewById(R.id.option_one_menu);
        optionTwoMenu = (SelectMenuTabLayout) findViewById(R.id.option_two_menu);
        optionMinMenu = (SelectMenuTabLayout) findViewById(R.id.option_min_menu);
        optionMaxMenu = (SelectMenuTabLayout) findViewById(R.id.option_max_menu);
        nameAllMenu = (SelectMenuTabLayout) findViewById(R.id.name_all_menu);
        nameInputMenu = (SelectMenuTabLayout) findViewById(R.id.name_input_menu);

        // Shows a zero count until showPatientNum reports the real number.
        patientNum.setText(BaseApp.getStrings(R.string.transplant_num, "0"));

        // The three flags report which toolbar menu was tapped.
        toolbar.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            if (isClickMenuLeft) {
                onBackPressed();
            } else if (isClickMenuRight1) {
                // The first right-menu label doubles as panel state: the filter label means the
                // panel is closed, so the tap opens it and relabels the menu as confirm.
                if ("筛选".equals(toolbar.getMenu1Text())) {
                    toolbar.setMenuText("确定", "");
                    screenContainerLayout.setVisibility(View.VISIBLE);
                } else {
                    // Confirm closes the panel and reloads with the new filters, under the same
                    // checkParams guard as initDataNet.
                    toolbar.setMenuText("筛选", "");
                    screenContainerLayout.setVisibility(View.GONE);
                    if (getPresenter().checkParams(this))
                        getPresenter().getTransplantList(this);
                }

            }
        });

        if (timeViews == null)
            timeViews = new ArrayList<>();
        if (sexViews == null)
            sexViews = new ArrayList<>();
        if (ageViews == null)
            ageViews = new ArrayList<>();
        if (optionViews == null)
            optionViews = new ArrayList<>();
        if (nameViews == null)
            nameViews = new ArrayList<>();

        // Add order defines indices: presets 0 to 5, start date at 6, end date at 7.
        timeViews.add(timeAllSlectMenu);
        timeViews.add(timeWeekOneMenu);
        timeViews.add(timeWeekTwoMenu);
        timeViews.add(timeMonthOneMenu);
        timeViews.add(timeMonthThreeMenu);
        timeViews.add(timeYearHalfMenu);
        timeViews.add(timeStartMenu);
        timeViews.add(timeEndMenu);

        sexViews.add(sexAllMenu);
        sexViews.add(sexManMenu);
        sexViews.add(sexWomanMenu);

        // Presets 0 to 2, minimum at 3, maximum at 4; optionViews below uses the same slots.
        ageViews.add(ageAllMenu);
        ageViews.add(ageOneMenu);
        ageViews.add(ageTwoMenu);
        ageViews.add(ageMinMenu);
        ageViews.add(ageMaxMenu);

        optionViews.add(optionAllMenu);
        optionViews.add(optionOneMenu);
        optionViews.add(optionTwoMenu);
        optionViews.add(optionMinMenu);
        optionViews.add(optionMaxMenu);

        nameViews.add(nameAllMenu);
        nameViews.add(nameInputMenu);
    }

    @Override
    public void onBackPressed() {
        // While the filter panel is open, back closes it and restores the filter label without
        // reloading; only with the panel closed does the activity handle back normally.
        if ("确定".equals(toolbar.getMenu1Text())) {
            toolbar.setMenuText("筛选", "");
            screenContainerLayout.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    /**
     * 获取时间的数据，表示开始时间与结束时间的字符串数组中的两个
     * 为后台接口指定数据格式
     *
     * @return result
     */
    @Override
    public String[] getTimeData() {
        // Returns start and end as text; presets are checked in index order and the first selected
        // wins, and if none of 0 to 5 is selected the typed start and end are returned as shown,
        // possibly empty.
        String[] timeDate = new String[2];
        if (timeViews.get(0).isSelected()) {
            // The all preset uses a fixed early start and the presenter's date as the end.
            timeDate[0] = "1900-01-01";
            timeDate[1] = getPresenter().getDate();
            return timeDate;
        }
        if (timeViews.get(1).isSelected()) {
            // 604800000 ms = 7 × 24 × 3600 × 1000, i.e. seven days back from now, formatted as
            // year-month-day.
            timeDate[0] = DateUtil.dateFormat(System.currentTimeMillis() - 604800000L, "yyyy-MM-dd");
            timeDate[1] = getPresenter().getDate();
            return timeDate;
        }
        if (timeViews.get(2).isSelected()) {
            // 1209600000 ms is fourteen days.
            timeDate[0] = DateUtil.dateFormat(System.currentTimeMillis() - 1209600000L, "yyyy-MM-dd");
            timeDate[1] = getPresenter().getDate();
            return timeDate;
        }
        if (timeViews.get(3).isSelected()) {
            // 2.592E9 ms = 30 × 86400000, thirty days.
            timeDate[0] = DateUtil.dateFormat((long) (System.currentTimeMillis() - 2.592E09F), "yyyy-MM-dd");
            timeDate[1] = getPresenter().getDate();
            return timeDate;
        }
        if (timeViews.get(4).isSelected()) {
            // 7.776E9 ms is 90 days.
            timeDate[0] = DateUtil.dateFormat((long) (System.currentTimeMillis() - 7.776E09F), "yyyy-MM-dd");
            timeDate[1] = getPresenter().getDate();
            return timeDate;
        }
        if (timeViews.get(5).isSelected()) {
            // 1.5552E10 ms is 180 days.
            timeDate[0] = DateUtil.dateFormat((long) (System.currentTimeMillis() - 1.5552E10F), "yyyy-MM-dd");
            timeDate[1] = getPresenter().getDate();
            return timeDate;
        }
        // Custom range: values come straight from the two date fields as the picker wrote them.
        timeDate[0] = timeViews.get(6).getShowText();
        timeDate[1] = timeViews.get(7).getShowText();
        return timeDate;
    }

    /**
     * 获取性别的数据
     * 为后台接口指定数据格式
     *
     * @return result
     */
    @Override
    public String getSexData() {
        // Codes: male sends 1, female 0, and both the all preset and no selection send 2.
        if (sexViews.get(0).isSelected())
            return "2";
        else if (sexViews.get(1).isSelected())
            return "1";
        else if (sexViews.get(2).isSelected())
            return "0";
        else
            return "2";
    }

    /**
     * 获取年龄的数据，表示最小年龄与最大年龄一起的字符串数组中的两个
     * 为后台接口指定数据格式
     *
     * @return result
     */
    @Override
    public String[] getAgeDataData() {
        // Turns an age range into a birth-date range: the oldest age gives the earliest birth date
        // and the youngest age gives the last day of a birth year.
        String[] ageDate = new String[2];
        if (ageViews.get(0).isSelected()) {
            // The all preset spans from a fixed early date to the presenter's date.
            ageDate[0] = "1900-01-01";
            ageDate[1] = getPresenter().getDate();
            return ageDate;
        }
        if (ageViews.get(1).isSelected()) {
            // 1.387584E12 ms = 44 × 365 days gives the earliest birth date; 6.93792E11 ms = 22 ×
            // 365 days, and only the year of that date is kept, closed with the year's last day.
            // Both use 365-day years, ignoring leap days.
            ageDate[0] = DateUtil.dateFormat((long) (System.currentTimeMillis() - 1.387584E12F), "yyyy-MM-dd");
            ageDate[1] = (DateUtil.dateFormat((long) (System.currentTimeMillis() - 6.93792E11F), "yyyy-MM-dd")).substring(0, 4) + "-12-31";
            return ageDate;
        }
        if (ageViews.get(2).isSelected()) {
            // Same scheme for the second preset: 2333664000000 ms = 74 × 365 days for the start,
            // 1419120000000 ms = 45 × 365 days for the end year.
            ageDate[0] = DateUtil.dateFormat(System.currentTimeMillis() - 2333664000000L, "yyyy-MM-dd");
            ageDate[1] = (DateUtil.dateFormat(System.currentTimeMillis() - 1419120000000L, "yyyy-MM-dd")).substring(0, 4) + "-12-31";
            return ageDate;
        }
        try {
            // Index 4 (maximum age) sets the start and index 3 (minimum) the end year. Example:
            // minimum 30, maximum 50 gives a start 50 × 365 days ago and an end on the last day of
            // the year that was 30 × 365 days ago.
            ageDate[0] = DateUtil.dateFormat(System.currentTimeMillis() - Long.parseLong(ageViews.get(4).getInputText()) * 365L * 24L * 60L * 60L * 1000L, "yyyy-MM-dd");
            ageDate[1] = (DateUtil.dateFormat(System.currentTimeMillis() - Long.parseLong(ageViews.get(3).getInputText()) * 365L * 24L * 60L * 60L * 1000L, "yyyy-MM-dd")).substring(0, 4) + "-12-31";
        } catch (Exception e) {
            ageDate[0] = "1900-01-01";
            ageDate[1] = getPresenter().getDate();
        }

        return ageDate;
    }

    /**
     * 获取手术年龄的数据，为手术最小年龄与手术最大年龄一起的字符串数组中的两个
     * 为后台接口指定数据格式
     *
     * @return result
     */
    @Override
    public String[] getOptionAgeData() {
        // Surgery age is sent as plain numbers, not dates; the presets give fixed bounds.
        String[] optionAgeDate = new String[2];
        if (optionViews.get(0).isSelected()) {
            optionAgeDate[0] = "0";
            optionAgeDate[1] = "120";
            return optionAgeDate;
        }
        if (optionViews.get(1).isSelected()) {
            optionAgeDate[0] = "22";
            optionAgeDate[1] = "44";
            return optionAgeDate;
        }
        if (optionViews.get(2).isSelected()) {
            optionAgeDate[0] = "45";
            optionAgeDate[1] = "74";
            return optionAgeDate;
        }
        // Typed bounds are passed through unparsed; the text watchers only ensure both are
        // non-empty when all presets are deselected.
        optionAgeDate[0] = optionViews.get(3).getInputText();
        optionAgeDate[1] = optionViews.get(4).getInputText();
        return optionAgeDate;
    }

    /**
     * 获取患者姓名的数据
     * 为后台接口指定数据格式
     *
     * @return result
     */
    @Override
    public String getNameData() {
        // The all preset sends an empty name; otherwise the typed text is sent as entered.
        if (nameViews.get(0).isSelected())
            return "";
        else
            return nameViews.get(1).getInputText();
    }

    /**
     * 显示患者的数量
     *
     * @param num 数量
     */
    @Override
    public void showPatientNum(int num) {
        // Concatenating with an empty string turns the count into the string argument the resource
        // format takes.
        patientNum.setText(BaseApp.getStrings(R.string.transplant_num, "" + num));
    }

    /**
     * 显示选择日期的dialog
     *
     * @param type 1是开始的时间 2是结束的时间
     */
    @Override
    public void showDateDialog(int type) {
        // The dialog is built once and reused; its listener is replaced on every call, so the
        // lambda always captures this call's type.
        if (dateDialog == null) {
            dateDialog = new DateDialog(this);
        }
        dateDialog.show();
        dateDialog.setTitles(type == 1 ? "开始日期" : "结束日期");
        dateDialog.setOnDateChangeListener((year, month, day) -> {
            if (type == 1) {
                // Writing the start field fires its text watcher, which deselects the presets once
                // both dates are present.
                timeViews.get(timeViews.size() - 2).setShowText(year + "-" + month + "-" + day);
                return;
            }
            if (type == 2) {
                // The end date likewise; the parts are joined with hyphens exactly as the dialog
                // passes them, with no padding added here.
                timeViews.get(timeViews.size() - 1).setShowText(year + "-" + month + "-" + day);
                return;
            }
        });
    }
}
