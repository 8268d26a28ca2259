/*
 * Logs a doctor in, adds one photo through a faked album result, types a comment and a phone, and
 * submits from the toolbar. The test then checks the one feedback the server stored: its comment,
 * the sender's doctor id and a single non-empty picture.
 */
package com.jalvaza.hdoctor.module.mine_feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.module.ScreenSupport;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * "我的" → 意见反馈：带一张相册照片的反馈提交到服务器
 */
@RunWith(RobolectricTestRunner.class)
public class MineFeedbackActivityTest {

    /**
     * Started inside the test and stopped in tearDown.
     */
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sendsFeedbackWithAPhoto() throws Exception {
        server = TestServer.start();
        long doctorId = ScreenSupport.loggedInDoctor("13800007001", "abc123");
        MineFeedbackActivity activity = Robolectric.buildActivity(MineFeedbackActivity.class).setup().get();
        RecyclerView pictures = activity.findViewById(R.id.mine_feedback_picture);
        // Runs pending main-thread work so the picture list has bound position 0 before it is
        // tapped.
        shadowOf(activity.getMainLooper()).idle();

        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap opens the album for a result, which the next line answers with one photo.
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(album.intent, 1002, ScreenSupport.albumResult(ScreenSupport.photo("screen.jpg")));
        // The photo is added asynchronously; the list reaches two items once it is in.
        TestServer.await(() -> pictures.getAdapter().getItemCount() == 2);
        ((EditText) activity.findViewById(R.id.mine_feedback_input)).setText("化验单页面打不开");
        ((EditText) activity.findViewById(R.id.mine_feedback_phone)).setText("13800007001");
        ScreenSupport.tapToolbar(activity.findViewById(R.id.feed_back_toolbar), true);
        // The screen closes itself after a successful submit, which is when the server has the
        // feedback.
        TestServer.await(activity::isFinishing);

        assertEquals(1, server.feedbacks().size());
        JsonObject feedback = server.feedbacks().get(0);
        assertEquals("化验单页面打不开", feedback.get("comment").getAsString());
        // The stored sender must be the id loggedInDoctor returned.
        assertEquals(doctorId, feedback.get("userid").getAsLong());
        JsonArray pics = feedback.getAsJsonArray("json_feedback_pic");
        assertEquals(1, pics.size());
        assertFalse(pics.get(0).getAsJsonObject().get("picture").getAsString().isEmpty());
    }
}
