/*
 * Presenter for the community fragment; it takes all WebView behaviour from WebViewBasePresent.
 */
package com.jalvaza.hdoctor.module.discover_community;

import com.jalvaza.hdoctor.module.discover.WebViewBasePresent;

public class DiscoverCommunityPresenter extends WebViewBasePresent {
}
