/*
 * Robolectric test of ChatService against the stub server. It registers a doctor over the HTTP
 * API, stores the doctor id as the current user, and has the stub create a patient for that
 * doctor. It then starts the service, sends TYPE_SUCC through its Messenger, and waits for a
 * handshake log line and for a client id saved on the user. A message the patient sends over HTTP
 * must come back as an INTENT_NAME broadcast. That broadcast carries a Chat whose text, sender,
 * receiver and sender name all match.
 */
package lib.quasar.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;

import org.robolectric.RuntimeEnvironment;

import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.api.HttpClient;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashMap;
import java.util.Map;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.table.Chat;
import lib.quasar.db.table.User;

/**
 * The chat service of a logged-in doctor connects to the server's socket, binds its client id,
 * and re-broadcasts a message that a patient sends to the doctor.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {

    /**
     * Empty subclass used only for createParams, which turns a map and a message code into request
     * params.
     */
    private final BasePresenter presenter = new BasePresenter() {
    };
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    /**
     * Assigned only once the service is built, so tearDown can tell whether there is anything to
     * unbind.
     */
    private ServiceController<ChatService> service;

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            // Sends TYPE_UNBIND through a fresh Messenger before the stub stops.
            new Messenger(service.get().onBind(new Intent())).send(Message.obtain(null, ChatService.TYPE_UNBIND));
        }
        server.stop();
    }

    @Test
    public void aPatientsMessageIsBroadcastToTheApp() throws Exception {
        server = TestServer.start();
        Map<String, Object> regist = new HashMap<>();
        regist.put("phone", "13800000011");
        regist.put("passwd", "abc123");
        regist.put("user_type", "1");
        // Registers a doctor with code 00010001 and blocks for the reply; the reply's userid
        // string is parsed into the doctor id.
        long doctorId = Long.parseLong(HttpClient.getSingleHolder().getHttpService()
                .regist(presenter.createParams(regist, "00010001")).blockingFirst().getMsgDatas().getUserid());
        User doctor = new User();
        doctor.setDoctorid(doctorId);
        // The doctor id is stored as the current user before the service starts, and the client id
        // later lands on this same record.
        DBManager.getInstance().updataUserModel(doctor);
        // Has the stub create a patient linked to this doctor and returns that patient's id.
        long patientId = server.requestFollow(doctorId, "李华", "13700000011", "");

        // Started and told to connect, as the main screen does
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // startCommand with flags 0 and start id 1, as a plain start.
        service = Robolectric.buildService(ChatService.class).create().startCommand(0, 1);
        // TYPE_SUCC is the message that gets the service connecting.
        new Messenger(service.get().onBind(new Intent(app, ChatService.class))).send(Message.obtain(null, ChatService.TYPE_SUCC));
        // The socket works asynchronously, so the handshake is confirmed by the log line under the
        // service's tag.
        TestServer.await(() -> ShadowLog.getLogsForTag("WebSocketService").stream()
                .anyMatch(log -> log.msg.startsWith("onHandler[握手成功]")));
        // After the handshake, the user record holds the client id from the server, which on this
        // stub begins with c.
        assertTrue(DBManager.getInstance().syncGetUserModel().getClientid().startsWith("c"));

        // The patient writes to the doctor
        Chat chat = new Chat();
        chat.setMessage("医生您好，今天的化验单出来了");
        Map<String, Object> send = new HashMap<>();
        send.put("sendertype", "p");
        send.put("sendid", patientId);
        send.put("sendtotype", "d");
        send.put("sendto", doctorId);
        send.put("datas", chat);
        // Sent with code 00090002 and the patient as sender; blockingFirst waits only for the HTTP
        // reply, not for delivery.
        HttpClient.getSingleHolder().getHttpService().sendMsg(presenter.createParams(send, "00090002")).blockingFirst();

        // Delivery reaches the doctor over the socket, so the test waits for the broadcast to
        // appear.
        TestServer.await(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(intent -> ChatService.INTENT_NAME.equals(intent.getAction())));
        Intent broadcast = shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> ChatService.INTENT_NAME.equals(intent.getAction())).findFirst().get();
        // The Chat travels as a Serializable extra under MESSAGE_MODEL.
        Chat received = (Chat) broadcast.getSerializableExtra(ChatService.MESSAGE_MODEL);
        assertEquals("医生您好，今天的化验单出来了", received.getMessage());
        assertEquals(Long.valueOf(patientId), received.getSendid());
        assertEquals(Long.valueOf(doctorId), received.getReceiveid());
        // The sender name was never set on the sent Chat, so it comes from the patient the stub
        // created.
        assertEquals("李华", received.getSend_name());
    }
}
