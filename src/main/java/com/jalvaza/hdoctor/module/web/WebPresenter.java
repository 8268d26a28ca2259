/*
 * Web screen presenter that takes all its behavior unchanged from WebViewBasePresent.
 */
package com.jalvaza.hdoctor.module.web;

import com.jalvaza.hdoctor.module.discover.WebViewBasePresent;

public class WebPresenter extends WebViewBasePresent {
}
