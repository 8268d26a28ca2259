// Tests of the stand-in for the program's server (not the real one), driven the way the app's Retrofit calls are.
package com.jalvaza.hdoctor.stub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StubServerTest {

    private final OkHttpClient client = new OkHttpClient();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registerThenLogIn() throws Exception {
        JsonObject regist = post("00010001", json("phone", "13800000001", "passwd", "secret1", "user_type", "1"));
        assertTrue(regist.get("succ").getAsBoolean());
        String userid = regist.getAsJsonObject("msgDatas").get("userid").getAsString();

        JsonObject login = post("00010003", json("userid", "13800000001", "passwd", "secret1", "user_type", "1"));
        JsonObject user = login.getAsJsonObject("msgDatas");
        assertEquals(userid, user.get("doctorid").getAsString());
        assertEquals("13800000001", user.get("phone").getAsString());
        assertFalse(user.has("passwd"));
        assertEquals(Long.parseLong(userid), server.doctorByPhone("13800000001").get("doctorid").getAsLong());

        JsonObject byId = post("00010003", json("userid", userid, "passwd", "secret1", "user_type", "1"));
        assertEquals(userid, byId.getAsJsonObject("msgDatas").get("doctorid").getAsString());
    }

    @Test
    public void refusesUnknownAccountWrongPasswordAndSecondRegistration() throws Exception {
        post("00010001", json("phone", "13800000002", "passwd", "secret2", "user_type", "1"));

        JsonObject wrong = post("00010003", json("userid", "13800000002", "passwd", "nope", "user_type", "1"));
        assertTrue(wrong.get("succ").getAsBoolean());
        assertEquals("00010004", wrong.get("msgCode").getAsString());
        assertTrue(wrong.get("msgDatas").isJsonNull());

        JsonObject unknown = post("00010003", json("userid", "13899999999", "passwd", "secret2", "user_type", "1"));
        assertEquals("00010003", unknown.get("msgCode").getAsString());
        assertTrue(unknown.get("msgDatas").isJsonNull());

        JsonObject again = post("00010001", json("phone", "13800000002", "passwd", "other", "user_type", "1"));
        assertFalse(again.get("succ").getAsBoolean());
        assertFalse(again.get("msg").getAsString().isEmpty());
    }

    @Test
    public void addedPatientIsListed() throws Exception {
        long doctorId = registerAndLogIn("13800000003");
        JsonObject add = post("00010034", addPatient(doctorId, "张三", "13900000003"));
        assertTrue(add.get("succ").getAsBoolean());
        assertEquals("00010034", add.get("msgCode").getAsString());

        JsonArray mine = post("00010010", json("doctorid", doctorId)).getAsJsonArray("msgDatas");
        assertEquals(1, mine.size());
        JsonObject patient = mine.get(0).getAsJsonObject();
        assertEquals("张三", patient.get("real_name").getAsString());
        assertEquals(2, patient.get("relation_type").getAsInt());
        assertEquals(1, patient.get("sex").getAsInt());

        JsonObject duplicate = post("00010034", addPatient(doctorId, "李四", "13900000003"));
        assertEquals("00010035", duplicate.get("msgCode").getAsString());
        assertTrue(duplicate.get("msgDatas").isJsonNull());
    }

    @Test
    public void uploadedPhotoIsServedBack() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        byte[] bytes = png.toByteArray();

        JsonObject reply = send("00040012", json("inspectiondate", "2024-05-06 10:00:00"), "x.png", bytes);
        JsonObject photo = reply.getAsJsonArray("msgDatas").get(0).getAsJsonObject();
        String url = server.baseUrl() + "files/" + photo.get("picture").getAsString();
        assertEquals("x.png", photo.get("local_name").getAsString());
        assertEquals(3, photo.get("width").getAsInt());
        assertEquals(2, photo.get("height").getAsInt());

        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            assertEquals("image/png", response.header("Content-Type"));
            assertArrayEquals(bytes, response.body().bytes());
        }
    }

    @Test
    public void messageToBoundReceiverIsPushed() throws Exception {
        long doctorId = registerAndLogIn("13800000004");
        post("00010034", addPatient(doctorId, "王五", "13900000004"));
        long patientId = post("00010010", json("doctorid", doctorId)).getAsJsonArray("msgDatas")
                .get(0).getAsJsonObject().get("patientid").getAsLong();

        BlockingQueue<String> frames = new LinkedBlockingQueue<>();
        WebSocket socket = client.newWebSocket(new Request.Builder().url(server.webSocketUrl()).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                frames.add(text);
            }
        });
        JsonObject init = JsonParser.parseString(frames.poll(5, TimeUnit.SECONDS)).getAsJsonObject();
        assertEquals("init", init.get("type").getAsString());
        String clientId = init.get("client_id").getAsString();
        JsonObject bind = post("00090001", json("user_type", "p", "userid", patientId, "client_id", clientId));
        assertTrue(bind.get("succ").getAsBoolean());

        JsonObject chat = json("message_type", "message", "message", "你好", "json_message_content", "你好", "status", 0,
                "send_type", 0, "sendid", doctorId, "send_name", "", "receiveid", patientId, "receive_name", "王五",
                "send_datetime", "2024-05-06 10:00:00", "read_datetime", "2024-05-06 10:00:00");
        JsonObject sent = post("00090002", json("sendtotype", "p", "sendertype", "d", "sendto", String.valueOf(patientId),
                "sendid", doctorId, "client_id", "", "datas", chat)).getAsJsonObject("msgDatas");
        assertNotNull(sent.get("id"));

        JsonObject say = JsonParser.parseString(frames.poll(5, TimeUnit.SECONDS)).getAsJsonObject();
        assertEquals("say", say.get("type").getAsString());
        JsonObject pushed = say.getAsJsonObject("datas");
        assertEquals("你好", pushed.get("message").getAsString());
        assertEquals(sent.get("id").getAsLong(), pushed.get("id").getAsLong());
        assertEquals(1, pushed.get("send_type").getAsInt());
        assertEquals(1, server.chats().size());

        JsonArray page = post("00090022", json("userid", doctorId, "other", patientId, "user_type", "1", "op", "lt"))
                .getAsJsonArray("msgDatas");
        assertEquals(sent.get("id").getAsLong(), page.get(0).getAsJsonObject().get("id").getAsLong());
        socket.close(1000, "done");
    }

    private long registerAndLogIn(String phone) throws Exception {
        post("00010001", json("phone", phone, "passwd", "pw1234", "user_type", "1"));
        return post("00010003", json("userid", phone, "passwd", "pw1234", "user_type", "1"))
                .getAsJsonObject("msgDatas").get("doctorid").getAsLong();
    }

    private static JsonObject addPatient(long doctorId, String name, String phone) {
        return json("patient_name", name, "doctorid", doctorId, "doctor_name", "",
                "patient_info", json("real_name", name, "sex", "1", "birthday", "1980-01-02", "phone", phone, "provinceid", 0),
                "operation_info", json("operation_date", "2020-03-04 00:00:00", "hospitalid", "7", "hospital_name", "医院"));
    }

    private JsonObject post(String op, JsonObject datas) throws Exception {
        return send(op, datas, null, null);
    }

    /** Posts like the app's Retrofit interface: part "datas" plus an optional part file0 with a filename. */
    private JsonObject send(String op, JsonObject datas, String filename, byte[] file) throws Exception {
        JsonObject envelope = json("dataType", op, "platform", "1", "datas", datas);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addPart(Headers.of("Content-Disposition", "form-data; name=\"datas\"", "Content-Transfer-Encoding", "binary"),
                        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), envelope.toString()));
        if (file != null) {
            body.addPart(Headers.of("Content-Disposition", "form-data; name=\"file0\"; filename=\"" + filename + "\"",
                    "Content-Transfer-Encoding", "binary"), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        Request request = new Request.Builder().url(server.baseUrl() + "quasar/yizhi/api").post(body.build()).build();
        try (Response response = client.newCall(request).execute()) {
            assertEquals(200, response.code());
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private static JsonObject json(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof JsonObject) o.add((String) pairs[i], (JsonObject) value);
            else if (value instanceof Number) o.addProperty((String) pairs[i], (Number) value);
            else o.addProperty((String) pairs[i], String.valueOf(value));
        }
        return o;
    }
}
