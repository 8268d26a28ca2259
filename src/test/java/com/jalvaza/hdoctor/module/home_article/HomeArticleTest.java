package com.jalvaza.hdoctor.module.home_article;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.module.HomeTestDoctor;
import com.jalvaza.hdoctor.module.discover.BaseJsInterface;
import com.jalvaza.hdoctor.module.home_article_detail.HomeArticleDetailActivity;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lib.quasar.db.table.User;

/**
 * The article list is a page on the server setting's host; the page's bridge call opens an
 * article in the detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeArticleTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theListLoadsFromTheServerAndTheBridgeOpensAnArticle() throws Exception {
        server = TestServer.start();
        User doctor = HomeTestDoctor.logIn("13800000702");

        HomeArticleActivity list = Robolectric.buildActivity(HomeArticleActivity.class, new Intent()).setup().get();
        WebView listPage = list.findViewById(R.id.home_article_view);
        assertEquals(server.baseUrl() + "article/list.html?doctorid=" + doctor.getDoctorid(), shadowOf(listPage).getLastLoadedUrl());

        BaseJsInterface bridge = (BaseJsInterface) shadowOf(listPage).getJavascriptInterface("AndroidWebView");
        bridge.loadArticleDetail("article/detail.html?id=7");
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(HomeArticleDetailActivity.class.getName(), opened.getComponent().getClassName());

        HomeArticleDetailActivity detail = Robolectric.buildActivity(HomeArticleDetailActivity.class, opened).setup().get();
        WebView detailPage = detail.findViewById(R.id.home_article_view);
        assertEquals(server.baseUrl() + "article/detail.html?id=7", shadowOf(detailPage).getLastLoadedUrl());
    }
}
