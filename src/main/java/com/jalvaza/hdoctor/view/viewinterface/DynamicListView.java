/*
 * Callback contract that delivers a wrapped DynamicListBean or plain strings.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.DynamicListBean;

public interface DynamicListView {

    void OnSuccess(String ticket);
    void OnSuccess(AnotherResult<DynamicListBean> ticket);
    void OnMassSuccess(String ticket);

    void OnDefeated(String ticket);
    /**
     * Differs from OnDefeated only by case, so an implementer must supply both methods.
     */
    void onDefeated(String ticket);
    void OnMassDefeated(String ticket);
}
