/*
 * Callback contract delivering a HealthRecordsBean directly, without a wrapper, or a string to
 * onDefeated.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import com.jalvaza.hdoctor.model.medicalmodel.HealthRecordsBean;

/**
 * <P>描述:生命周期</P>
 */
public interface LifecycleView {
    void OnSuccess(HealthRecordsBean ticket);
    void onDefeated(String ticket);
}
