package com.jalvaza.hdoctor.module.home_article;

import lib.quasar.base.frame.BaseView;

/**
 * View contract for the article list, adding nothing to BaseView.
 */
public interface HomeArticleView extends BaseView {
}
