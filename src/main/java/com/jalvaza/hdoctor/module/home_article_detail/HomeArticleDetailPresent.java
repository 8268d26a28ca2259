package com.jalvaza.hdoctor.module.home_article_detail;

import com.jalvaza.hdoctor.module.discover.WebViewBasePresent;

/**
 * Reuses WebViewBasePresent's WebView setup unchanged for the article detail.
 */
public class HomeArticleDetailPresent extends WebViewBasePresent {
}
