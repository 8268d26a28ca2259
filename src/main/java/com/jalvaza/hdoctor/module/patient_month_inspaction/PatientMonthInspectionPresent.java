/*
 * Loads calendar markers for one patient and month, and sets which hint legend entries are visible
 * for a data kind. loadData builds a request with the patient id and a range from day 01 to the
 * month's last day. It then sends it with a request code that depends on the kind, and on success
 * puts the returned list on the calendar. Only kinds 1, 2 and 4 send a request.
 * getInitCalendarHint shows the legend for those same kinds and hides it for any other.
 */
package com.jalvaza.hdoctor.module.patient_month_inspaction;

import android.view.View;
import android.widget.LinearLayout;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.api.HttpClient;
import com.jalvaza.hdoctor.bean.calendar.CalendarBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.base.frame.OnModelAcceptChangeListener;
import lib.quasar.base.http.HttpResult;
import lib.quasar.context.BaseApp;
import lib.quasar.widget.calendar.CalendarLayout;

import okhttp3.RequestBody;

/**
 * The presenter keeps no fields, so recycler has nothing to release.
 */
public class PatientMonthInspectionPresent implements BasePresenter {

    @Override
    public void recycler() {
    }

    public void loadData(PatientMonthInspectionView view, String patientId, CalendarLayout calendarLayout, String year, String month, String maxDayStr, int type) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("patientid", patientId);
        // With month "02" and maxDayStr "29" the range runs from day 01 to day 29 of that month,
        // both formatted by the http_date pattern.
        map.put("begin_date", BaseApp.getResource().getString(R.string.http_date, "" + year, "" + month, "01"));
        map.put("end_date", BaseApp.getResource().getString(R.string.http_date, "" + year, "" + month, "" + maxDayStr));

        // The cases differ only in the request code passed to createParams; all of them go through
        // schemeList.
        switch (type) {
            case PatientMonthFragment.INSPACTION_TYPE: {
                RequestBody params = createParams(map, "00040010");
                Observable<HttpResult<List<CalendarBean>>> observable = HttpClient.Companion.getSingleHolder().getHttpService().schemeList(params);
                request(observable, new OnModelAcceptChangeListener<List<CalendarBean>>() {
                    @Override
                    public void modelSucc(List<CalendarBean> mCalendarList, String code) {
                        // On success the calendar's markers are replaced with the returned list;
                        // no failure handling is given here.
                        calendarLayout.setScheme(mCalendarList);
                    }
                });
            }
            break;
            case PatientMonthFragment.INSPACTION_DAILY_TYPE: {
                RequestBody params = createParams(map, "00030008");
                Observable<HttpResult<List<CalendarBean>>> observable = HttpClient.Companion.getSingleHolder().getHttpService().schemeList(params);
                request(observable, new OnModelAcceptChangeListener<List<CalendarBean>>() {
                    @Override
                    public void modelSucc(List<CalendarBean> mCalendarList, String code) {
                        calendarLayout.setScheme(mCalendarList);
                    }
                });
            }
            break;
            case PatientMonthFragment.INSPACTION_MEDICINE_RECORD_TYPE: {
                RequestBody params = createParams(map, "00050006");
                Observable<HttpResult<List<CalendarBean>>> observable = HttpClient.Companion.getSingleHolder().getHttpService().schemeList(params);
                request(observable, new OnModelAcceptChangeListener<List<CalendarBean>>() {
                    @Override
                    public void modelSucc(List<CalendarBean> mCalendarList, String code) {
                        calendarLayout.setScheme(mCalendarList);
                    }
                });
            }
            break;
        }
    }


    public void getInitCalendarHint(PatientMonthInspectionView view, int showType, LinearLayout hintContainer) {
        switch (showType) {
            case PatientMonthFragment.INSPACTION_TYPE: {
                hintContainer.setVisibility(View.VISIBLE);
            }
            break;
            case PatientMonthFragment.INSPACTION_DAILY_TYPE: {
                hintContainer.setVisibility(View.VISIBLE);
                // The daily and medicine-record kinds show the legend without these two entries.
                hintContainer.findViewById(R.id.hint_dignore1).setVisibility(View.GONE);
                hintContainer.findViewById(R.id.hint_dignore2).setVisibility(View.GONE);
            }
            break;
            // The current-medicine kind shares the default branch, so it and any unknown kind hide
            // the whole legend; placing a case after default does not change Java's matching.
            case PatientMonthFragment.INSPACTION_MEDICINE_CURRENT_TYPE:
            default: {
                hintContainer.setVisibility(View.GONE);
            }
            break;
            case PatientMonthFragment.INSPACTION_MEDICINE_RECORD_TYPE: {
                hintContainer.setVisibility(View.VISIBLE);
                hintContainer.findViewById(R.id.hint_dignore1).setVisibility(View.GONE);
                hintContainer.findViewById(R.id.hint_dignore2).setVisibility(View.GONE);
            }
            break;
        }
    }
}
