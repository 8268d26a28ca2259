/*
 * Presenter for the news activity; it takes all WebView behaviour from WebViewBasePresent.
 */
package com.jalvaza.hdoctor.module.discover_news;

import com.jalvaza.hdoctor.module.discover.WebViewBasePresent;

public class DiscoverNewsPresent extends WebViewBasePresent {
}
