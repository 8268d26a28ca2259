package com.jalvaza.hdoctor.module.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.module.discover_detail.DiscoverDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import lib.quasar.db.manager.DBManager;
import lib.quasar.db.manager.SharedPerferenceManager;
import lib.quasar.db.table.User;

/**
 * 发现页 → 社区：社区页面从服务器地址加载，页面通过 JS 桥(AndroidWebView)打开帖子详情
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    @Test
    public void aBridgeCallOnTheCommunityPageOpensThePostDetail() {
        User doctor = new User();
        doctor.setDoctorid(10021L);
        DBManager.getInstance().updataUserModel(doctor);
        String server = SharedPerferenceManager.getInstance().getServerUrl();
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DiscoverFragment()).commitNow();
        shadowOf(main.getMainLooper()).idle();

        WebView community = main.findViewById(R.id.discover_community_web);
        assertEquals(server + "community/shequ.html?userid=10021&user_type=1", shadowOf(community).getLastLoadedUrl());
        ((BaseJsInterface) shadowOf(community).getJavascriptInterface("AndroidWebView")).lookDetailspage("community/detail.html?id=7");

        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DiscoverDetailActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1003, next.requestCode);
        DiscoverDetailActivity detail = Robolectric.buildActivity(DiscoverDetailActivity.class, next.intent).setup().get();
        WebView page = detail.findViewById(R.id.detail_web);
        assertEquals(server + "community/detail.html?id=7", shadowOf(page).getLastLoadedUrl());
    }
}
