/*
 * Opens the About screen without a login and checks its version label and the bundled asset page
 * its WebView loads. It then follows the two links, building each started activity from its queued
 * intent. The agreement screen loads another bundled asset page. The contact screen loads a page
 * under the test server's base URL, and reading that URL directly shows the server answers it.
 */
package com.jalvaza.hdoctor.module.mine_about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.WebPages;
import com.jalvaza.hdoctor.module.connect_us.ConnectUsActivity;
import com.jalvaza.hdoctor.module.mine_user_protocol.UserProtocolActivity;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * "我的" → 关于：版本号与介绍页，从这里打开用户协议和联系我们
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Started at the start of the test, since the contact page is served from it.
     */
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsAboutAndOpensTheAgreementAndContact() throws Exception {
        server = TestServer.start();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本号：2.1.34", ((TextView) about.findViewById(R.id.mine_about_version)).getText().toString());
        assertEquals("file:///android_asset/about_us_doctor.html",
                shadowOf((WebView) about.findViewById(R.id.mine_about_message)).getLastLoadedUrl());

        about.findViewById(R.id.mine_about_agreement).performClick();
        // Consumes the intent the agreement tap queued, so the later contact tap's intent is the
        // next one.
        Intent agreement = shadowOf(about).getNextStartedActivity();
        assertEquals(UserProtocolActivity.class.getName(), agreement.getComponent().getClassName());
        UserProtocolActivity protocol = Robolectric.buildActivity(UserProtocolActivity.class, agreement).setup().get();
        assertEquals("file:///android_asset/protocol.html",
                shadowOf((WebView) protocol.findViewById(R.id.user_protocol_web)).getLastLoadedUrl());

        about.findViewById(R.id.connect_us).performClick();
        Intent contact = shadowOf(about).getNextStartedActivity();
        ConnectUsActivity connect = Robolectric.buildActivity(ConnectUsActivity.class, contact).setup().get();
        // The contact address is built from the server's base URL, not from a bundled asset.
        assertEquals(server.baseUrl() + "connect/aboutus.html", shadowOf((WebView) connect.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The page served for a path carries that path in its heading, so this shows the server
        // answered this exact path.
        assertTrue(WebPages.read(server.baseUrl() + "connect/aboutus.html").contains("<h1>connect/aboutus.html</h1>"));
    }
}
