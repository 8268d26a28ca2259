/*
 * Presenter for the detail activity; it takes all WebView behaviour from WebViewBasePresent.
 */
package com.jalvaza.hdoctor.module.discover_detail;

import com.jalvaza.hdoctor.module.discover.WebViewBasePresent;

public class DiscoverDetailPresent extends WebViewBasePresent {



}
