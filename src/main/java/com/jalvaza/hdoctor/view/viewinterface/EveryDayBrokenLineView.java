/*
 * Callback contract whose two list callbacks share one payload type, a wrapped
 * GetUserDailyRecord_AWeek, so only the method that is called tells the results apart.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.GetUserDailyRecord_AWeek;

public interface EveryDayBrokenLineView {

    void OnMessag(String ticket);

    void GetEveryDayBrokenLineInfoList(AnotherResult<GetUserDailyRecord_AWeek> ticket);

    void GetHistoryBrokenLineInfoList(AnotherResult<GetUserDailyRecord_AWeek> ticket);
}
