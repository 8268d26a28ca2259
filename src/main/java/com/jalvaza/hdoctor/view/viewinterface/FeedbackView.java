/*
 * Callback contract with two string callbacks, OnSuccess and OnDefeated.
 */
package com.jalvaza.hdoctor.view.viewinterface;

public interface FeedbackView {
    void OnSuccess(String ticket);
    void OnDefeated(String ticket);
}
