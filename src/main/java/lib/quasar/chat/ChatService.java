/*
 * Keeps a WebSocket to the chat server alive inside an Android service and turns incoming text
 * frames into a stored client id or a broadcast. Bound clients send Message codes through the
 * Messenger, and the handler runs them on its own HandlerThread: TYPE_SUCC opens the socket,
 * TYPE_RETRY waits two seconds and reopens it, and TYPE_UNBIND cancels the client's calls and
 * stops the player. When the server sends its init frame, the client id is saved and passed to
 * ChatServicePresent, which reports back on the same handler. Socket failures other than two exact
 * exception strings post TYPE_RETRY, so the handler thread drives all reconnects.
 */
package lib.quasar.chat;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;
import android.util.Log;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.TimeUnit;

import lib.quasar.context.BaseApp;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.manager.SharedPerferenceManager;
import lib.quasar.db.table.Chat;
import lib.quasar.db.table.User;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public final class ChatService extends Service {

    /**
     * Used as the broadcast action for each received chat message, so receivers must register for
     * this exact string.
     */
    public static final String INTENT_NAME = "com.jalvaza.hdoctor/lib.quasar.chat.ChatService";
    public static final String MAIN_NAME = "com.jalvaza.hdoctor.module.basic_main.MainActivity";
    public static final int FOREGROUND_NOTIFICATION_ID = 1001;
    /**
     * Extra key under which the received Chat is placed on the broadcast intent.
     */
    public static final String MESSAGE_MODEL = "message_model";
    /**
     * Codes read from Message.what by the handler: 1000 connects, 1003 and 1004 only log the
     * registration result from ChatServicePresent, 1005 reconnects after a pause, and 1007 closes.
     */
    public static final int TYPE_SUCC = 1000;
    public static final int TYPE_HANDLER_SUCC = 1003;
    public static final int TYPE_HANDLER_FAIL = 1004;
    public static final int TYPE_RETRY = 1005;
    public static final int TYPE_UNBIND = 1007;

    private MediaPlayer mMediaPlayer;

    /**
     * Each timeout is five seconds and OkHttp's own retry is off, so a dropped or refused
     * connection surfaces in onFailure, which then decides whether to reconnect.
     */
    private final OkHttpClient socketClient = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .writeTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .build();


    private final Request socketRequest = new Request
            .Builder()
            .url(SharedPerferenceManager.getInstance().getServerUrl().replaceFirst("^http", "ws"))
            .build();


    private WebSocket webSocket = null;

    private ChatServicePresent chatServicePresent = new ChatServicePresent();

    private Handler handler;
    private final Messenger mRemoteMessenger;
    /**
     * Started in the constructor before the Handler is built, because the Handler needs this
     * thread's Looper; client messages and the retry sleep run here, off the main thread.
     */
    private final HandlerThread mHandlerThread = new HandlerThread("HandlerThread");


    public ChatService() {
        mHandlerThread.start();
        handler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case TYPE_SUCC:
                        Log.e("WebSocketService", "onHandler[连接成功] ==> " + "threadName[" + Thread.currentThread().getName() + "]");
                        socketConnect();
                        break;
                    case TYPE_HANDLER_SUCC:
                        Log.e("WebSocketService", "onHandler[握手成功] ==> " + "threadName[" + Thread.currentThread().getName() + "]");
                        break;
                    case TYPE_HANDLER_FAIL:
                        Log.e("WebSocketService", "onHandler[握手失败] ==> " + "threadName[" + Thread.currentThread().getName() + "]" + ", 用户主动重新握手");
                        break;
                    case TYPE_RETRY:

                        // The sleep blocks this thread, so any message queued meanwhile, including
                        // TYPE_UNBIND, waits until the reconnect has been issued.
                        SystemClock.sleep(2000);
                        socketConnect();
                        Log.e("WebSocketService", "onHandler[请求重连] ==> " + "threadName[" + Thread.currentThread().getName() + "]" + ", 500ms后发送重新连接消息");

                        break;
                    case TYPE_UNBIND:
                        closeSocket();
                        break;
                }
            }
        };
        // onBind hands out this Messenger's binder, so every message a bound client sends arrives
        // at the handler above.
        mRemoteMessenger = new Messenger(handler);
    }

    @Override
    public void onCreate() {
        Log.e("ChatService", "onCreate ==>");

        // Loops a raw resource named silent. It starts only in onStartCommand, so a service that
        // is only bound never plays it.
        mMediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.silent);
        mMediaPlayer.setLooping(true);

        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e("ChatService", "onBind ==>");

        return mRemoteMessenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("ChatService", "onStartCommand ==>");
        new Thread(this::startPlayMusic).start();
        return super.onStartCommand(intent, flags, startId);
    }

    private void startPlayMusic() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    private void stopPlayMusic() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.e("ChatService", "onStart ==>");
        super.onStart(intent, startId);
    }

    @Override
    public void onRebind(Intent intent) {
        Log.e("ChatService", "onRebind ==>");
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e("ChatService", "onUnbind ==>");
        return super.onUnbind(intent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.e("ChatService", "onTaskRemoved ==>");
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        Log.e("ChatService", "onDestroy ==>");
        // Pending messages, such as a queued retry, are dropped before the socket is cancelled,
        // and the thread is quit last so no queued work runs after teardown.
        handler.removeCallbacksAndMessages(null);
        if (webSocket != null) {
            webSocket.cancel();
            webSocket = null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mHandlerThread.quit();
        super.onDestroy();
    }

    /**
     * 建立 socket 的连接
     */
    private void socketConnect() {
        // The previous socket is cancelled first, so this service holds at most one live
        // connection from its own calls.
        if (webSocket != null) {
            webSocket.cancel();
        }
        webSocket = socketClient.newWebSocket(socketRequest, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                Log.e("WebSocketService", "onOpen ==>");
            }

            @Override
            public void onMessage(WebSocket webSocket, String message) {

                Log.e("WebSocketService", "onMessage ==> " + "message = " + message);
                // Empty frames are ignored before parsing.
                if (message.isEmpty()) {
                    return;
                }
                // Parse errors, database errors and broadcast errors are caught here and only
                // logged, so one bad frame does not stop later frames from being handled.
                try {
                    Gson gson = new Gson();
                    ChatModel socketBean = gson.fromJson(message, ChatModel.class);
                    // An init frame carries the server-assigned client id. It is stored on the
                    // user and then registered through ChatServicePresent, which posts
                    // TYPE_HANDLER_SUCC or TYPE_HANDLER_FAIL back to the handler.
                    if (socketBean.isInit()) {
                        String client_id = socketBean.getClient_id();
                        DBManager.getInstance().updataUserClientId(client_id);

                        Log.e("WebSocketService", "onMessage[握手消息] ==> " + "threadName[" + Thread.currentThread().getName() + "]" + ",  message = " + message);

                        chatServicePresent.connectCallback(client_id, handler);
                    } else {
                        // Any other frame must carry a Chat in datas. A frame without one is
                        // dropped; a frame with one is broadcast under INTENT_NAME with the Chat
                        // stored under MESSAGE_MODEL.
                        Chat messageModel = socketBean.getDatas();
                        if (messageModel == null) {
                            return;
                        }

                        Log.d("ChatServiceTAG", "医生端 onMessage   messageModel  ==>  " + messageModel.toString());
                        Intent intent = new Intent(INTENT_NAME);
                        intent.putExtra(MESSAGE_MODEL, messageModel);
                        ChatService.this.sendBroadcast(intent);
                    }


                } catch (Exception e) {
                    Log.e("WebSocketService", "onMessage[发送消息] ==> " + "发生异常");
                    Log.e("WebSocketService", e.getMessage(), e);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                Log.e("WebSocketService", "onMessage ==> " + "bytes = " + bytes);

            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                Log.e("WebSocketService", "onClosing ==> " + "code =" + code + ",  reason = " + reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                Log.e("WebSocketService", "onClosed ==> " + "code =" + code + ",  reason = " + reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {

                Log.e("WebSocketService", "onFailure ==> " + "code =" + "onFailure" + "  " + t.getMessage());
                Log.e("TWEB", "onFailure ==> " + "code =" + t.toString());
                String throwStr = t.toString();
                // Matching uses the whole toString, so only a bare EOFException or exactly "Socket
                // closed" ends without a reconnect; an EOFException with a message falls through.
                // Any other failure, such as a connect timeout, posts TYPE_RETRY. That retry
                // sleeps 2 s and connects again, so while the server is unreachable attempts
                // repeat roughly every 2 s plus the 5 s timeout, with no limit.
                if ("java.io.EOFException".equals(throwStr)) {
                    return;
                }

                if ("java.net.SocketException: Socket closed".equals(throwStr)) {
                    return;
                }
                Message message = Message.obtain();
                message.what = TYPE_RETRY;
                handler.sendMessage(message);

            }

        });

    }


    /**
     * True when the stored user's doctor id equals either the sender id or the receiver id of the
     * message.
     */
    private boolean msgIsMine(Chat messageModel) {
        User user = DBManager.getInstance().syncGetUserModel();
        if (messageModel.getSendid().equals(user.getDoctorid()) || messageModel.getReceiveid().equals(user.getDoctorid())) {
            return true;
        }
        return false;
    }

    /**
     * Scans every stored chat for the same id, so the cost grows with the chat table; a null list
     * counts as not seen.
     */
    private boolean msgIsOld(Chat messageModel) {
        List<Chat> chatList = DBManager.getInstance().getChatList();
        if (chatList == null) {
            return false;
        }
        for (Chat chatT : chatList) {
            if (messageModel.getId().equals(chatT.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks only the top activity of the most recent task against this app's package; an empty
     * task list gives false.
     */
    private boolean isAppRunning() {
        //获取Activity的管理者
        ActivityManager am = (ActivityManager) BaseApp.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        //取栈顶的任务，比较其包名
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        return (runningTasks.isEmpty() ? false : runningTasks.get(0).topActivity.getPackageName().equals(BaseApp.getContext().getPackageName()));
    }

    private void closeSocket() {
        // Cancels every call queued or running on this client's dispatcher and stops the looping
        // player; the webSocket field is left set until the next connect or onDestroy.
        socketClient.dispatcher().cancelAll();
        stopPlayMusic();
    }
}
