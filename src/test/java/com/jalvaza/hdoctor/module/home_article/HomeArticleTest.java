/*
 * Walks the article screens against a server started in the test, with a doctor logged in through
 * HomeTestDoctor. Each WebView's loaded URL is compared with the server's base URL plus the doctor
 * id query. The HTML is then fetched with WebPages, and its links or functions are run on the
 * AndroidWebView object the screen registered. The intents that come out are used to build the
 * next screen. The flow goes from list to detail to editor, through preview, edit again and
 * publish, and ends with a blank editor left with back.
 */
package com.jalvaza.hdoctor.module.home_article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.module.HomeTestDoctor;
import com.jalvaza.hdoctor.WebPages;
import com.jalvaza.hdoctor.module.home_article_detail.HomeArticleDetailActivity;
import com.jalvaza.hdoctor.module.home_article_send.HomeArticleSendActivity;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lib.quasar.db.table.User;

/**
 * The article list is a page on the server setting's host; a link on it opens an article in the detail
 * screen, whose edit link opens the editor, where preview, edit again, publish and back run the page's
 * functions (the page answers on the WebView's bridge thread).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeArticleTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theListLoadsFromTheServerAndItsLinksOpenAnArticleAndTheEditor() throws Exception {
        server = TestServer.start();
        User doctor = HomeTestDoctor.logIn("13800000702");

        // Every page in this flow carries the same doctorid query, so it is built once and reused
        // in the URL checks.
        String query = "doctorid=" + doctor.getDoctorid();
        HomeArticleActivity list = Robolectric.buildActivity(HomeArticleActivity.class, new Intent()).setup().get();
        WebView listPage = list.findViewById(R.id.home_article_view);
        assertEquals(server.baseUrl() + "article/list.html?" + query, shadowOf(listPage).getLastLoadedUrl());
        String listHtml = WebPages.read(shadowOf(listPage).getLastLoadedUrl());
        // Checking that the page echoes the query confirms the doctor id reached the server in the
        // URL.
        assertTrue(listHtml, listHtml.contains("<h1>article/list.html</h1>") && listHtml.contains(query));

        // The link calls loadArticleDetail on the list's bridge object, which must start the
        // detail screen checked next.
        WebPages.tapLink(listHtml, shadowOf(listPage).getJavascriptInterface("AndroidWebView"), "loadArticleDetail");
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(HomeArticleDetailActivity.class.getName(), opened.getComponent().getClassName());

        HomeArticleDetailActivity detail = Robolectric.buildActivity(HomeArticleDetailActivity.class, opened).setup().get();
        WebView detailPage = detail.findViewById(R.id.home_article_view);
        assertEquals(server.baseUrl() + "article/detail.html?" + query, shadowOf(detailPage).getLastLoadedUrl());
        String detailHtml = WebPages.read(shadowOf(detailPage).getLastLoadedUrl());
        assertTrue(detailHtml.contains("<h1>article/detail.html</h1>"));

        // The article's edit link opens the editor; its preview and publish answer through the editor's bridge
        WebPages.tapLink(detailHtml, shadowOf(detailPage).getJavascriptInterface("AndroidWebView"), "loadEditArticle");
        // The editor is built from the exact intent the detail screen started, so any extras it
        // carries reach the editor.
        HomeArticleSendActivity editor = Robolectric.buildActivity(HomeArticleSendActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        WebView editorPage = editor.findViewById(R.id.article_send_web);
        String editorUrl = server.baseUrl() + "article/index.html?" + query;
        assertEquals(editorUrl, shadowOf(editorPage).getLastLoadedUrl());
        // The editor HTML is fetched once and reused for every button. Each callFunction reads the
        // WebView's latest loaded URL after its click, so the page runs the call that click made.
        String editorHtml = WebPages.read(editorUrl);
        Object editorBridge = shadowOf(editorPage).getJavascriptInterface("AndroidWebView");
        editor.findViewById(R.id.preview_article).performClick();
        WebPages.callFunction(editorHtml, editorUrl, editorBridge, shadowOf(editorPage).getLastLoadedUrl());
        // Visibility is asserted only after callFunction, because the page's answer, not the click
        // alone, swaps the two buttons.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.edit_again).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.preview_article).getVisibility());
        editor.findViewById(R.id.edit_again).performClick();
        WebPages.callFunction(editorHtml, editorUrl, editorBridge, shadowOf(editorPage).getLastLoadedUrl());
        // Edit again reverses the swap made by preview.
        assertEquals(View.GONE, editor.findViewById(R.id.edit_again).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.preview_article).getVisibility());
        editor.findViewById(R.id.preview_article).performClick();
        WebPages.callFunction(editorHtml, editorUrl, editorBridge, shadowOf(editorPage).getLastLoadedUrl());
        editor.findViewById(R.id.send_article).performClick();
        WebPages.callFunction(editorHtml, editorUrl, editorBridge, shadowOf(editorPage).getLastLoadedUrl());
        // The toast and the finish are checked after the page answers the publish call.
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());

        // A new article left with back: the page tells the program not to keep it
        list.findViewById(R.id.article_send).performClick();
        HomeArticleSendActivity blank = Robolectric.buildActivity(HomeArticleSendActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        WebView blankPage = blank.findViewById(R.id.article_send_web);
        assertEquals(editorUrl, shadowOf(blankPage).getLastLoadedUrl());
        blank.onBackPressed();
        WebPages.callFunction(editorHtml, editorUrl, shadowOf(blankPage).getJavascriptInterface("AndroidWebView"), shadowOf(blankPage).getLastLoadedUrl());
        // The finish is checked only after callFunction has run the blank page's answer to back
        // through that editor's own bridge object.
        assertTrue(blank.isFinishing());
    }
}
