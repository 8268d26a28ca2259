/*
 * Presenter for the send activity; it takes all WebView behaviour from WebViewBasePresent.
 */
package com.jalvaza.hdoctor.module.discover_send;

import com.jalvaza.hdoctor.module.discover.WebViewBasePresent;

public class DiscoverSendPresent extends WebViewBasePresent {



}
