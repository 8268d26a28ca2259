/*
 * Runs the main activity's discover tab against a local server started inside the test. It checks
 * that the community WebView loads the server's community page with the doctor id and user_type=1.
 * A bridge call from that page starts the post detail screen for result. Publishing from the send
 * screen sets its result, the test passes that result back to the main activity, and the community
 * page then reloads. The main controller is paused while each child screen is built and resumed
 * afterwards.
 */
package com.jalvaza.hdoctor.module.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestDoctor;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.WebPages;
import com.jalvaza.hdoctor.module.HomeTestDoctor;
import com.jalvaza.hdoctor.module.basic_main.MainActivity;
import com.jalvaza.hdoctor.module.discover_detail.DiscoverDetailActivity;
import com.jalvaza.hdoctor.module.discover_send.DiscoverSendActivity;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import lib.quasar.db.manager.SharedPerferenceManager;

/**
 * 发现页 → 社区：社区页面从服务器地址加载，页面里的链接通过 JS 桥(AndroidWebView)打开帖子详情；
 * 发帖页的"发布"调用页面的 onSuccess，页面经 JS 桥报告成功后回到主界面，结果经主界面交给发现页和社区页，社区页重新加载
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    /**
     * Assigned on the first line of the test; tearDown stops it, so tearDown relies on that
     * assignment having run.
     */
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aBridgeCallOnTheCommunityPageOpensThePostDetailAndAPostReloadsIt() throws Exception {
        server = TestServer.start();
        long doctorId = TestDoctor.register("13900000121", "abc123");
        TestDoctor.storeLoggedIn(server, "13900000121");
        // Every expected page address below is built on this stored base URL, so the assertions
        // follow whatever host the login setup saved.
        String url = SharedPerferenceManager.getInstance().getServerUrl();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.main_menu_discover).performClick();

        WebView community = main.findViewById(R.id.discover_community_web);
        // The query must carry the registered doctor's id and user_type=1, in that order, for the
        // string comparison to pass.
        assertEquals(url + "community/shequ.html?userid=" + doctorId + "&user_type=1", shadowOf(community).getLastLoadedUrl());
        String listUrl = url + "community/shequ.html?userid=" + doctorId + "&user_type=1";
        // The Robolectric WebView shadow records the requested URL but renders nothing, so the
        // page's HTML is fetched from the server directly.
        String list = WebPages.read(listUrl);
        assertTrue(list, list.contains("<h1>community/shequ.html</h1>"));
        String detailPath = "community/xiaoxi_xq.html?userid=" + doctorId + "&user_type=1";
        // tapLink finds the link wired to lookDetailspage in the fetched HTML and invokes it on
        // the AndroidWebView object the screen registered. The returned path must keep the list's
        // query.
        assertEquals(detailPath, WebPages.tapLink(list, shadowOf(community).getJavascriptInterface("AndroidWebView"), "lookDetailspage"));

        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DiscoverDetailActivity.class.getName(), next.intent.getComponent().getClassName());
        // The detail screen must be started for result, and with this request code, not with a
        // plain startActivity.
        assertEquals(1003, next.requestCode);
        // Pausing the main activity before building the child screen, and resuming it after back,
        // keeps its lifecycle in the order a covering activity would produce.
        controller.pause();
        DiscoverDetailActivity detail = Robolectric.buildActivity(DiscoverDetailActivity.class, next.intent).setup().get();
        WebView page = detail.findViewById(R.id.detail_web);
        assertEquals(url + detailPath, shadowOf(page).getLastLoadedUrl());
        assertTrue(WebPages.read(url + detailPath).contains("<h1>community/xiaoxi_xq.html</h1>"));
        // No result is taken from the detail screen. Only the send screen's result is delivered to
        // the main activity below.
        detail.onBackPressed();
        controller.resume();

        // 发帖：发布页的页面报告成功后，发布页带着 1002 关闭
        main.findViewById(R.id.fragment_discover_send).performClick();
        next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DiscoverSendActivity.class.getName(), next.intent.getComponent().getClassName());
        controller.pause();
        DiscoverSendActivity send = Robolectric.buildActivity(DiscoverSendActivity.class, next.intent).setup().get();
        WebView form = send.findViewById(R.id.send_discover_web);
        // Read before the menu tap, so it holds the form page itself rather than anything the menu
        // loads afterwards.
        String formUrl = shadowOf(form).getLastLoadedUrl();
        assertEquals(url + "community/fabu.html?userid=" + doctorId + "&user_type=1", formUrl);
        // 发布：菜单调用页面的 onSuccess，页面经 JS 桥报告成功
        HomeTestDoctor.tapMenu(send.findViewById(R.id.discover_send_title), 1);
        // formUrl was captured before the menu tap, while the last loaded URL is read after it.
        // callFunction therefore gets both the page and what the menu put into the WebView.
        WebPages.callFunction(WebPages.read(formUrl), formUrl, shadowOf(form).getJavascriptInterface("AndroidWebView"), shadowOf(form).getLastLoadedUrl());
        assertEquals(1002, shadowOf(send).getResultCode());

        // Delivers the send screen's result code and intent to the main activity as the answer to
        // the intent it started. Without this, nothing reaches the fragments.
        shadowOf(main).receiveResult(next.intent, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
        controller.resume();
        // await polls until the community WebView shows exactly one reload invocation. No reload,
        // or a second one before the check, leaves the condition false.
        TestServer.await(() -> shadowOf(community).getReloadInvocations() == 1);
    }
}
