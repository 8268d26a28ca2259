/*
 * Registers the socket client id with the server for the logged-in doctor, and fetches offline
 * chat messages into the local database. connectCallback reports its outcome to ChatService's
 * handler and, on failure, schedules itself again after five seconds, with no limit. loadOldMsg
 * sends the newest stored send time, inserts each returned Chat and saves the last one's send time
 * as the new mark. Both methods build their body with createParams and send it through request
 * with a listener.
 */
package lib.quasar.chat;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.base.frame.OnModelAcceptChangeListener;
import lib.quasar.base.frame.OnModelChangeListener;
import lib.quasar.base.http.HttpResult;
import lib.quasar.chat.api.HttpClient;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.manager.SharedPerferenceManager;
import lib.quasar.db.table.Chat;
import lib.quasar.db.table.User;

import okhttp3.RequestBody;

public class ChatServicePresent implements BasePresenter {

    @Override
    public void recycler() {

    }

    void connectCallback(final String clientid, final Handler handler) {
        // The map is built before the check, but an empty client id or a null doctor id returns
        // without any request, so the handler receives neither a success nor a failure message.
        Long userId = DBManager.getInstance().syncGetUserModel().getDoctorid();
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_type", "d");
        map.put("userid", DBManager.getInstance().syncGetUserModel().getDoctorid());
        map.put("client_id", clientid);
        if (TextUtils.isEmpty(clientid) || userId == null) {
            return;
        }
        RequestBody params = createParams(map, "00090001");
        Observable<HttpResult<Object>> observable = HttpClient.getSingleHolder().getHttpService().uploadData(params);
        request(observable, new OnModelChangeListener() {
            @Override
            public void modelSucc() {
                try {
                    // A failure to post to the handler is swallowed, so the registration result is
                    // simply not reported.
                    Message message = Message.obtain();
                    message.what = ChatService.TYPE_HANDLER_SUCC;
                    handler.sendMessage(message);
                } catch (Exception e) {
                }
            }

            @SuppressLint("CheckResult")
            @Override
            public void modelFail() {
                try {
                    Message message = Message.obtain();
                    message.what = ChatService.TYPE_HANDLER_FAIL;
                    handler.sendMessage(message);
                    // The retry reuses the same client id and handler and runs when RxJava's timer
                    // fires. Each failure schedules one more attempt, so retries continue until
                    // one succeeds.
                    Observable
                            .timer(5000, TimeUnit.MILLISECONDS)
                            .subscribe(aLong -> connectCallback(clientid, handler));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 获取离线消息
     */
    public void loadOldMsg() {
        User user = DBManager.getInstance().syncGetUserModel();
        Map<String, Object> map = new HashMap<>();

        map.put("userid", user.getDoctorid());
        // The newest send time in the database is sent together with the user id as send_datetime.
        map.put("send_datetime", DBManager.getInstance().getChatNewTime());
        RequestBody params = createParams(map, "00090006");
        Observable<HttpResult<List<Chat>>> observable = HttpClient.getSingleHolder().getHttpService().messageList(params);

        request(observable, new OnModelAcceptChangeListener<List<Chat>>() {

            @Override
            public void modelFail() {
                super.modelFail();
            }

            @Override
            public void modelComplete() {
                super.modelComplete();
            }

            @Override
            public void modelSucc(List<Chat> result, String resultCode) {
                // A null or empty result returns early and leaves the saved time mark unchanged.
                if (result == null || result.isEmpty()) {
                    return;
                }

                for (Chat chat : result) {
                    // Each message is inserted under its receiver id.
                    DBManager.getInstance().insertChat(chat,chat.getReceiveid());
                }
                // The mark is taken from the last element in list order, so it is the newest time
                // only when the server returns messages oldest first.
                SharedPerferenceManager.getInstance().saveNewMsgTime(result.get(result.size() - 1).getSend_datetime());
            }
        });

    }
}
