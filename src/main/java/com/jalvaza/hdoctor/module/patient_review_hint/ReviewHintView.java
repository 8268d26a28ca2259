/*
 * Lets the presenter ask the screen to reload its reminder list.
 */
package com.jalvaza.hdoctor.module.patient_review_hint;

import lib.quasar.base.frame.BaseView;

/**
 * 复查提醒
 *
 */
public interface ReviewHintView extends BaseView {
    void reviewHintMsg();
}
