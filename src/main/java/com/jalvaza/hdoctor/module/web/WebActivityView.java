/*
 * Marker view for the web screen; it adds nothing to BaseView.
 */
package com.jalvaza.hdoctor.module.web;

import lib.quasar.base.frame.BaseView;

public interface WebActivityView extends BaseView {
}
