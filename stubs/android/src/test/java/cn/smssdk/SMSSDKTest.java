package cn.smssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SMSSDKTest {

    @Test
    public void issuesACodeThenAcceptsOnlyThatCode() throws Exception {
        BlockingQueue<String> events = new ArrayBlockingQueue<>(3);
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                events.add(event + "/" + result);
            }
        });
        SMSSDK.getVerificationCode("86", "13800000000");
        assertEquals(SMSSDK.EVENT_GET_VERIFICATION_CODE + "/" + SMSSDK.RESULT_COMPLETE, events.poll(5, TimeUnit.SECONDS));
        String code = SMSSDK.lastCode("13800000000");
        assertTrue(code, code.matches("\\d{4,6}"));

        SMSSDK.submitVerificationCode("86", "13800000000", code + "1");
        assertEquals(SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE + "/" + SMSSDK.RESULT_ERROR, events.poll(5, TimeUnit.SECONDS));
        SMSSDK.submitVerificationCode("86", "13800000000", code);
        assertEquals(SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE + "/" + SMSSDK.RESULT_COMPLETE, events.poll(5, TimeUnit.SECONDS));
        SMSSDK.unregisterAllEventHandler();
    }
}
