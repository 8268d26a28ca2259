/*
 * Callback contract in which the latest message arrives wrapped in AnotherResult, visit info and
 * the DataStateResult for OnDataNum arrive bare, and the status and defeated callbacks take
 * strings.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import com.jalvaza.hdoctor.model.NetworkData.GetAmendVisitInfo;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.GetUserLatestMessage;

public interface MessageView {
    void OnSuccess(AnotherResult<GetUserLatestMessage> ticket);
    void OndDefeated(String ticket);

    void OnChangeMessageStatus(String ticket);

    void OnChangedDefeated(String ticket);
    void OnVisitinfo(GetAmendVisitInfo ticket);
    void OnDataNum(DataStateResult ticket);
}
