package com.jalvaza.hdoctor;

import com.google.gson.Gson;
import com.jalvaza.hdoctor.api.HttpClient;
import com.jalvaza.hdoctor.api.HttpService;
import com.jalvaza.hdoctor.stub.StubServer;

import java.util.HashMap;
import java.util.Map;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.table.Chat;
import lib.quasar.db.table.User;

/**
 * Test support: doctors and patients put on the stand-in the way the other apps and screens do
 * (registration, the certification profile, the patient app's requests and records).
 */
public final class TestDoctor {

    public static final String NAME = "王明";

    private static final BasePresenter PRESENTER = new BasePresenter() {
    };

    private TestDoctor() {
    }

    private static HttpService http() {
        return HttpClient.getSingleHolder().getHttpService();
    }

    /** An account registered on the stand-in, as the registration screen makes it; returns the doctor id. */
    public static long regist(String phone, String password) {
        Map<String, Object> regist = new HashMap<>();
        regist.put("phone", phone);
        regist.put("passwd", password);
        regist.put("user_type", "1");
        return Long.parseLong(http().regist(PRESENTER.createParams(regist, "00010001")).blockingFirst().getMsgDatas().getUserid());
    }

    /** The doctor the stand-in answers a login with, or null for a wrong account or password. */
    public static User logIn(String account, String password) {
        Map<String, Object> login = new HashMap<>();
        login.put("userid", account);
        login.put("passwd", password);
        login.put("user_type", "1");
        return http().login(PRESENTER.createParams(login, "00010003")).blockingFirst().getMsgDatas();
    }

    /** A registered doctor who submitted a complete certification profile, awaiting the audit; returns the doctor id. */
    public static long register(String phone, String password) {
        long id = regist(phone, password);
        Map<String, Object> profile = new HashMap<>();
        profile.put("doctorid", id);
        profile.put("real_name", NAME);
        profile.put("sex", 1);
        profile.put("hospital_name", "第一人民医院");
        profile.put("office_name", "肝移植科");
        profile.put("position_name", "主任医师");
        profile.put("careercert_num", "110100200301");
        http().doctorDetail(PRESENTER.createParams(profile, "00010016")).blockingFirst();
        return id;
    }

    /** The stand-in's admin audits the doctor's certification: approved (status 1) or refused (2); returns the doctor id. */
    public static long audit(StubServer server, long doctorId, boolean approved) {
        server.audit(doctorId, approved);
        return doctorId;
    }

    /** The doctor stored as the logged-in user, as a login leaves it. */
    public static User storeLoggedIn(StubServer server, String phone) {
        User user = new Gson().fromJson(server.doctorByPhone(phone), User.class);
        DBManager.getInstance().updataUserModel(user);
        return user;
    }

    /** A patient bound to the doctor (request accepted); returns the patient id. */
    public static long boundPatient(StubServer server, long doctorId, String name, String phone) {
        long patientId = server.requestFollow(doctorId, name, phone, "");
        Map<String, Object> accept = new HashMap<>();
        accept.put("doctorid", doctorId);
        accept.put("patientid", patientId);
        accept.put("relation_type", 2);
        http().changePatientRelation(PRESENTER.createParams(accept, "00010006")).blockingFirst();
        return patientId;
    }

    /** The patient app records a day's heart rate, which leaves the patient awaiting diagnosis. */
    public static void submitRecord(long patientId, String date) {
        Map<String, Object> record = new HashMap<>();
        record.put("patientid", patientId);
        record.put("record_date", date);
        record.put("daily_itemname", "json_heartrate");
        Map<String, Object> heartRate = new HashMap<>();
        heartRate.put("value", "72");
        record.put("datas", new Object[]{heartRate});
        http().changePatientRelation(PRESENTER.createParams(record, "00030001")).blockingFirst();
    }

    /** The patient app sends the doctor a text message. */
    public static void patientWrites(long patientId, long doctorId, String text) {
        Chat chat = new Chat();
        chat.setMessage(text);
        Map<String, Object> send = new HashMap<>();
        send.put("sendertype", "p");
        send.put("sendid", patientId);
        send.put("sendtotype", "d");
        send.put("sendto", doctorId);
        send.put("datas", chat);
        http().sendMsg(PRESENTER.createParams(send, "00090002")).blockingFirst();
    }
}
