package com.jalvaza.hdoctor.module.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.jalvaza.hdoctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.quasar.db.manager.SharedPerferenceManager;

/**
 * "我的" → 我的收藏：WebActivity 以 打开 WEB_URL 的页面
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void opensTheFavouritesPage() {
        String url = SharedPerferenceManager.getInstance().getServerUrl() + "community/collect.html?userid=10001&user_type=1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("WEB_TITLE", "我的收藏");
        intent.putExtra("WEB_URL", url);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        WebView web = activity.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
