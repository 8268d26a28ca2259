/*
 * Checks the version screen against the test server. When the server's release equals the
 * installed one, no update is offered. After the server publishes release 86, the screen shows it,
 * and tapping update shows a progress dialog while the package downloads into the external cache.
 * The saved bytes must match the served file, and the system installer is then started with a
 * FileProvider address to it. FileProvider's static cache is cleared by reflection before and
 * after each test so each test's folders are used.
 */
package com.jalvaza.hdoctor.module.mine_version;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.dialog.UpdateVersionDialog;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 设置 → 版本更新：服务器上的版本与安装的相同时不提示；发布了更新的版本时显示它，
 * 点"立即更新"下载安装包并显示进度，下载完打开系统安装器
 */
@RunWith(RobolectricTestRunner.class)
public class MineVersionActivityTest {

    /**
     * Started inside the test, since the version check and download go to it.
     */
    private StubServer server;

    /**
     * Robolectric keeps FileProvider's class from one test class to the next but gives each test new
     * folders, and FileProvider keeps the folders of its first use: forget them before and after.
     */
    @Before
    public void forgetFileProviderFolders() throws Exception {
        // sCache is FileProvider's private static map, one entry per authority; reflection is the
        // only way to reach it.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        forgetFileProviderFolders();
    }

    @Test
    public void findsANewerVersionAndDownloadsIt() throws Exception {
        server = TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Lets the package manager report that this app may request installs, so the screen can go
        // on to the installer.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // The stand-in's current release is the installed one (85): nothing to update
        MineVersionActivity current = Robolectric.buildActivity(MineVersionActivity.class).setup().get();
        // With nothing to change there is no condition to await: 50 rounds of 20ms give the check
        // about a second before the asserts.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.GONE, current.findViewById(R.id.mine_version_new_layout).getVisibility());
        assertEquals(View.VISIBLE, current.findViewById(R.id.version_old).getVisibility());

        // Its admin publishes 86
        server.publish(86, "2.1.35", "修复已知问题", "stand-in APK 86".getBytes(StandardCharsets.UTF_8));
        MineVersionActivity activity = Robolectric.buildActivity(MineVersionActivity.class).setup().get();
        View newVersion = activity.findViewById(R.id.mine_version_new_layout);
        TestServer.await(() -> newVersion.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.version_old).getVisibility());
        assertEquals("修复已知问题", ((TextView) activity.findViewById(R.id.mine_version_update_hint)).getText().toString());

        activity.findViewById(R.id.mine_version_update_current).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof UpdateVersionDialog);
        // The dialog closes when the download ends, and its label then reads 100%.
        TestServer.await(() -> !progress.isShowing());
        assertEquals("更新进度：100%", ((TextView) progress.findViewById(R.id.file_progress_info)).getText().toString());

        File apk = new File(app.getExternalCacheDir(), UpdateUtil.APK_NAME);
        // Fetches the same package straight from the server to compare byte for byte.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "files/hdoctor-86.apk").build())
                .execute().body().bytes();
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        // The version screen stays open after the download.
        assertFalse(activity.isFinishing());

        // The downloaded package goes to the system installer through the app's FileProvider
        TestServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The address must come from the same authority and file, so the installer gets a content
        // URI, not a file path.
        assertEquals(FileProvider.getUriForFile(app, "com.jalvaza.hdoctor.provider", apk), install.getData());
        // Without the read grant the installer could not open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
