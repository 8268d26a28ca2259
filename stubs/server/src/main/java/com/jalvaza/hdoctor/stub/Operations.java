// Stand-in for the program's server (not the real one): every operation, dispatched on the 8-digit op code.
package com.jalvaza.hdoctor.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Answers the "datas" envelope {"dataType","platform","datas"} with {"succ","msg","msgCode","msgDatas"}.
 * Business failures the presenters check come back as succ=true with their code and null data;
 * anything else that cannot be done is a refusal (succ=false, the app toasts msg).
 */
final class Operations {

    interface Sockets {
        /** Binds the user key ("d:ID" / "p:ID") to an open socket; false if client_id is unknown. */
        boolean bind(String user, String clientId);

        void push(String user, JsonObject message);
    }

    static final class Upload {
        final String field;
        final String filename;
        final byte[] bytes;

        Upload(String field, String filename, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    private static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private static final int PAGE = 10;
    private static final Pattern DAY = Pattern.compile("^(\\d{4})-(\\d{1,2})-(\\d{1,2})");
    private static final Set<String> USER_INTS = new HashSet<>(Arrays.asList("sex", "officeid", "provinceid", "cityid", "regionid"));
    private static final Set<String> PATIENT_INTS = new HashSet<>(Arrays.asList("sex", "height", "provinceid", "cityid", "regionid", "diagnose"));
    private static final String[] DAILY_ITEMS = {"json_other", "json_heartrate", "json_bloodsugar", "json_urinevolume", "json_temperature", "json_bloodpressure"};

    private final Store store;
    private final Sockets sockets;
    /** Base URL of the request being answered, e.g. "http://127.0.0.1:PORT/". */
    private String base;

    Operations(Store store, Sockets sockets) {
        this.store = store;
        this.sockets = sockets;
        seed();
    }

    synchronized JsonObject handle(JsonObject envelope, List<Upload> uploads, String base) {
        this.base = base;
        String op = s(envelope, "dataType");
        JsonElement datas = envelope.get("datas");
        JsonObject d = datas != null && datas.isJsonObject() ? datas.getAsJsonObject() : new JsonObject();
        try {
            return dispatch(op, d, uploads);
        } catch (Refused e) {
            return refusal(e.getMessage());
        } catch (RuntimeException e) {
            return refusal(op + ": " + e);
        }
    }

    private JsonObject dispatch(String op, JsonObject d, List<Upload> uploads) {
        switch (op) {
            // accounts and profile
            case "00010001": return register(d);
            case "00010003": return login(d);
            case "00010011": return changePassword(d);
            case "00010012": return resetPassword(d);
            case "00010021": return changePhone(d);
            case "00010002": return detail(op, d);
            case "00010016": return profile(op, d);
            // patients and relations
            case "00010034": return addPatient(op, d);
            case "00010013": return patientEdit(op, d);
            case "00010006": return changeRelation(op, d);
            case "00010036": return followUp(op, d);
            case "00010008": return patientMap(op, d, true);
            case "00010009": return patientMap(op, d, false);
            case "00010010": return mineList(op, d);
            case "00010044": return movePatient(op, d);
            case "00010035": return userImages(op, d);
            case "00010038": return transplantSearch(op, d);
            // reminders, cases, operation details, clinic closures, feedback
            case "00010014": return addReminder(op, d);
            case "00010015": return lastReminder(op, d);
            case "00010037": return reminders(op, d);
            case "00010017": return caseList(op, d);
            case "00010018": return saveCase(op, d);
            case "00010033": return deleteCase(op, d);
            case "00010042": return ok(op, operationDetail(n(d, "patientid")));
            case "00010043": return saveOperationDetail(op, d);
            case "00010040": return closures(op, d);
            case "00010041": return saveClosure(op, d);
            case "00010020": return feedback(op, d);
            // daily records and events
            case "00030001": return saveDaily(op, d);
            case "00030002": return dailyLittle(op, d);
            case "00030003": return dailyAll(op, d);
            case "00030004": return ok(op, dailyBean(n(d, "patientid"), day(s(d, "record_date")), 0));
            case "00030006": return ok(op, dailyBean(n(d, "patientid"), day(s(d, "record_date")), -1));
            case "00030007": return ok(op, dailyBean(n(d, "patientid"), day(s(d, "record_date")), 1));
            case "00030005": return health(op, d);
            case "00030008": return dailyCalendar(op, d);
            // lab sheets, pictures, diagnoses and advice
            case "00040007": return saveInspection(op, d);
            case "00040008": return ok(op, inspectionBean(n(d, "patientid"), day(s(d, "inspection_date")), 0));
            case "00040002": return ok(op, inspectionBean(n(d, "patientid"), day(s(d, "inspection_date")), -1));
            case "00040003": return ok(op, inspectionBean(n(d, "patientid"), day(s(d, "inspection_date")), 1));
            case "00040004": return inspectionChart(op, d);
            case "00040005": return diagnose(op, d);
            case "00040006": return portfolio(op, d);
            case "00040009": return diagnosisList(op, d);
            case "00040010": return inspectionCalendar(op, d);
            case "00040012": return upload(op, uploads);
            case "00040014": return pictures(op, d, false);
            case "00040017": return pictures(op, d, true);
            case "00040023": return pictures(op, d, false);
            // prescriptions and drug data
            case "00050001": return savePrescription(op, d);
            case "00050002": return prescription(op, d);
            case "00050003": return prescriptionRecords(op, d);
            case "00050004": return oral(op, d);
            case "00050006": return doseCalendar(op, d);
            case "00100001": return ok(op, json("version_num", store.medicineVersion));
            case "00100002": return ok(op, array(store.medicines));
            case "00100005": return medicineUsers(op, d);
            case "00100007": return medicineLines(op, d);
            // chat
            case "00090001": return bind(op, d);
            case "00090002": return sendMessage(op, d);
            case "00090006": return offlineMessages(op, d);
            case "00090008": return recall(op, d);
            case "00090010": return version(op);
            case "00090022": return messageContent(op, d);
            case "00090023": return conversations(op, d);
            case "00090024": return searchMessages(op, d);
            case "00090025": return deleteMessage(op, d);
            case "00090026": return pin(op, d);
            case "00090027": return ok(op, json("top_status", pinned(me(d), other(d, "otherid")) ? 1 : 0));
            case "00090028": return unread(op, d);
            case "00090029": return markRead(op, d);
            case "00090030": return deleteConversation(op, d);
            default: throw new Refused("unknown dataType " + op);
        }
    }

    // ---------------------------------------------------------------- accounts and profile

    private JsonObject register(JsonObject d) {
        String phone = s(d, "phone");
        String passwd = s(d, "passwd");
        if (phone.isEmpty() || passwd.isEmpty()) throw new Refused("手机号和密码不能为空");
        if (store.doctorByPhone(phone) != null) throw new Refused("该手机号已注册");
        long id = store.nextDoctorId();
        store.doctors.put(id, newUser(id, phone));
        store.passwords.put(id, passwd);
        store.currentDoctor = id;
        return ok("00010001", json("userid", String.valueOf(id), "chatname", "", "chatpasswd", "", "icon", ""));
    }

    private JsonObject login(JsonObject d) {
        String account = s(d, "userid");
        JsonObject doctor = store.doctorByPhone(account);
        if (doctor == null && account.matches("\\d{1,18}")) doctor = store.doctors.get(Long.parseLong(account));
        if (doctor == null) return ok("00010003", null);
        long id = n(doctor, "doctorid");
        if (!store.passwords.get(id).equals(s(d, "passwd"))) return ok("00010004", null);
        store.currentDoctor = id;
        return ok("00010003", doctor.deepCopy());
    }

    private JsonObject changePassword(JsonObject d) {
        JsonObject doctor = store.doctorByPhone(s(d, "phone"));
        if (doctor == null) throw new Refused("账号不存在");
        long id = n(doctor, "doctorid");
        if (!store.passwords.get(id).equals(s(d, "oldpasswd"))) return ok("00010016", null);
        store.passwords.put(id, s(d, "passwd"));
        return ok("00010011", null);
    }

    private JsonObject resetPassword(JsonObject d) {
        JsonObject doctor = store.doctorByPhone(s(d, "phone"));
        if (doctor == null) throw new Refused("账号不存在");
        if (s(d, "passwd").isEmpty()) throw new Refused("密码不能为空");
        store.passwords.put(n(doctor, "doctorid"), s(d, "passwd"));
        return ok("00010014", null);
    }

    private JsonObject changePhone(JsonObject d) {
        JsonObject doctor = store.doctors.get(n(d, "userid"));
        if (doctor == null) return ok("00010022", null);
        long id = n(doctor, "doctorid");
        if (!store.passwords.get(id).equals(s(d, "passwd"))) return ok("00010023", null);
        JsonObject owner = store.doctorByPhone(s(d, "phone"));
        if (owner != null && owner != doctor) return ok("00010032", null);
        doctor.addProperty("phone", s(d, "phone"));
        return ok("00010021", null);
    }

    private JsonObject detail(String op, JsonObject d) {
        if (isPatientType(s(d, "user_type"))) {
            return ok(op, patientView(n(d, "userid"), store.currentDoctor));
        }
        long id = n(d, "userid");
        return ok(op, doctor(id == 0 ? store.currentDoctor : id).deepCopy());
    }

    private JsonObject profile(String op, JsonObject d) {
        long id = n(d, "doctorid");
        JsonObject doctor = doctor(id == 0 ? store.currentDoctor : id);
        merge(doctor, d, USER_INTS, "doctorid", "passwd", "status");
        // A submitted certification (a licence number) waits for the admin's audit (StubServer.audit) unless already approved
        if (n(doctor, "status") != 1 && !(s(d, "careercert_num") + s(d, "qualify") + s(d, "workcard")).isEmpty()) {
            doctor.addProperty("status", 0);
        }
        return ok(op, doctor.deepCopy());
    }

    /** Used by StubServer.audit: the admin approves (status 1) or refuses (2) the doctor's certification. */
    void audit(long doctorId, boolean approved) {
        doctor(doctorId).addProperty("status", approved ? 1 : 2);
    }

    // ---------------------------------------------------------------- patients and relations

    private JsonObject addPatient(String op, JsonObject d) {
        JsonObject info = obj(d, "patient_info");
        String phone = s(info, "phone");
        if (!phone.isEmpty() && patientByPhone(phone) != null) return ok("00010035", null);
        long doctorId = doctorId(d);
        doctor(doctorId);
        long id = store.nextPatientId();
        JsonObject patient = newPatient(id);
        merge(patient, info, PATIENT_INTS);
        if ("男".equals(s(info, "sex"))) patient.addProperty("sex", 1); // the add screen sends the word
        merge(patient, obj(d, "operation_info"), PATIENT_INTS);
        if (s(patient, "real_name").isEmpty()) patient.addProperty("real_name", s(d, "patient_name"));
        store.patients.put(id, patient);
        store.relations.put(doctorId + ":" + id, newRelation(doctorId, 2, ""));
        return ok(op, null);
    }

    /** Used by StubServer.requestFollow: a patient asks this doctor to follow them (relation_type 1). */
    long requestFollow(long doctorId, String realName, String phone, String message) {
        doctor(doctorId);
        JsonObject patient = patientByPhone(phone);
        long id;
        if (patient == null) {
            id = store.nextPatientId();
            patient = newPatient(id);
            patient.addProperty("real_name", realName);
            patient.addProperty("phone", phone);
            store.patients.put(id, patient);
        } else {
            id = n(patient, "patientid");
        }
        store.relations.put(doctorId + ":" + id, newRelation(doctorId, 1, message));
        return id;
    }

    private JsonObject patientEdit(String op, JsonObject d) {
        long id = n(d, "patientid");
        JsonObject patient = patient(id);
        if (d.has("remark") && !d.has("real_name")) {
            relation(doctorId(d), id).addProperty("remark", s(d, "remark"));
        } else {
            merge(patient, d, PATIENT_INTS, "patientid", "user_type");
        }
        return ok(op, null);
    }

    private JsonObject changeRelation(String op, JsonObject d) {
        long doctorId = doctorId(d);
        long patientId = n(d, "patientid");
        JsonObject relation = relation(doctorId, patientId);
        int type = (int) n(d, "relation_type");
        if (type == 0) {
            store.relations.remove(doctorId + ":" + patientId);
        } else {
            relation.addProperty("relation_type", type);
            if (d.has("relation_message")) relation.addProperty("relation_message", s(d, "relation_message"));
        }
        return ok(op, null);
    }

    private JsonObject followUp(String op, JsonObject d) {
        JsonObject relation = relation(doctorId(d), n(d, "patientid"));
        boolean stop = n(d, "status") == 1;
        relation.addProperty("relation_type", stop ? 30 : 2);
        relation.addProperty("relation_message", stop ? s(d, "json_fellowstop") : "");
        return ok(op, null);
    }

    /** 00010008 patients with an undiagnosed record; 00010009 patients whose records were all handled. */
    private JsonObject patientMap(String op, JsonObject d, boolean pending) {
        long doctorId = doctorId(d);
        JsonObject map = new JsonObject();
        for (Map.Entry<String, JsonObject> e : store.relations.entrySet()) {
            JsonObject relation = e.getValue();
            long type = n(relation, "relation_type");
            if (!e.getKey().startsWith(doctorId + ":") || (type != 2 && type != 30)) continue;
            boolean isPending = isPending(relation);
            if (pending ? isPending : !isPending && !s(relation, "handled").isEmpty()) {
                String patientId = e.getKey().substring(e.getKey().indexOf(':') + 1);
                map.add(patientId, patientView(Long.parseLong(patientId), doctorId));
            }
        }
        return ok(op, map);
    }

    private JsonObject mineList(String op, JsonObject d) {
        long doctorId = doctorId(d);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonObject> e : store.relations.entrySet()) {
            long type = n(e.getValue(), "relation_type");
            if (e.getKey().startsWith(doctorId + ":") && (type == 1 || type == 2 || type == 30)) {
                list.add(patientView(Long.parseLong(e.getKey().substring(e.getKey().indexOf(':') + 1)), doctorId));
            }
        }
        return ok(op, list);
    }

