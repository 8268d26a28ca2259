/*
 * Callback contract that delivers a FriendNotification list wrapped in AnotherResult; the refuse,
 * apply and OnDefeated callbacks receive strings.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.FriendNotification;

public interface DoctorFriendListView {
    void OnsuccessList(AnotherResult<FriendNotification> ticket);
    void OnDefeated(String ticket);
    void OnsuccessRefuse(String ticket);
    void OnsuccessApply(String ticket);
}
