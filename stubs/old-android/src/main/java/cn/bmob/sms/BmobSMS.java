package cn.bmob.sms;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import cn.bmob.sms.exception.BmobException;
import cn.bmob.sms.listener.RequestSMSCodeListener;
import cn.bmob.sms.listener.VerifySMSCodeListener;

/**
 * Stand-in for the Bmob SMS SDK, app side (not served by any registry), written from the old code's calls. No
 * text message is sent: requestSMSCode issues a random 6-digit code for the phone and logs it (tag BmobSMS);
 * verifySmsCode accepts only that code, once. Listeners hear the result on the main thread.
 */
public class BmobSMS {

    private static final int ERROR_NOT_INITIALIZED = 9001;
    private static final int ERROR_NO_CODE = 9015;
    private static final int ERROR_WRONG_CODE = 207;

    private static final String TAG = "BmobSMS";
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static final AtomicInteger smsIds = new AtomicInteger();
    private static volatile String appKey;

    public static void initialize(Context context, String key) {
        appKey = key;
    }

    public static void requestSMSCode(Context context, String phone, String template, final RequestSMSCodeListener listener) {
        if (appKey == null) {
            post(() -> listener.done(null, new BmobException(ERROR_NOT_INITIALIZED, "BmobSMS is not initialized")));
            return;
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) code.append(random.nextInt(10));
        codes.put(phone, code.toString());
        final int smsId = smsIds.incrementAndGet();
        Log.i(TAG, "sms " + smsId + " (" + template + ") to " + phone + ": " + code);
        post(() -> listener.done(smsId, null));
    }

    public static void verifySmsCode(Context context, String phone, String code, final VerifySMSCodeListener listener) {
        String issued = codes.get(phone);
        final BmobException ex;
        if (issued == null) {
            ex = new BmobException(ERROR_NO_CODE, "no code was requested for " + phone);
        } else if (!issued.equals(code)) {
            ex = new BmobException(ERROR_WRONG_CODE, "wrong verification code");
        } else {
            codes.remove(phone);
            ex = null;
        }
        post(() -> listener.done(ex));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