    private JsonObject movePatient(String op, JsonObject d) {
        JsonObject relation = relation(doctorId(d), n(d, "patientid"));
        handled(relation, max(s(relation, "record_date"), day(s(d, "record_date"))));
        return ok(op, null);
    }

    private JsonObject userImages(String op, JsonObject d) {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(d, "json_data")) {
            JsonObject request = e.getAsJsonObject();
            long id = request.has("id") ? n(request, "id") : n(request, "userid");
            JsonObject profile = profile(user(s(request, "type"), id));
            if (profile.size() == 0) continue;
            list.add(json("userid", id, "icon", s(profile, "icon"), "sex", n(profile, "sex")));
        }
        return ok(op, list);
    }

    private JsonObject transplantSearch(String op, JsonObject d) {
        long doctorId = doctorId(d);
        String from = day(s(d, "begin_date"));
        String to = day(s(d, "end_date"));
        String sex = s(d, "sex");
        String name = s(d, "patient_name");
        TreeMap<String, JsonArray> groups = new TreeMap<>(Collections.<String>reverseOrder());
        for (Map.Entry<String, JsonObject> e : store.relations.entrySet()) {
            long type = n(e.getValue(), "relation_type");
            if (!e.getKey().startsWith(doctorId + ":") || (type != 2 && type != 30)) continue;
            JsonObject p = store.patients.get(Long.parseLong(e.getKey().substring(e.getKey().indexOf(':') + 1)));
            String operated = day(s(p, "operation_date"));
            String birthday = day(s(p, "birthday"));
            if (!isDay(operated) || !between(operated, from, to)) continue;
            if (!sex.isEmpty() && !"2".equals(sex) && n(p, "sex") != n(d, "sex")) continue;
            if (!name.isEmpty() && !s(p, "real_name").contains(name)) continue;
            if (isDay(birthday)) {
                if (!between(birthday, day(s(d, "begin_birthday")), day(s(d, "end_birthday")))) continue;
                int ageAtOperation = Period.between(LocalDate.parse(birthday), LocalDate.parse(operated)).getYears();
                if (ageAtOperation < n(d, "begin_operationAge") || (d.has("end_operationAge") && ageAtOperation > n(d, "end_operationAge"))) continue;
            }
            String age = age(birthday);
            JsonObject row = json("patientid", n(p, "patientid"), "patient_name", s(p, "real_name"), "sex", n(p, "sex"),
                    "age", age.isEmpty() ? "0" : age, "operation_length", since(operated), "icon", s(p, "icon"),
                    "birthday", s(p, "birthday"), "operation_date", s(p, "operation_date"));
            if (!groups.containsKey(operated)) groups.put(operated, new JsonArray());
            groups.get(operated).add(row);
        }
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) result.add(e.getKey(), e.getValue());
        return ok(op, result);
    }

    // ---------------------------------------------------------------- reminders, cases, operation details, closures, feedback

    private JsonObject addReminder(String op, JsonObject d) {
        long patientId = n(d, "patientid");
        patient(patientId);
        JsonObject doctor = doctor(store.currentDoctor);
        JsonObject hint = json("doctorid", n(doctor, "doctorid"), "doctor_name", s(doctor, "real_name"),
                "message_content", s(d, "message_content"), "remind_datetime", s(d, "remind_datetime"),
                "doctor_icon", s(doctor, "icon"), "isShow", true, "sex", n(doctor, "sex"));
        remindersOf(patientId).add(hint);
        return ok(op, null);
    }

    private JsonObject lastReminder(String op, JsonObject d) {
        List<JsonObject> list = remindersOf(n(d, "patientid"));
        return ok(op, list.isEmpty() ? null : list.get(list.size() - 1).deepCopy());
    }

    private JsonObject reminders(String op, JsonObject d) {
        List<JsonObject> list = new ArrayList<>(remindersOf(n(d, "patientid")));
        Collections.reverse(list);
        return ok(op, array(list));
    }

    private JsonObject caseList(String op, JsonObject d) {
        String a = day(s(d, "begin_date"));
        String b = day(s(d, "end_date"));
        long patientId = n(d, "patientid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.cases.values()) {
            if (n(c, "_patientid") == patientId && between(day(s(c, "medical_history_date")), min(a, b), max(a, b))) list.add(c);
        }
        list.sort((x, y) -> s(y, "medical_history_date").compareTo(s(x, "medical_history_date")));
        return ok(op, array(list));
    }

    private JsonObject saveCase(String op, JsonObject d) {
        long id = n(d, "id");
        JsonObject old = store.cases.get(id);
        if (old == null) id = store.nextId();
        long patientId = n(d, "patientid");
        patient(patientId);
        JsonObject c = json("id", id, "medical_history_date", s(d, "medical_history_date"), "hospital_name", s(d, "hospital_name"),
                "medical_title", s(d, "medical_title"), "json_content", s(d, "json_content"), "json_pic", arr(d, "json_pic"),
                "editor_type", n(d, "editor_type"), "status", s(d, "status"),
                "submit_datetime", old == null ? now() : s(old, "submit_datetime"), "update_datetime", now(), "_patientid", patientId);
        store.cases.put(id, c);
        return ok(op, null);
    }

    private JsonObject deleteCase(String op, JsonObject d) {
        if (store.cases.remove(n(d, "id")) == null) throw new Refused("病历不存在");
        return ok(op, null);
    }

    private JsonObject operationDetail(long patientId) {
        JsonObject detail = store.operationDetails.get(patientId);
        return detail == null ? null : detail.deepCopy();
    }

    private JsonObject saveOperationDetail(String op, JsonObject d) {
        long patientId = n(d, "patientid");
        patient(patientId);
        JsonObject old = store.operationDetails.get(patientId);
        JsonObject detail = json("id", old == null ? String.valueOf(store.nextId()) : s(old, "id"),
                "doctorid", String.valueOf(store.currentDoctor), "patientid", String.valueOf(patientId),
                "operative_doctor", s(d, "operative_doctor"), "one_assistant", s(d, "one_assistant"),
                "two_assistant", s(d, "two_assistant"), "three_assistant", s(d, "three_assistant"),
                "description", s(d, "description"), "create_datetime", old == null ? now() : s(old, "create_datetime"),
                "update_time", now(), "json_operative_pic", arr(d, "json_operative_pic"));
        store.operationDetails.put(patientId, detail);
        return ok(op, detail.deepCopy());
    }

    /** One GetOutPatientBean row per notice: its first begin and last end, plus the whole visit_date list. */
    private JsonObject closures(String op, JsonObject d) {
        long doctorId = doctorId(d);
        JsonArray list = new JsonArray();
        for (JsonObject notice : store.closures.values()) {
            if (n(notice, "_doctorid") != doctorId) continue;
            JsonArray dates = arr(notice, "visit_date");
            JsonObject first = dates.size() == 0 ? new JsonObject() : dates.get(0).getAsJsonObject();
            JsonObject last = dates.size() == 0 ? new JsonObject() : dates.get(dates.size() - 1).getAsJsonObject();
            list.add(json("id", n(notice, "id"), "visit_label", s(notice, "visit_label"), "description", s(notice, "description"),
                    "submit_datetime", s(notice, "submit_datetime"), "status", s(notice, "status"),
                    "begin_date", s(first, "begin_date"), "begin_type", n(first, "begin_type"),
                    "end_date", s(last, "end_date"), "end_type", n(last, "end_type"), "visit_date", dates));
        }
        return ok(op, list);
    }

    private JsonObject saveClosure(String op, JsonObject d) {
        long id = n(d, "id");
        if ("-1".equals(s(d, "status"))) {
            if (store.closures.remove(id) == null) throw new Refused("停诊信息不存在");
            return ok(op, null);
        }
        if (!store.closures.containsKey(id)) id = store.nextId();
        store.closures.put(id, json("id", id, "visit_label", s(d, "visit_label"), "visit_date", arr(d, "visit_date"),
                "status", s(d, "status"), "description", s(d, "description"), "submit_datetime", now(), "_doctorid", doctorId(d)));
        return ok(op, null);
    }

    private JsonObject feedback(String op, JsonObject d) {
        JsonObject row = d.deepCopy();
        row.addProperty("submit_datetime", now());
        store.feedbacks.add(row);
        return ok(op, null);
    }

    // ---------------------------------------------------------------- daily records and events

    private JsonObject saveDaily(String op, JsonObject d) {
        long patientId = n(d, "patientid");
        patient(patientId);
        String date = day(s(d, "record_date"));
        if (!isDay(date)) throw new Refused("record_date 格式错误");
        TreeMap<String, JsonObject> days = tree(store.dailies, patientId);
        if (!days.containsKey(date)) days.put(date, new JsonObject());
        JsonElement datas = d.get("datas");
        days.get(date).add(s(d, "daily_itemname"), datas == null ? new JsonArray() : datas.deepCopy());
        touchRecord(patientId, date);
        return ok(op, null);
    }

    private JsonObject dailyLittle(String op, JsonObject d) {
        long patientId = n(d, "patientid");
        String item = s(d, "daily_itemname");
        String date = day(s(d, "record_date"));
        if ("json_event".equals(item)) return ok(op, events(patientId, date));
        JsonObject map = new JsonObject();
        for (Map.Entry<String, JsonElement> e : itemDays(patientId, item, date, d)) map.add(e.getKey(), e.getValue().deepCopy());
        return ok(op, map);
    }

    private JsonObject dailyAll(String op, JsonObject d) {
        long patientId = n(d, "patientid");
        String item = s(d, "daily_itemname");
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : itemDays(patientId, item, day(s(d, "record_date")), d)) {
            if ("json_other".equals(item)) {
                list.add(e.getValue().deepCopy());
            } else {
                JsonObject one = new JsonObject();
                one.add(e.getKey(), e.getValue().deepCopy());
                list.add(one);
            }
        }
        return ok(op, list);
    }

    /** The last "num" days up to "until" that hold this daily item, oldest first. */
    private List<Map.Entry<String, JsonElement>> itemDays(long patientId, String item, String until, JsonObject d) {
        long num = d.has("num") ? n(d, "num") : Long.MAX_VALUE;
        List<Map.Entry<String, JsonElement>> list = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : tree(store.dailies, patientId).descendingMap().entrySet()) {
            if (list.size() >= num) break;
            if (until.isEmpty() || e.getKey().compareTo(until) <= 0) {
                JsonElement value = e.getValue().get(item);
                if (value != null) list.add(new AbstractMap.SimpleEntry<>(e.getKey(), value));
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** PatientDailyBean of the day (direction 0), the previous (-1) or the next (1) day with daily data. */
    private JsonObject dailyBean(long patientId, String date, int direction) {
        TreeMap<String, JsonObject> days = new TreeMap<>();
        for (Map.Entry<String, JsonObject> e : tree(store.dailies, patientId).entrySet()) {
            for (String item : DAILY_ITEMS) {
                if (e.getValue().has(item)) days.put(e.getKey(), e.getValue());
            }
        }
        String found = direction == 0 ? (days.containsKey(date) ? date : null)
                : direction < 0 ? days.lowerKey(date) : days.higherKey(date);
        if (found == null) return null;
        JsonObject bean = json("record_date", found);
        for (String item : DAILY_ITEMS) {
            JsonElement value = days.get(found).get(item);
            // PatientDailyBean keys each list item by day: {"2024-03-05": [records]}
            bean.add(item, value == null ? JsonNull.INSTANCE : value.isJsonArray() ? json(found, value.deepCopy()) : value.deepCopy());
        }
        return bean;
    }

    private JsonObject dailyCalendar(String op, JsonObject d) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonObject> e : range(tree(store.dailies, n(d, "patientid")), d).entrySet()) {
            for (String item : DAILY_ITEMS) {
                if (e.getValue().has(item)) {
                    list.add(json("record_date", e.getKey(), "warn_sign", "0"));
                    break;
                }
            }
        }
        return ok(op, list);
    }

    private JsonArray events(long patientId, String date) {
        JsonObject items = tree(store.dailies, patientId).get(date);
        JsonElement events = items == null ? null : items.get("json_event");
        return events != null && events.isJsonArray() ? events.getAsJsonArray().deepCopy() : new JsonArray();
    }

    /** Map of day -> HealthNetBean built from events, medicine edits, cases and diagnoses. */
    private JsonObject health(String op, JsonObject d) {
        long patientId = n(d, "patientid");
        JsonObject patient = patient(patientId);
        String a = day(s(d, "begin_date"));
        String b = day(s(d, "end_date"));
        String type = s(d, "type").isEmpty() ? "all" : s(d, "type");
        long number = d.has("number") ? n(d, "number") : Long.MAX_VALUE;
        TreeMap<String, JsonObject> days = new TreeMap<>(Collections.<String>reverseOrder());
        for (Map.Entry<String, JsonObject> e : tree(store.dailies, patientId).entrySet()) {
            JsonElement events = e.getValue().get("json_event");
            if (events == null || !events.isJsonArray()) continue;
            for (JsonElement item : events.getAsJsonArray()) {
                JsonObject ev = item.getAsJsonObject();
                healthDay(days, e.getKey(), patient, "event").add(json("id", 0, "indexid", 0, "patientid", patientId,
                        "doctorid", s(ev, "doctorid"), "editor_type", n(ev, "editor_type"), "record_date", e.getKey(),
                        "event_name", s(ev, "event_name"), "duration_length", n(ev, "duration_length"), "event_type", n(ev, "event_type"),
                        "event_datetime", s(ev, "event_datetime"), "doctor_name", s(ev, "doctor_name"),
                        "hospital_name", s(ev, "hospital_name"), "description", s(ev, "description"), "status", s(ev, "status")));
            }
        }
        for (JsonObject record : store.medicineRecords) {
            if (n(record, "_patientid") == patientId) {
                healthDay(days, s(record, "prescription_date"), patient, "edit_record").add(obj(record, "json_record").deepCopy());
            }
        }
        for (JsonObject c : store.cases.values()) {
            if (n(c, "_patientid") != patientId) continue;
            JsonObject history = visible(c);
            history.addProperty("patientid", patientId);
            healthDay(days, day(s(c, "medical_history_date")), patient, "medical_history").add(history);
        }
        for (JsonObject row : store.diagnoses) {
            if (n(row, "_patientid") != patientId) continue;
            healthDay(days, s(row, "record_date"), patient, "diagnose").add(json("id", n(row, "id"), "doctorid", n(row, "sendid"),
                    "doctor_name", s(row, "send_name"), "patientid", patientId, "patient_name", s(row, "receive_name"),
                    "diagnoseid", 0, "diagnose_content", s(row, "record_content"), "record_date", s(row, "record_date"),
                    "diagnose_datetime", s(row, "diagnose_datetime"), "update_datetime", s(row, "submit_datetime"),
                    "diagnose_type", n(row, "diagnose_type"), "update_doctorid", "", "update_doctor_name", "",
                    "status", "1", "hospital_name", s(row, "hospital_name")));
        }
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonObject> e : days.entrySet()) {
            if (result.size() >= number) break;
            if (!between(e.getKey(), min(a, b), max(a, b))) continue;
            JsonObject bean = e.getValue();
            if (!"all".equals(type)) {
                for (String part : new String[]{"event", "specialEvent", "edit_record", "medical_history", "diagnose"}) {
                    if (!part.equals(type)) bean.add(part, new JsonArray());
                }
                if (bean.getAsJsonArray(type) == null || bean.getAsJsonArray(type).size() == 0) continue;
            }
            result.add(e.getKey(), bean);
        }
        return ok(op, result);
    }

    private JsonArray healthDay(TreeMap<String, JsonObject> days, String date, JsonObject patient, String part) {
        if (!days.containsKey(date)) {
            days.put(date, json("age", s(patient, "age").isEmpty() ? age(day(s(patient, "birthday"))) : s(patient, "age"),
                    "event", new JsonArray(), "specialEvent", new JsonArray(), "edit_record", new JsonArray(),
                    "medical_history", new JsonArray(), "diagnose", new JsonArray()));
        }
        return days.get(date).getAsJsonArray(part);
    }

    // ---------------------------------------------------------------- lab sheets, pictures, diagnoses and advice

    private JsonObject saveInspection(String op, JsonObject d) {
        long patientId = n(d, "patientid");
        patient(patientId);
        String date = day(s(d, "inspection_date"));
        JsonObject record = inspection(patientId, date);
        record.addProperty("warn_sign", s(d, "warn_sign"));
        record.addProperty("editor_type", s(d, "editor_type"));
        record.add("json_inspection_data", arr(d, "json_inspection_data"));
        record.add("json_inspection_picture", arr(d, "json_inspection_picture"));
        touchRecord(patientId, date);
        return ok(op, null);
    }

    /**
     * PatientInspectionBean of the day (direction 0: never null; a day without a sheet gets template rows and empty lists),
     * or of the previous (-1) / next (1) sheet day (null when there is none).
     */
    private JsonObject inspectionBean(long patientId, String date, int direction) {
        TreeMap<String, JsonObject> days = tree(store.inspections, patientId);
        String found = direction == 0 ? (days.containsKey(date) ? date : null)
                : direction < 0 ? days.lowerKey(date) : days.higherKey(date);
        if (found == null && direction != 0) return null;
        JsonObject bean = found == null ? newInspection() : days.get(found).deepCopy();
        if (found == null) {
            // a day without a sheet: the rows of the latest earlier sheet, else the standard items, serve as the template
            Map.Entry<String, JsonObject> before = days.lowerEntry(date);
            bean.add("json_inspection_data", before != null ? arr(before.getValue(), "json_inspection_data") : standardItems());
        }
        boolean diagnosed = bean.getAsJsonArray("json_inspection_diagnose").size() > 0;
        boolean advised = bean.getAsJsonArray("json_inspection_advise").size() > 0;
        bean.addProperty("patientid", String.valueOf(patientId));
        bean.addProperty("inspection_date", found == null ? "" : found);
        bean.addProperty("ask_record_date", found == null ? date : found);
        bean.add("json_event", events(patientId, found == null ? date : found));
        bean.addProperty("today_diagnose_sign", diagnosed ? 1 : 0);
        bean.addProperty("today_advise_sign", advised ? 1 : 0);
        bean.addProperty("diagnose_sign", diagnosed || advised ? 1 : 0);
        return bean;
    }

    private JsonObject inspectionChart(String op, JsonObject d) {
        String item = s(d, "item_name");
        long num = d.has("num") ? n(d, "num") : Long.MAX_VALUE;
        List<JsonObject> points = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : tree(store.inspections, n(d, "patientid")).entrySet()) {
            for (JsonElement element : arr(e.getValue(), "json_inspection_data")) {
                JsonObject row = element.getAsJsonObject();
                if (item.equals(s(row, "item_name")) && !s(row, "item_value").isEmpty()) {
                    points.add(json("inspection_date", e.getKey(), "item_value", s(row, "item_value"), "dose_name", s(row, "dose_name"),
                            "boundary_value", s(row, "boundary_value"), "standard_value", s(row, "standard_value")));
                }
            }
        }
        return ok(op, array(points.subList((int) Math.max(0, points.size() - num), points.size())));
    }

    private JsonObject diagnose(String op, JsonObject d) {
        long patientId = n(d, "patientid");
        JsonObject patient = patient(patientId);
        long doctorId = doctorId(d);
        JsonObject doctor = doctor(doctorId);
        String date = day(s(d, "inspection_date"));
        JsonObject record = inspection(patientId, date);
        boolean advise = "advise".equals(s(d, "diagnose_type"));
        JsonArray items = arr(d, "json_inspection_diagnose");
        if (advise) {
            for (JsonElement e : items) {
                if (s(e.getAsJsonObject(), "diagnose_datetime").isEmpty()) e.getAsJsonObject().addProperty("diagnose_datetime", now());
            }
            items.addAll(record.getAsJsonArray("json_inspection_advise"));
            record.add("json_inspection_advise", items);
        } else {
            record.add("json_inspection_diagnose", items);
        }
        store.diagnoses.add(json("id", String.valueOf(store.nextId()), "send_name", s(doctor, "real_name"),
                "receive_name", s(patient, "real_name"), "message_type", 8, "message", s(d, "record_content"),
                "record_content", s(d, "record_content"), "record_date", date, "diagnose_datetime", date,
                "submit_datetime", now(), "status", 1, "diagnose_type", advise ? 1 : 2,
                "hospital_name", s(doctor, "hospital_name"), "sendid", String.valueOf(doctorId),
                "receiveid", String.valueOf(patientId), "_patientid", patientId));
        JsonObject relation = store.relations.get(doctorId + ":" + patientId);
        if (relation != null) handled(relation, max(s(relation, "handled"), date));
        return ok(op, null);
    }

    private JsonObject diagnosisList(String op, JsonObject d) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : store.diagnoses) {
            if (n(row, "_patientid") == n(d, "patientid")) list.add(0, row);
        }
        return ok(op, array(list));
    }

    private JsonObject portfolio(String op, JsonObject d) {
        JsonObject map = new JsonObject();
        for (Map.Entry<String, JsonObject> e : tree(store.inspections, n(d, "patientid")).descendingMap().entrySet()) {
            JsonArray list = new JsonArray();
            for (JsonElement picture : arr(e.getValue(), "json_inspection_picture")) {
                list.add(json("inspection_date", e.getKey(), "picture", s(picture.getAsJsonObject(), "picture")));
            }
            if (list.size() > 0) map.add(e.getKey(), list);
        }
        return ok(op, map);
    }

    private JsonObject inspectionCalendar(String op, JsonObject d) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonObject> e : range(tree(store.inspections, n(d, "patientid")), d).entrySet()) {
            JsonObject r = e.getValue();
            boolean diagnosed = r.getAsJsonArray("json_inspection_diagnose").size() + r.getAsJsonArray("json_inspection_advise").size() > 0;
            list.add(json("inspection_date", e.getKey(), "status", "1", "diagnose_sign", diagnosed ? "1" : "0",
                    "warn_sign", s(r, "warn_sign").isEmpty() ? "0" : s(r, "warn_sign")));
        }
        return ok(op, list);
    }

    /** Stores each file part; the rows hold its NAME, which the program serves back as GET /files/NAME. */
    private JsonObject upload(String op, List<Upload> uploads) {
        if (uploads.isEmpty()) throw new Refused("没有上传的文件");
        JsonArray list = new JsonArray();
        for (Upload upload : uploads) {
            String original = upload.filename.isEmpty() ? upload.field : upload.filename;
            // The ending stays: the program takes a picture without an image ending for its "add" tile.
            String name = store.nextId() + "-" + original.replaceAll("[^A-Za-z0-9_.-]", "_");
            store.files.put(name, upload.bytes);
            store.fileTypes.put(name, contentType(original));
            int width = 0;
            int height = 0;
            try {
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(upload.bytes));
                if (image != null) {
                    width = image.getWidth();
                    height = image.getHeight();
                }
            } catch (Exception ignored) {
                // not an image the JDK can read: dimensions stay 0
            }
            list.add(json("picture", name, "local_name", original, "size", String.valueOf(upload.bytes.length),
                    "width", width, "height", height, "check", false));
        }
        return ok(op, list);
    }

    /** 00040017 adds pictures to the day's sheet; 00040014 and 00040023 replace them with the posted list. */
    private JsonObject pictures(String op, JsonObject d, boolean append) {
        long patientId = n(d, "patientid");
        if (patientId == 0) return ok(op, null); // surgeon/donor pictures are kept by the app only
        patient(patientId);
        JsonObject record = inspection(patientId, day(s(d, "inspection_date")));
        JsonArray list = append ? record.getAsJsonArray("json_inspection_picture") : new JsonArray();
        list.addAll(arr(d, "json_inspection_picture"));
        record.add("json_inspection_picture", list);
        return ok(op, null);
    }

    // ---------------------------------------------------------------- prescriptions and drug data

    private JsonObject savePrescription(String op, JsonObject d) {
        long patientId = n(d, "patientid");
        patient(patientId);
        String date = s(d, "prescription_date").isEmpty() ? today() : day(s(d, "prescription_date"));
        JsonArray content = arr(d, "json_content");
        tree(store.prescriptions, patientId).put(date, content);
        JsonArray simple = new JsonArray();
        for (JsonElement e : content) {
            JsonObject item = e.getAsJsonObject();
            simple.add(json("mname", s(item, "mname"), "dose", s(item, "dose_name"), "presicption", dosage(item)));
        }
        store.medicineRecords.add(json("prescription_date", date, "json_record", obj(d, "json_record"),
                "json_simple_content", simple, "_patientid", patientId));
        touchRecord(patientId, date);
        return ok(op, null);
    }

    private JsonObject prescription(String op, JsonObject d) {
        Map.Entry<String, JsonArray> active = tree(store.prescriptions, n(d, "patientid")).floorEntry(until(d, "prescription_date"));
        return ok(op, active == null ? null : json("prescription_date", active.getKey(), "datas", active.getValue().deepCopy()));
    }

    private JsonObject prescriptionRecords(String op, JsonObject d) {
        String until = until(d, "begin_datetime");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : store.medicineRecords) {
            if (n(record, "_patientid") == n(d, "patientid") && s(record, "prescription_date").compareTo(until) <= 0) list.add(0, record);
        }
        return ok(op, json("datas", array(list)));
    }

    private JsonObject oral(String op, JsonObject d) {
        String date = until(d, "prescription_date");
        Map.Entry<String, JsonArray> active = tree(store.prescriptions, n(d, "patientid")).floorEntry(date);
        if (active == null) return ok(op, null);
        JsonArray list = new JsonArray();
        for (JsonElement e : active.getValue()) {
            JsonObject item = e.getAsJsonObject();
            for (JsonElement use : arr(item, "use_detail")) {
                JsonObject detail = use.getAsJsonObject();
                list.add(json("mname", s(item, "mname"), "use_order", n(detail, "use_order"), "use_number", number(detail, "use_number"),
                        "dose_name", s(item, "dose_name"), "use_time", s(detail, "use_time"), "real_use_time", "", "status", 0));
            }
        }
        return ok(op, json("prescription_date", date, "datas", list));
    }

    /** Every day of the range on which a prescription is in force, not yet confirmed as taken. */
    private JsonObject doseCalendar(String op, JsonObject d) {
        TreeMap<String, JsonArray> days = tree(store.prescriptions, n(d, "patientid"));
        JsonArray list = new JsonArray();
        String a = day(s(d, "begin_date"));
        String b = day(s(d, "end_date"));
        if (days.isEmpty() || !isDay(a) || !isDay(b)) return ok(op, list);
        for (LocalDate date = LocalDate.parse(min(a, b)); !date.isAfter(LocalDate.parse(max(a, b))); date = date.plusDays(1)) {
            if (days.floorKey(date.toString()) != null) list.add(json("dose_date", date.toString(), "status", "0", "warn_sign", "0"));
        }
        return ok(op, list);
    }

    private JsonObject medicineUsers(String op, JsonObject d) {
        long doctorId = doctorId(d);
        String name = s(d, "mname");
        JsonArray list = new JsonArray();
        double total = 0;
        String packages = "";
        for (Map.Entry<String, JsonObject> e : store.relations.entrySet()) {
            long type = n(e.getValue(), "relation_type");
            if (!e.getKey().startsWith(doctorId + ":") || (type != 2 && type != 30)) continue;
            long patientId = Long.parseLong(e.getKey().substring(e.getKey().indexOf(':') + 1));
            JsonObject item = medicine(patientId, today(), name);
            if (item == null) continue;
            total += perDay(item) * 30 / Math.max(1, n(item, "use_interval"));
            packages = s(item, "packages");
            JsonObject p = patientView(patientId, doctorId);
            list.add(json("patientid", patientId, "real_name", s(p, "real_name"), "sex", n(p, "sex"), "age", s(p, "age"),
                    "icon", s(p, "icon"), "use_interval", interval(n(item, "use_interval")),
                    "count", arr(item, "use_detail").size() + "次", "number", perDay(item) + s(item, "packages")));
        }
        // total: this month's estimated amount of the drug over its users (30 days of their daily doses)
        return ok(op, json("data", list, "total", list.size() == 0 ? "" : Math.round(total) + packages));
    }

    private JsonObject medicineLines(String op, JsonObject d) {
        long patientId = n(d, "patientid");
        String name = s(d, "mname");
        JsonArray data = new JsonArray();
        for (String itemName : s(d, "items").split(",")) {
            JsonArray points = new JsonArray();
            for (Map.Entry<String, JsonObject> e : tree(store.inspections, patientId).entrySet()) {
                for (JsonElement element : arr(e.getValue(), "json_inspection_data")) {
                    JsonObject row = element.getAsJsonObject();
                    if (!itemName.trim().equals(s(row, "item_name")) || s(row, "item_value").isEmpty()) continue;
                    JsonObject item = medicine(patientId, e.getKey(), name);
                    points.add(json("item_name", itemName.trim(), "item_vaule", s(row, "item_value"), "date", e.getKey(),
                            "item_dose", s(row, "dose_name"), "use_number", item == null ? "0" : String.valueOf(perDay(item)),
                            "mname", name, "prescripttion_dose", item == null ? "" : s(item, "dose_name")));
                }
            }
            data.add(json("item_name", itemName.trim(), "mname", name, "list", points));
        }
        return ok(op, json("data", data));
    }

    /** The MedicineItemBean named so in the prescription in force on that day, or null. */
    private JsonObject medicine(long patientId, String date, String name) {
        Map.Entry<String, JsonArray> active = tree(store.prescriptions, patientId).floorEntry(date);
        if (active == null) return null;
        for (JsonElement e : active.getValue()) {
            if (name.equals(s(e.getAsJsonObject(), "mname"))) return e.getAsJsonObject();
        }
        return null;
    }

    // ---------------------------------------------------------------- chat

    private JsonObject bind(String op, JsonObject d) {
        if (!sockets.bind(user(s(d, "user_type"), n(d, "userid")), s(d, "client_id"))) throw new Refused("client_id 未连接");
        return ok(op, null);
    }

    private JsonObject sendMessage(String op, JsonObject d) {
        JsonObject chat = obj(d, "datas").deepCopy();
        String senderType = s(d, "sendertype");
        long sendId = d.has("sendid") ? n(d, "sendid") : n(chat, "sendid");
        long receiveId = d.has("sendto") ? n(d, "sendto") : n(chat, "receiveid");
        String from = user(senderType.isEmpty() ? "d" : senderType, sendId);
        String to = user(s(d, "sendtotype").isEmpty() ? "p" : s(d, "sendtotype"), receiveId);
        JsonObject sender = profile(from);
        JsonObject receiver = profile(to);
        if (sender.size() == 0 || receiver.size() == 0) throw new Refused("发送人或接收人不存在");
        chat.remove("id_");
        chat.addProperty("id", store.nextId());
        chat.addProperty("sendid", sendId);
        chat.addProperty("receiveid", receiveId);
        if (s(chat, "send_name").isEmpty()) chat.addProperty("send_name", s(sender, "real_name"));
        if (s(chat, "receive_name").isEmpty()) chat.addProperty("receive_name", s(receiver, "real_name"));
        if (s(chat, "send_icon").isEmpty()) chat.addProperty("send_icon", s(sender, "icon"));
        if (s(chat, "message_type").isEmpty()) chat.addProperty("message_type", "message");
        if (s(chat, "json_message_content").isEmpty()) chat.addProperty("json_message_content", s(chat, "message"));
        if (s(chat, "send_datetime").isEmpty()) chat.addProperty("send_datetime", now());
        if (!chat.has("status")) chat.addProperty("status", 0);
        chat.addProperty("send_status", 2);
        chat.addProperty("recall_role", 0);
        chat.addProperty("_from", from);
        chat.addProperty("_to", to);
        chat.addProperty("_read", false);
        chat.add("_deleted", new JsonArray());
        store.chats.add(chat);
        sockets.push(to, json("type", "say", "datas", chatFor(chat, to)));
        return ok(op, chatFor(chat, from));
    }

    private JsonObject offlineMessages(String op, JsonObject d) {
        String me = user(s(d, "user_type").isEmpty() ? "d" : s(d, "user_type"), n(d, "userid"));
        String after = s(d, "send_datetime");
        JsonArray list = new JsonArray();
        for (JsonObject chat : store.chats) {
            if (me.equals(s(chat, "_to")) && !deleted(chat, me) && s(chat, "send_datetime").compareTo(after) > 0) list.add(chatFor(chat, me));
        }
        return ok(op, list);
    }

    private JsonObject recall(String op, JsonObject d) {
        JsonObject chat = chat(n(obj(d, "datas"), "id"));
        if (!user(s(d, "sendertype").isEmpty() ? "d" : s(d, "sendertype"), n(d, "sendid")).equals(s(chat, "_from"))) {
            throw new Refused("只能撤回自己的消息");
        }
        chat.addProperty("status", 2);
        chat.addProperty("recall_role", 1);
        return ok(op, null);
    }

    private JsonObject version(String op) {
        JsonObject bean = store.version.deepCopy();
        bean.addProperty("apk_url", base + "files/" + store.apkName);
        return ok(op, bean);
    }

    /** A page of one conversation: "gt" newer than id (oldest first); "lt"/"le" older (newest first). */
    private JsonObject messageContent(String op, JsonObject d) {
        String me = me(d);
        String other = other(d, "other");
        String paging = s(d, "op");
        boolean anchored = d.has("id");
        long id = n(d, "id");
        List<JsonObject> conversation = conversation(me, other);
        List<JsonObject> page = new ArrayList<>();
        if ("gt".equals(paging)) {
            for (JsonObject chat : conversation) {
                if (page.size() < PAGE && (!anchored || n(chat, "id") > id)) page.add(chat);
            }
        } else {
            for (int i = conversation.size() - 1; i >= 0 && page.size() < PAGE; i--) {
                long chatId = n(conversation.get(i), "id");
                if (!anchored || ("le".equals(paging) ? chatId <= id : chatId < id)) page.add(conversation.get(i));
            }
        }
        for (JsonObject chat : conversation) {
            if (me.equals(s(chat, "_to"))) chat.addProperty("_read", true);
        }
        JsonArray list = new JsonArray();
        for (JsonObject chat : page) list.add(details(chat, me, true));
        return ok(op, list);
    }

    /** One MsgDatasBean per partner: the last message, the unread count and the pin state. */
    private JsonObject conversations(String op, JsonObject d) {
        String me = me(d);
        Map<String, JsonObject> last = new TreeMap<>();
        Map<String, Integer> unread = new TreeMap<>();
        for (JsonObject chat : store.chats) {
            if (deleted(chat, me) || !(me.equals(s(chat, "_from")) || me.equals(s(chat, "_to")))) continue;
            String partner = me.equals(s(chat, "_from")) ? s(chat, "_to") : s(chat, "_from");
            last.put(partner, chat);
            int count = unread.containsKey(partner) ? unread.get(partner) : 0;
            unread.put(partner, count + (me.equals(s(chat, "_to")) && !chat.get("_read").getAsBoolean() ? 1 : 0));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : last.entrySet()) {
            JsonObject chat = e.getValue();
            JsonObject partner = profile(e.getKey());
            boolean mine = me.equals(s(chat, "_from"));
            boolean top = pinned(me, e.getKey());
            String content = n(chat, "status") == 2 ? (mine ? "您" : s(chat, "send_name")) + "撤回了一条消息" : s(chat, "json_message_content");
            rows.add(json("receive", Long.parseLong(e.getKey().substring(2)), "json_message_content", content,
                    "message", s(chat, "message"), "message_type", s(chat, "message_type"), "real_name", s(partner, "real_name"),
                    "icon", s(partner, "icon"), "send_type", mine ? "0" : "1", "birthday", s(partner, "birthday"),
                    "send_datetime", s(chat, "send_datetime"), "sex", n(partner, "sex"), "unread_num", unread.get(e.getKey()),
                    "status", n(chat, "status"), "recall_role", n(chat, "recall_role"), "message_sort", top ? 1 : 0,
                    "message_draft", "", "top_status", top ? 1 : 0, "_id", n(chat, "id")));
        }
        rows.sort((x, y) -> n(x, "message_sort") != n(y, "message_sort")
                ? Long.compare(n(y, "message_sort"), n(x, "message_sort")) : Long.compare(n(y, "_id"), n(x, "_id")));
        return ok(op, array(rows));
    }

    private JsonObject searchMessages(String op, JsonObject d) {
        String me = me(d);
        String text = s(d, "str");
        String other = d.has("otherid") ? other(d, "otherid") : null;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject chat : store.chats) {
            boolean involved = me.equals(s(chat, "_from")) || me.equals(s(chat, "_to"));
            boolean partner = other == null || other.equals(s(chat, "_from")) || other.equals(s(chat, "_to"));
            if (involved && partner && !deleted(chat, me) && n(chat, "status") != 2 && !text.isEmpty() && s(chat, "message").contains(text)) {
                JsonObject row = details(chat, me, false);
                row.addProperty("del_userid", "");
                found.add(0, row);
            }
        }
        return ok(op, array(found));
    }

    private JsonObject deleteMessage(String op, JsonObject d) {
        String me = me(d);
        JsonObject chat = chat(n(d, "id"));
        if (!me.equals(s(chat, "_from")) && !me.equals(s(chat, "_to"))) throw new Refused("消息不存在");
        chat.getAsJsonArray("_deleted").add(me);
        return ok(op, null);
    }

    private JsonObject pin(String op, JsonObject d) {
        String key = me(d) + ">" + other(d, "otherid");
        boolean top = "1".equals(s(d, "status"));
        if (top) store.pinned.add(key); else store.pinned.remove(key);
        return ok(op, json("top_status", top ? 1 : 0));
    }

    private JsonObject unread(String op, JsonObject d) {
        String me = me(d);
        int count = 0;
        for (JsonObject chat : store.chats) {
            if (me.equals(s(chat, "_to")) && !chat.get("_read").getAsBoolean() && !deleted(chat, me)) count++;
        }
        return ok(op, json("num", count));
    }

    private JsonObject markRead(String op, JsonObject d) {
        String me = me(d);
        int count = 0;
        for (JsonObject chat : store.chats) {
            if (me.equals(s(chat, "_to")) && !chat.get("_read").getAsBoolean()) {
                chat.addProperty("_read", true);
                count++;
            }
        }
        return ok(op, new JsonPrimitive(String.valueOf(count)));
    }

    private JsonObject deleteConversation(String op, JsonObject d) {
        String me = me(d);
        int count = 0;
        for (JsonObject chat : conversation(me, other(d, "otherid"))) {
            chat.getAsJsonArray("_deleted").add(me);
            count++;
        }
        return ok(op, new JsonPrimitive(String.valueOf(count)));
    }

    private List<JsonObject> conversation(String me, String other) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject chat : store.chats) {
            boolean between = me.equals(s(chat, "_from")) && other.equals(s(chat, "_to"))
                    || other.equals(s(chat, "_from")) && me.equals(s(chat, "_to"));
            if (between && !deleted(chat, me)) list.add(chat);
        }
        return list;
    }

    /** MsgContentDetails (send_type as int) or MsgSearchBean (as string) of a chat seen by "me". */
    private JsonObject details(JsonObject chat, String me, boolean intSendType) {
        JsonObject row = chatFor(chat, me);
        if (!intSendType) row.addProperty("send_type", me.equals(s(chat, "_from")) ? "0" : "1");
        JsonObject sender = profile(s(chat, "_from"));
        JsonObject receiver = profile(s(chat, "_to"));
        row.addProperty("send_sex", n(sender, "sex"));
        row.addProperty("send_birthday", s(sender, "birthday"));
        row.addProperty("receive_icon", s(receiver, "icon"));
        row.addProperty("receive_sex", n(receiver, "sex"));
        row.addProperty("receive_birthday", s(receiver, "birthday"));
        return row;
    }

    /** The Chat JSON as "viewer" sees it: send_type 0 for own messages, 1 for the other's. */
    private static JsonObject chatFor(JsonObject chat, String viewer) {
        JsonObject copy = visible(chat);
        copy.addProperty("send_type", viewer.equals(s(chat, "_from")) ? 0 : 1);
        return copy;
    }

    private JsonObject chat(long id) {
        for (JsonObject chat : store.chats) {
            if (n(chat, "id") == id) return chat;
        }
        throw new Refused("消息不存在");
    }

    private static boolean deleted(JsonObject chat, String user) {
        return chat.getAsJsonArray("_deleted").contains(new JsonPrimitive(user));
    }

    private boolean pinned(String me, String other) {
        return store.pinned.contains(me + ">" + other);
    }

    /** The requester of a chat op: user_type "1"/"d" doctor (default), "2"/"p" patient; userid. */
    private String me(JsonObject d) {
        long id = n(d, "userid");
        return user(s(d, "user_type"), id == 0 ? store.currentDoctor : id);
    }

    /** The other side of a conversation with the requester, from the id in field "key". */
    private String other(JsonObject d, String key) {
        return (me(d).startsWith("d:") ? "p:" : "d:") + n(d, key);
    }

    // ---------------------------------------------------------------- records shared by several ops

    private static JsonObject newUser(long id, String phone) {
        return json("doctorid", id, "phone", phone, "real_name", "", "sex", -1, "idcard", "", "email", "",
                "hospital_name", "", "hospitalid", 0, "officeid", 0, "office_name", "", "positionid", 0, "position_name", "",
                "careercert_num", "", "careercert_cover", "", "qualify", "", "qualify_cover", "", "workcard", "", "workcard_cover", "",
                "icon", "", "url", "", "birthday", "", "age", "", "address", "", "provinceid", 0, "province_name", "",
                "cityid", 0, "city_name", "", "regionid", 0, "region_name", "", "remark", "", "introduction", "", "visit_info", "");
    }

    private static JsonObject newPatient(long id) {
        return json("patientid", id, "phone", "", "icon", "", "nick", "", "real_name", "", "record_date", "",
                "diagnose_datetime", "", "diagnose", 0, "birthday", "", "sex", 0, "height", 0, "weight", 0.0, "idcard", "",
                "provinceid", 0, "province_name", "", "cityid", 0, "city_name", "", "regionid", 0, "region_name", "",
                "address", "", "blood_type", "", "remark", "", "supervisor_doctor", "", "protopathy", "", "doctorid", "",
                "doctor_name", "", "donor_receptor_type", "", "source_type", "", "operation_date", "", "transplant_type", "",
                "hospitalid", "", "hospital_name", "", "commonid", "", "common_name", "", "description", "",
                "operation_length", "", "age", "", "relation_message", "", "submit_datetime", "", "relation_type", 0, "letter", "");
    }

    private JsonObject newRelation(long doctorId, int type, String message) {
        return json("doctorid", String.valueOf(doctorId), "doctor_name", s(doctor(doctorId), "real_name"), "relation_type", type,
                "relation_message", message, "remark", "", "submit_datetime", now(), "record_date", "", "handled", "");
    }

    /** PatientInfoBean: the patient's fields plus this doctor's relation fields, age and time since operation. */
    private JsonObject patientView(long patientId, long doctorId) {
        JsonObject view = patient(patientId).deepCopy();
        view.addProperty("age", age(day(s(view, "birthday"))));
        view.addProperty("operation_length", since(day(s(view, "operation_date"))));
        JsonObject relation = store.relations.get(doctorId + ":" + patientId);
        if (relation != null) {
            for (String key : new String[]{"relation_type", "relation_message", "remark", "submit_datetime", "record_date"}) {
                view.add(key, relation.get(key).deepCopy());
            }
            if (s(view, "doctor_name").isEmpty()) {
                view.addProperty("doctorid", s(relation, "doctorid"));
                view.addProperty("doctor_name", s(doctor(doctorId), "real_name"));
            }
        }
        if (s(view, "submit_datetime").isEmpty()) view.addProperty("submit_datetime", now());
        return view;
    }

    private JsonObject profile(String user) {
        JsonObject profile = user.startsWith("p:") ? store.patients.get(Long.parseLong(user.substring(2)))
                : store.doctors.get(Long.parseLong(user.substring(2)));
        return profile == null ? new JsonObject() : profile;
    }

    private long doctorId(JsonObject d) {
        long id = n(d, "doctorid");
        if (id == 0 && !isPatientType(s(d, "user_type")) && !s(d, "user_type").isEmpty()) id = n(d, "userid");
        return id == 0 ? store.currentDoctor : id;
    }

    private JsonObject doctor(long id) {
        JsonObject doctor = store.doctors.get(id);
        if (doctor == null) throw new Refused("医生不存在, 请先登录");
        return doctor;
    }

    private JsonObject patient(long id) {
        JsonObject patient = store.patients.get(id);
        if (patient == null) throw new Refused("患者不存在");
        return patient;
    }

    private JsonObject patientByPhone(String phone) {
        for (JsonObject patient : store.patients.values()) {
            if (!phone.isEmpty() && phone.equals(s(patient, "phone"))) return patient;
        }
        return null;
    }

    private JsonObject relation(long doctorId, long patientId) {
        JsonObject relation = store.relations.get(doctorId + ":" + patientId);
        if (relation == null) throw new Refused("该患者不是您的患者");
        return relation;
    }

    /** A new record of the patient on that day makes the patient pending for each of their doctors. */
    private void touchRecord(long patientId, String date) {
        for (Map.Entry<String, JsonObject> e : store.relations.entrySet()) {
            if (e.getKey().endsWith(":" + patientId) && date.compareTo(s(e.getValue(), "record_date")) > 0) {
                e.getValue().addProperty("record_date", date);
            }
        }
    }

    private static boolean isPending(JsonObject relation) {
        return !s(relation, "record_date").isEmpty() && s(relation, "record_date").compareTo(s(relation, "handled")) > 0;
    }

    private static void handled(JsonObject relation, String date) {
        relation.addProperty("handled", date.isEmpty() ? today() : date);
    }

    private JsonObject inspection(long patientId, String date) {
        if (!isDay(date)) throw new Refused("inspection_date 格式错误");
        TreeMap<String, JsonObject> days = tree(store.inspections, patientId);
        if (!days.containsKey(date)) days.put(date, newInspection());
        return days.get(date);
    }

    /** The standard lab items (groups with their items) offered on a patient's first sheet. */
    private static JsonArray standardItems() {
        String[][] rows = {{"1", "血常规", "", "", "", ""}, {"1", "血常规", "白细胞", "10^9/L", "3.5-9.5", "0-100"},
                {"1", "血常规", "血红蛋白", "g/L", "130-175", "0-300"}, {"2", "肾功能", "", "", "", ""},
                {"2", "肾功能", "肌酐", "umol/L", "57-111", "0-3000"}, {"2", "肾功能", "尿素氮", "mmol/L", "3.1-8.0", "0-100"}};
        JsonArray list = new JsonArray();
        for (int i = 0; i < rows.length; i++) {
            String[] r = rows[i];
            boolean group = r[2].isEmpty();
            list.add(json("boundary_value", r[5], "critical_value", r[4], "param_value", r[4], "groupid", group ? r[0] : "",
                    "sortid", String.valueOf(i + 1), "itemid", group ? "" : String.valueOf(i), "attribute", "1", "flag", group ? "1" : "0",
                    "dose_name", r[3], "standard_value", r[4], "item_value", "", "item_name", r[2], "inspection_name", r[1],
                    "belongto", group ? "" : r[0]));
        }
        return list;
    }

    private static JsonObject newInspection() {
        return json("warn_sign", "0", "editor_type", "1", "json_inspection_data", new JsonArray(), "json_inspection_picture", new JsonArray(),
                "json_inspection_diagnose", new JsonArray(), "json_inspection_advise", new JsonArray());
    }

    private List<JsonObject> remindersOf(long patientId) {
        if (!store.reminders.containsKey(patientId)) store.reminders.put(patientId, new ArrayList<JsonObject>());
        return store.reminders.get(patientId);
    }

    private static <V> TreeMap<String, V> tree(Map<Long, TreeMap<String, V>> map, long patientId) {
        if (!map.containsKey(patientId)) map.put(patientId, new TreeMap<String, V>());
        return map.get(patientId);
    }

    /** Entries whose day lies between begin_date and end_date (either order). */
    private static <V> Map<String, V> range(TreeMap<String, V> days, JsonObject d) {
        String a = day(s(d, "begin_date"));
        String b = day(s(d, "end_date"));
        return days.subMap(min(a, b), true, max(a, b), true);
    }

    private static String until(JsonObject d, String key) {
        return s(d, key).isEmpty() ? today() : day(s(d, key));
    }

    private static String dosage(JsonObject item) {
        StringBuilder text = new StringBuilder(interval(n(item, "use_interval")));
        for (JsonElement use : arr(item, "use_detail")) {
            JsonObject detail = use.getAsJsonObject();
            text.append(", ").append(s(detail, "use_time")).append(' ').append(number(detail, "use_number")).append(s(item, "packages"));
        }
        return text.toString();
    }

    /** Sum of use_number over one day's uses of a MedicineItemBean. */
    private static double perDay(JsonObject item) {
        double total = 0;
        for (JsonElement use : arr(item, "use_detail")) total += number(use.getAsJsonObject(), "use_number");
        return total;
    }

    private static String interval(long days) {
        if (days == 1) return "每天服用";
        if (days == 2) return "隔天服用";
        if (days == 7 || days == 8) return "每周服用";
        if (days == 30 || days == 31) return "每月服用";
        return "隔三天服用";
    }

    private void seed() {
        String[][] drugs = {
                {"他克莫司胶囊", "Tacrolimus Capsules", "胶囊", "1mg", "粒"},
                {"吗替麦考酚酯胶囊", "Mycophenolate Mofetil Capsules", "胶囊", "250mg", "粒"},
                {"甲泼尼龙片", "Methylprednisolone Tablets", "片剂", "4mg", "片"}};
        for (String[] drug : drugs) {
            JsonArray defaults = new JsonArray();
            defaults.add(json("use_order", 1, "use_number", 1.0, "use_time", "08:00"));
            defaults.add(json("use_order", 2, "use_number", 1.0, "use_time", "20:00"));
            store.medicines.add(json("id", store.nextId(), "typeid", "1", "typename", "免疫抑制剂", "name", drug[0], "cover", drug[0],
                    "name_en", drug[1], "short_name_en", drug[1], "dose", drug[2], "content", drug[3], "dimension", drug[3],
                    "packages", drug[4], "step", "0.5", "json_default_detail", defaults, "default_order", 2, "default_number", 1.0,
                    "max_order", 4, "usedesc", "遵医嘱", "description", drug[0], "version", store.medicineVersion, "status", "1"));
        }
        // the release the program is (its manifest's versionCode and versionName)
        publish(85, "2.1.34", "stub server build", "stand-in APK of the stub server, not an installable package".getBytes(StandardCharsets.UTF_8));
    }

    /** Used by StubServer.publish and the seed: the release 00090010 serves from then on. */
    void publish(int versionNumber, String versionName, String description, byte[] apk) {
        store.apkName = "hdoctor-" + versionNumber + ".apk";
        store.files.put(store.apkName, apk);
        store.fileTypes.put(store.apkName, "application/vnd.android.package-archive");
        store.version.addProperty("app_type", "1");
        store.version.addProperty("version_number", String.valueOf(versionNumber));
        store.version.addProperty("version_name", versionName);
        store.version.addProperty("description", description);
        store.version.addProperty("submit_datetime", now());
        store.version.addProperty("app_size", String.valueOf(apk.length));
    }

    // ---------------------------------------------------------------- JSON and date helpers

    static JsonObject refusal(String msg) {
        return json("succ", false, "msg", msg, "msgCode", "", "msgDatas", null);
    }

    private static JsonObject ok(String code, JsonElement data) {
        return json("succ", true, "msg", "ok", "msgCode", code, "msgDatas", data);
    }

    /** A copy without the server's own "_" fields. */
    static JsonObject visible(JsonObject record) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : record.entrySet()) {
            if (!e.getKey().startsWith("_")) copy.add(e.getKey(), e.getValue().deepCopy());
        }
        return copy;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) list.add(visible(row));
        return list;
    }

    /** Builds an object from key/value pairs (String, Number, Boolean, JsonElement or null). */
    private static JsonObject json(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value == null) o.add(key, JsonNull.INSTANCE);
            else if (value instanceof JsonElement) o.add(key, (JsonElement) value);
            else if (value instanceof Number) o.addProperty(key, (Number) value);
            else if (value instanceof Boolean) o.addProperty(key, (Boolean) value);
            else o.addProperty(key, value.toString());
        }
        return o;
    }

    /** Copies src's fields into target, skipping nulls and "skip"; "ints" are stored as numbers. */
    private static void merge(JsonObject target, JsonObject src, Set<String> ints, String... skip) {
        List<String> skipped = Arrays.asList(skip);
        for (Map.Entry<String, JsonElement> e : src.entrySet()) {
            if (e.getValue().isJsonNull() || skipped.contains(e.getKey())) continue;
            if (ints.contains(e.getKey())) target.addProperty(e.getKey(), n(src, e.getKey()));
            else target.add(e.getKey(), e.getValue().deepCopy());
        }
    }

    /** A field as text; "" when missing or null. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A field as a whole number (numbers or numeric strings); 0 otherwise. */
    static long n(JsonObject o, String key) {
        String v = s(o, key).trim();
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(v);
            } catch (NumberFormatException again) {
                return 0;
            }
        }
    }

    private static double number(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A list field; a string holding a JSON list is parsed; anything else gives an empty list. */
    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonPrimitive()) {
            try {
                e = JsonParser.parseString(e.getAsString());
            } catch (RuntimeException notJson) {
                e = null;
            }
        }
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String user(String type, long id) {
        return (isPatientType(type) ? "p:" : "d:") + id;
    }

    private static boolean isPatientType(String type) {
        return "2".equals(type) || "p".equals(type);
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".gif")) return "image/gif";
        return "application/octet-stream";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    /** "yyyy-MM-dd" part of a date or date-time string ("2024-3-5 ..." gives "2024-03-05"). */
    private static String day(String value) {
        Matcher m = DAY.matcher(value.trim());
        if (!m.find()) return value.trim();
        return String.format("%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
    }

    private static boolean isDay(String value) {
        return value.matches("\\d{4}-\\d{2}-\\d{2}") && !value.startsWith("0000");
    }

    private static boolean between(String value, String from, String to) {
        return (from.isEmpty() || value.compareTo(from) >= 0) && (to.isEmpty() || value.compareTo(to) <= 0);
    }

    private static String min(String a, String b) {
        return a.isEmpty() || (!b.isEmpty() && b.compareTo(a) < 0) ? b : a;
    }

    private static String max(String a, String b) {
        return a.compareTo(b) >= 0 ? a : b;
    }

    /** Whole years since a "yyyy-MM-dd" birthday, "" when unknown. */
    private static String age(String birthday) {
        return isDay(birthday) ? String.valueOf(Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears()) : "";
    }

    /** Time since an operation day as "N年M个月", "M个月" or "N天"; "" when unknown. */
    private static String since(String date) {
        if (!isDay(date)) return "";
        Period p = Period.between(LocalDate.parse(date), LocalDate.now());
        if (p.getYears() > 0) return p.getYears() + "年" + p.getMonths() + "个月";
        if (p.getMonths() > 0) return p.getMonths() + "个月";
        return Math.max(p.getDays(), 0) + "天";
    }
}
