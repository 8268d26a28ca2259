/*
 * Drives the program's HttpService end to end against a test server started fresh for each test,
 * the way presenters do. Parameters go through createParams with an op code, the Observable goes
 * to BasePresenter.request, and the listener's callbacks are captured in a Result that the test
 * waits on until modelComplete. The helpers build on each other in order: login needs a registered
 * account, and patient calls need the logged-in doctor's id. The last test also opens a WebSocket
 * to check that a sent chat message is pushed to a bound client.
 */
package com.jalvaza.hdoctor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean;
import com.jalvaza.hdoctor.bean.regist.RegistBean;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import lib.quasar.base.frame.BasePresenter;
import lib.quasar.base.frame.OnModelAcceptChangeListener;
import lib.quasar.base.http.HttpResult;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.table.Chat;
import lib.quasar.db.table.PatientInfoBean;
import lib.quasar.db.table.User;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The program's HttpService through HttpClient, createParams and BaseClient, as the presenters
 * call it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpServiceTest {

    /**
     * An empty subclass, used only to reach BasePresenter's request, createParams, date and
     * doctor-id helpers.
     */
    private final BasePresenter presenter = new BasePresenter() {
    };
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What a listener received: the data and the result code. */
    private static class Result<T> {
        T data;
        String code;
        /**
         * Set only by modelComplete; data and code stay null when modelSucc is never called.
         */
        boolean done;
    }

    /**
     * Blocks through TestServer.await until modelComplete sets done. The refused-login test
     * expects modelSucc to have delivered the result code even when data is null.
     */
    private <T> Result<T> call(Observable<HttpResult<T>> observable) throws InterruptedException {
        Result<T> result = new Result<>();
        presenter.request(observable, new OnModelAcceptChangeListener<T>() {
            @Override
            public void modelSucc(T t, String resultCode) {
                result.data = t;
                result.code = resultCode;
            }

            @Override
            public void modelComplete() {
                result.done = true;
            }
        });
        TestServer.await(() -> result.done);
        return result;
    }

    private Result<User> login(String account, String password) throws InterruptedException {
        Map<String, Object> params = new HashMap<>();
        params.put("passwd", password);
        params.put("userid", account);
        params.put("user_type", "1");
        return call(HttpClient.getSingleHolder().getHttpService().login(presenter.createParams(params, "00010003")));
    }

    private String register(String phone, String password) throws InterruptedException {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("passwd", password);
        params.put("user_type", "1");
        Result<RegistBean> result = call(HttpClient.getSingleHolder().getHttpService().regist(presenter.createParams(params, "00010001")));
        // If the server returns no registration data, result.data is null and this line throws.
        return result.data.getUserid();
    }

    @Test
    public void registerThenLogIn() throws Exception {
        String userid = register("13800000001", "abc123");

        Result<User> result = login("13800000001", "abc123");
        // The userid handed back on registration must equal the doctor id the login returns; both
        // are compared as strings.
        assertEquals(userid, String.valueOf(result.data.getDoctorid()));
        assertEquals("13800000001", result.data.getPhone());
    }

    @Test
    public void loginIsRefusedForAWrongPasswordAndAnUnknownAccount() throws Exception {
        register("13800000002", "abc123");

        Result<User> wrong = login("13800000002", "abc124");
        assertNull(wrong.data);
        // A known account with a wrong password and an unknown account each get no user, and each
        // has its own result code.
        assertEquals("00010004", wrong.code);

        Result<User> unknown = login("13900000000", "abc123");
        assertNull(unknown.data);
        assertEquals("00010003", unknown.code);
    }

    /** A logged-in doctor adds a patient; returns the doctor's list of patients. */
    private List<PatientInfoBean> addPatient(String doctorPhone, String patientPhone) throws InterruptedException {
        // The order matters: the doctor is registered, logged in and stored as the app's user
        // before getDoctorId is read for the upload and the list.
        register(doctorPhone, "abc123");
        DBManager.getInstance().updataUserModel(login(doctorPhone, "abc123").data);

        Map<String, Object> info = new HashMap<>();
        info.put("real_name", "李华");
        info.put("sex", "1");
        info.put("phone", patientPhone);
        Map<String, Object> params = new HashMap<>();
        params.put("patient_name", "李华");
        params.put("doctorid", presenter.getDoctorId());
        params.put("patient_info", info);
        params.put("operation_info", new HashMap<>());
        call(HttpClient.getSingleHolder().getHttpService().patientDetailUpload(presenter.createParams(params, "00010034")));

        Map<String, Object> list = new HashMap<>();
        list.put("doctorid", presenter.getDoctorId());
        // Returns that doctor's list. Callers take the first entry as the patient just added,
        // which holds for a fresh doctor with one patient.
        return call(HttpClient.getSingleHolder().getHttpService().patientMinedList(presenter.createParams(list, "00010010"))).data;
    }

    @Test
    public void addAPatientThenListIt() throws Exception {
        List<PatientInfoBean> mine = addPatient("13800000003", "13700000003");
        assertEquals(1, mine.size());
        assertEquals("李华", mine.get(0).getReal_name());
    }

    @Test
    public void uploadAPhotoThenFetchItByItsUrl() throws Exception {
        File photo = File.createTempFile("case", ".jpg");
        // Eight arbitrary bytes. The download is compared through Arrays.toString, so any
        // difference in length or content fails with a readable message.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9};
        Files.write(photo.toPath(), bytes);

        Map<String, Object> params = new HashMap<>();
        params.put("inspectiondate", presenter.getDate());
        Map<String, RequestBody> files = new HashMap<>();
        // The key closes the part name's quotes and adds a filename parameter, so the part is sent
        // as a file named after the temp file.
        files.put("file0\"; filename=\"" + photo.getName() + "\"", RequestBody.create(MediaType.parse("multipart/form-data"), photo));
        Result<List<AlbumPhotoBean>> result = call(HttpClient.getSingleHolder().getHttpService().uploadPhoto(presenter.createParams(params, "00040012"), files));

        // The upload answers with a list of photos. The first one's url is fetched with a plain
        // OkHttp client and must return the same bytes.
        String url = result.data.get(0).getUrl();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(Arrays.toString(bytes), Arrays.toString(response.body().bytes()));
        }
    }

    @Test
    public void aChatMessageIsPushedToABoundClient() throws Exception {
        long patientId = addPatient("13800000004", "13700000004").get(0).getPatientid();

        // The patient's side: a socket that the stand-in greets with its client id
        LinkedBlockingQueue<String> frames = new LinkedBlockingQueue<>();
        WebSocket socket = new OkHttpClient().newWebSocket(new Request.Builder().url(server.webSocketUrl()).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                // Frames arrive on OkHttp's thread; the blocking queue hands them to the test
                // thread in order.
                frames.add(text);
            }
        });
        String init = frames.poll(5, TimeUnit.SECONDS);
        // Pulls the client_id value out of the greeting. If the pattern does not match, replaceAll
        // leaves the whole frame. If no frame came within five seconds, init is null and this line
        // throws.
        String clientId = init.replaceAll(".*\"client_id\":\"([^\"]+)\".*", "$1");

        Map<String, Object> bind = new HashMap<>();
        bind.put("user_type", "p");
        bind.put("userid", patientId);
        bind.put("client_id", clientId);
        // The bind goes through the chat library's own HttpClient, not the app's, and ties the
        // socket's client id to the patient as user type "p".
        call(lib.quasar.chat.api.HttpClient.getSingleHolder().getHttpService().uploadData(presenter.createParams(bind, "00090001")));

        Chat chat = new Chat();
        chat.setMessage("今天复查结果正常");
        chat.setMessage_type("text");
        chat.setSendid(Long.valueOf(presenter.getDoctorId()));
        chat.setReceiveid(patientId);
        chat.setSend_datetime(presenter.getSecond());
        Map<String, Object> params = new HashMap<>();
        params.put("sendtotype", "p");
        params.put("sendertype", "d");
        params.put("sendto", patientId);
        params.put("sendid", presenter.getDoctorId());
        params.put("datas", chat);
        // Sent from the doctor as "d" to the patient as "p"; the answer must hold the stored
        // message with an id.
        Result<Chat> sent = call(HttpClient.getSingleHolder().getHttpService().sendMsg(presenter.createParams(params, "00090002")));
        assertNotNull(sent.data.getId());

        // After the bind, the next frame on the socket is expected to be the pushed message
        // carrying its text.
        String pushed = frames.poll(5, TimeUnit.SECONDS);
        assertNotNull(pushed);
        assertEquals(true, pushed.contains("今天复查结果正常"));
        // 1000 is the WebSocket normal-closure code.
        socket.close(1000, null);
    }
}
