package com.jalvaza.hdoctor.module.home_article;

import com.jalvaza.hdoctor.module.discover.WebViewBasePresent;

/**
 * Reuses WebViewBasePresent's WebView setup unchanged for the article list.
 */
public class HomeArticlePresent extends WebViewBasePresent {
}
