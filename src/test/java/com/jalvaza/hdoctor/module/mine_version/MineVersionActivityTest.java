package com.jalvaza.hdoctor.module.mine_version;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.dialog.UpdateVersionDialog;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 设置 → 版本更新：服务器上有更新的版本时显示它，点"立即更新"下载安装包并显示进度
 */
@RunWith(RobolectricTestRunner.class)
public class MineVersionActivityTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void findsANewerVersionAndDownloadsIt() throws Exception {
        server = TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        MineVersionActivity activity = Robolectric.buildActivity(MineVersionActivity.class).setup().get();
        View newVersion = activity.findViewById(R.id.mine_version_new_layout);
        TestServer.await(() -> newVersion.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.version_old).getVisibility());
        assertEquals("stub server build", ((TextView) activity.findViewById(R.id.mine_version_update_hint)).getText().toString());

        activity.findViewById(R.id.mine_version_update_current).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof UpdateVersionDialog);
        TestServer.await(() -> !progress.isShowing());
        assertEquals("更新进度：100%", ((TextView) progress.findViewById(R.id.file_progress_info)).getText().toString());

        File apk = new File(app.getExternalCacheDir(), UpdateUtil.APK_NAME);
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "files/hdoctor-1.apk").build())
                .execute().body().bytes();
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        assertFalse(activity.isFinishing());
    }
}
