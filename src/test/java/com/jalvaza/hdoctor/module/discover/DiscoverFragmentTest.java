package com.jalvaza.hdoctor.module.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.WebPages;
import com.jalvaza.hdoctor.module.HomeTestDoctor;
import com.jalvaza.hdoctor.module.discover_detail.DiscoverDetailActivity;
import com.jalvaza.hdoctor.module.discover_send.DiscoverSendActivity;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import lib.quasar.db.manager.DBManager;
import lib.quasar.db.table.User;

/**
 * 发现页 → 社区：社区页面从服务器地址加载，页面里的链接通过 JS 桥(AndroidWebView)打开帖子详情；
 * 发帖页的"发布"调用页面的 onSuccess，页面经 JS 桥告诉程序发布成功
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        User doctor = new User();
        doctor.setDoctorid(10021L);
        DBManager.getInstance().updataUserModel(doctor);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aLinkOnTheCommunityPageOpensThePostDetail() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DiscoverFragment()).commitNow();
        shadowOf(main.getMainLooper()).idle();

        WebView community = main.findViewById(R.id.discover_community_web);
        String url = server.baseUrl() + "community/shequ.html?userid=10021&user_type=1";
        assertEquals(url, shadowOf(community).getLastLoadedUrl());
        String page = WebPages.read(url);
        assertTrue(page, page.contains("<h1>community/shequ.html</h1>") && page.contains("userid=10021&amp;user_type=1"));
        assertEquals("community/xiaoxi_xq.html?userid=10021&user_type=1",
                WebPages.tapLink(page, shadowOf(community).getJavascriptInterface("AndroidWebView"), "lookDetailspage"));

        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DiscoverDetailActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1003, next.requestCode);
        DiscoverDetailActivity detail = Robolectric.buildActivity(DiscoverDetailActivity.class, next.intent).setup().get();
        String detailUrl = shadowOf((WebView) detail.findViewById(R.id.detail_web)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "community/xiaoxi_xq.html?userid=10021&user_type=1", detailUrl);
        assertTrue(WebPages.read(detailUrl).contains("<h1>community/xiaoxi_xq.html</h1>"));
    }

    @Test
    public void publishingOnThePostPageReturnsToTheCommunity() throws Exception {
        DiscoverSendActivity send = Robolectric.buildActivity(DiscoverSendActivity.class).setup().get();
        WebView web = send.findViewById(R.id.send_discover_web);
        String url = server.baseUrl() + "community/fabu.html?userid=10021&user_type=1";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        String page = WebPages.read(url);

        HomeTestDoctor.tapMenu(send.findViewById(R.id.discover_send_title), 1);
        WebPages.callFunction(page, url, shadowOf(web).getJavascriptInterface("AndroidWebView"), shadowOf(web).getLastLoadedUrl());

        assertTrue(send.isFinishing());
        assertEquals(1002, shadowOf(send).getResultCode());
    }
}
