/*
 * Robolectric test of the favourites page. WebActivity is opened with a title and a url served by
 * the stub, and the test checks that the WebView loaded exactly that url. It then reads the page
 * from the stub and simulates a tap on the article link through the page's JavaScript bridge.
 * Finally it follows the started activity into the article detail screen, whose WebView must load
 * the article url with the same user query.
 */
package com.jalvaza.hdoctor.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.WebPages;
import com.jalvaza.hdoctor.module.discover_detail.DiscoverDetailActivity;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * "我的" → 我的收藏：WebActivity 打开 WEB_URL 的页面，页面里的链接通过 JS 桥打开收藏的文章
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Stub server for this test; it is started inside the test and stopped in tearDown.
     */
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void opensTheFavouritesPage() throws Exception {
        server = TestServer.start();
        // The query carries the user id and type, and the article url later keeps the same query.
        String url = server.baseUrl() + "community/collect.html?userid=10001&user_type=1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("WEB_TITLE", "我的收藏");
        intent.putExtra("WEB_URL", url);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        WebView web = activity.findViewById(R.id.web_view);
        // Robolectric's WebView does not render, so the test checks the last url passed to it for
        // loading.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Fetches the same page from the stub directly, since the shadow WebView holds no page
        // content.
        String page = WebPages.read(url);
        // In the HTML, the query's ampersand appears escaped as &amp;. The page is also the
        // assertion message, so a failure prints it.
        assertTrue(page, page.contains("<h1>community/collect.html</h1>") && page.contains("userid=10001&amp;user_type=1"));

        // Calls the JavaScript interface registered as AndroidWebView the way the page's link
        // would, naming the lookArticlepage call.
        WebPages.tapLink(page, shadowOf(web).getJavascriptInterface("AndroidWebView"), "lookArticlepage");
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        // The detail screen is started for a result, with request code 1003.
        assertEquals(1003, next.requestCode);
        // Built from the captured intent, so the detail screen sees exactly the extras that
        // WebActivity put in.
        DiscoverDetailActivity detail = Robolectric.buildActivity(DiscoverDetailActivity.class, next.intent).setup().get();
        String detailUrl = shadowOf((WebView) detail.findViewById(R.id.detail_web)).getLastLoadedUrl();
        // The detail url sits on the same stub base and keeps the favourites page's user query.
        assertEquals(server.baseUrl() + "community/article.html?userid=10001&user_type=1", detailUrl);
        assertTrue(WebPages.read(detailUrl).contains("<h1>community/article.html</h1>"));
    }
}
