package com.jalvaza.hdoctor.module.home_article_detail;

import lib.quasar.base.frame.BaseView;

/**
 * Detail screen contract; showArtcleTitle receives a page title for the toolbar.
 */
public interface HomeArticleDetailView extends BaseView {
    void showArtcleTitle(String title);
}
