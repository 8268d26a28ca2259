/*
 * Callback contract in which LoginSuccess receives the user name together with the DoctorinfoData,
 * and the other two callbacks receive only strings.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;

public interface LoginView {
    void LoginSuccess(String userName, DoctorinfoData ticket);
    void LoginDefeated(String ticket);
    void LoginChat(String ticket);
}
