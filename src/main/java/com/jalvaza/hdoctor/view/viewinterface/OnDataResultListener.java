/*
 * Listener in which onViewFirstSuccess and onViewNextSuccess share one payload, a wrapped
 * DiscomfortData. Symptom submission and description updates report a DataStateResult, errors
 * arrive as a string, and two callbacks take no argument.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.DiscomfortData;

public interface OnDataResultListener {

    void onViewFirstSuccess(AnotherResult<DiscomfortData> ticket);

    void onViewNextSuccess(AnotherResult<DiscomfortData> ticket);

    void onViewError(String ticket);

    void onViewRefreshUI();

    void onViewRefreshListSuccess();

    void onSubSymptoms(DataStateResult ticket);

    void onUpdateDescribe(DataStateResult ticket);
}
