/*
 * Robolectric tests of BaseClient.subscribe. Each test feeds a ready-made Observable to it along
 * with a recording listener and checks the order of the callbacks. A successful HttpResult reaches
 * onNext with its data and message code. A failed result and a transport error both go to onError
 * instead. All three cases end with onComplete.
 */
package lib.quasar.base.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import lib.quasar.base.http.listener.OnHttpChangeListener;

@RunWith(RobolectricTestRunner.class)
public class BaseClientTest {

    /** 记录监听器收到的回调，按顺序 */
    private static class Recorder implements OnHttpChangeListener<String> {
        /**
         * Callback log in arrival order, which run() polls from the test thread.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onStart(Disposable d) {
            calls.add("start");
        }

        @Override
        public void onNext(String s, String resultCode) {
            calls.add("next:" + s + ":" + resultCode);
        }

        @Override
        public void onError(Throwable e) {
            calls.add("error");
        }

        @Override
        public void onComplete() {
            calls.add("complete");
        }
    }

    /**
     * Parses JSON the way responses arrive, so the HttpResult fields take the names succ, msg,
     * msgCode and msgDatas.
     */
    private static HttpResult<String> result(String json) {
        return new Gson().fromJson(json, new TypeToken<HttpResult<String>>() {
        }.getType());
    }

    /**
     * Subscribes, then alternates a 20 ms sleep with draining the main looper. It does this for up
     * to 100 rounds, about 2 seconds, until complete has been recorded. Callbacks that land on the
     * main looper run only when it is idled.
     */
    private static List<String> run(Observable<HttpResult<String>> observable) throws InterruptedException {
        Recorder recorder = new Recorder();
        BaseClient.subscribe(observable, recorder);
        for (int i = 0; i < 100 && !recorder.calls.contains("complete"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return recorder.calls;
    }

    @Test
    public void successHandsDataAndCodeThenCompletes() throws Exception {
        List<String> calls = run(Observable.just(result("{\"succ\":true,\"msg\":\"\",\"msgCode\":\"00010003\",\"msgDatas\":\"doctor\"}")));
        // onNext receives the msgDatas string and the msgCode, here doctor and 00010003.
        assertEquals("[start, next:doctor:00010003, complete]", calls.toString());
    }

    @Test
    public void failedResultShowsItsMessageAndGoesToTheErrorPath() throws Exception {
        List<String> calls = run(Observable.just(result("{\"succ\":false,\"msg\":\"参数错误\",\"msgCode\":\"0\"}")));
        // onComplete still follows onError, so a listener cannot treat onError as the last call.
        assertEquals("[start, error, complete]", calls.toString());
        // The failed result's msg is shown as a toast.
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transportErrorGoesToTheErrorPath() throws Exception {
        // An IOException from the observable takes the same path as a failed result.
        List<String> calls = run(Observable.error(new IOException("connection refused")));
        assertEquals("[start, error, complete]", calls.toString());
    }
}
