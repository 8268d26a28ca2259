package com.jalvaza.hdoctor.module;

import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.jalvaza.hdoctor.TestDoctor;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.api.HttpClient;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.chat.ChatService;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.table.Chat;
import lib.quasar.db.table.PatientInfoBean;
import lib.quasar.db.table.User;

/**
 * Test support for the screen tests: a registered, logged-in doctor, a patient's message sent
 * from the patient's side, and taps on the drawn toolbar.
 */
public final class Screens {

    private static final BasePresenter PRESENTER = new BasePresenter() {
    };

    private Screens() {
    }

    /** Registers a doctor on the stand-in and stores it as the logged-in user; returns its id. */
    public static long loggedInDoctor(String phone) {
        long doctorId = TestDoctor.regist(phone, "abc123");
        User doctor = new User();
        doctor.setDoctorid(doctorId);
        doctor.setPhone(phone);
        doctor.setReal_name("王医生");
        DBManager.getInstance().updataUserModel(doctor);
        // The local database outlives a test: drop conversation rows (drafts) of earlier ones
        DBManager.getInstance().clearMessage();
        return doctorId;
    }

    /** The doctor's patients as the stand-in keeps them (op 00010010, as the patients tab asks). */
    public static List<PatientInfoBean> myPatients(long doctorId) {
        Map<String, Object> map = new HashMap<>();
        map.put("doctorid", doctorId);
        return HttpClient.getSingleHolder().getHttpService()
                .patientMinedList(PRESENTER.createParams(map, "00010010")).blockingFirst().getMsgDatas();
    }

    /** The patient writes to the doctor (op 00090002 from the patient's side); the stand-in pushes it to the doctor's chat socket. */
    public static void patientSays(long patientId, long doctorId, String text) {
        Chat chat = new Chat();
        chat.setMessage(text);
        send("p", patientId, "d", doctorId, chat);
    }

    /** The doctor sends the patient a message of the given type and content, as the other screens do. */
    public static void doctorSends(long patientId, long doctorId, String type, String content) {
        Chat chat = new Chat();
        chat.setMessage("");
        chat.setMessage_type(type);
        chat.setJson_message_content(content);
        send("d", doctorId, "p", patientId, chat);
    }

    private static void send(String senderType, long senderId, String receiverType, long receiverId, Chat chat) {
        Map<String, Object> send = new HashMap<>();
        send.put("sendertype", senderType);
        send.put("sendid", senderId);
        send.put("sendtotype", receiverType);
        send.put("sendto", receiverId);
        send.put("datas", chat);
        HttpClient.getSingleHolder().getHttpService().sendMsg(PRESENTER.createParams(send, "00090002")).blockingFirst();
    }

    /**
     * Starts the chat service and tells it to connect, as the main screen does, and waits for the
     * socket's handshake; stop it with {@link #disconnectChat}.
     */
    public static ServiceController<ChatService> connectChat() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ServiceController<ChatService> service = Robolectric.buildService(ChatService.class).create().startCommand(0, 1);
        new Messenger(service.get().onBind(new Intent())).send(Message.obtain(null, ChatService.TYPE_SUCC));
        TestServer.await(() -> ShadowLog.getLogsForTag("WebSocketService").stream()
                .anyMatch(log -> log.msg.startsWith("onHandler[握手成功]")));
        return service;
    }

    public static void disconnectChat(ServiceController<ChatService> service) throws Exception {
        new Messenger(service.get().onBind(new Intent())).send(Message.obtain(null, ChatService.TYPE_UNBIND));
    }

    /** A view with this id in the most recently added window (a popup's, a dialog's). */
    public static View inLatestWindow(int id) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View view = windows.getRootView(names[i]).findViewById(id);
            if (view != null) return view;
        }
        return null;
    }

    /** A press and release at x on a drawn toolbar (TextToolbar): its right edge is menu 1. */
    public static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps menu 1 (the right-most text) of a drawn toolbar: its right edge. */
    public static void tapMenu(View toolbar) {
        tap(toolbar, toolbar.getWidth());
    }
}
