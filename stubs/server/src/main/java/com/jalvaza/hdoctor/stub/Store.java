// Stand-in for the program's server (not the real one): the in-memory data it keeps between requests.
package com.jalvaza.hdoctor.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** Plain maps guarded by the Operations instance's lock. Records are kept as the JSON the app reads. */
final class Store {
    /** doctorid -> User JSON (no password). */
    final Map<Long, JsonObject> doctors = new LinkedHashMap<>();
    final Map<Long, String> passwords = new HashMap<>();
    /** patientid -> patient fields of PatientInfoBean (no relation fields). */
    final Map<Long, JsonObject> patients = new LinkedHashMap<>();
    /** "doctorid:patientid" -> relation_type, relation_message, remark, submit_datetime, record_date, handled. */
    final Map<String, JsonObject> relations = new LinkedHashMap<>();
    /** Chat JSON plus "_from", "_to" ("d:ID" / "p:ID"), "_read" and "_deleted" (user keys). */
    final List<JsonObject> chats = new ArrayList<>();
    /** "owner>other" user-key pairs of pinned conversations. */
    final Set<String> pinned = new HashSet<>();
    /** patientid -> day -> inspection record (PatientInspectionBean fields). */
    final Map<Long, TreeMap<String, JsonObject>> inspections = new HashMap<>();
    /** patientid -> day -> daily_itemname -> datas as posted by 00030001. */
    final Map<Long, TreeMap<String, JsonObject>> dailies = new HashMap<>();
    /** patientid -> day -> json_content (List of MedicineItemBean) of the prescription saved that day. */
    final Map<Long, TreeMap<String, JsonArray>> prescriptions = new HashMap<>();
    /** MedicineRecoedItemBean rows plus "patientid". */
    final List<JsonObject> medicineRecords = new ArrayList<>();
    /** PatientDiagnosisBean rows plus "patientid". */
    final List<JsonObject> diagnoses = new ArrayList<>();
    /** case id -> MineCaseBean plus "patientid". */
    final Map<Long, JsonObject> cases = new LinkedHashMap<>();
    /** patientid -> OptionDetilBean. */
    final Map<Long, JsonObject> operationDetails = new HashMap<>();
    /** notice id -> closure notice as posted plus "doctorid", "submit_datetime". */
    final Map<Long, JsonObject> closures = new LinkedHashMap<>();
    /** patientid -> ReviewHint rows, oldest first. */
    final Map<Long, List<JsonObject>> reminders = new HashMap<>();
    final List<JsonObject> feedbacks = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    /** MedicineNewBean rows of the drug dictionary (00100002) and its version (00100001). */
    final List<JsonObject> medicines = new ArrayList<>();
    String medicineVersion = "1";
    /** The VersionBean served by 00090010, minus apk_url; the APK itself lives in files. */
    final JsonObject version = new JsonObject();
    String apkName;
    /** The doctor of requests that carry no doctor id (last login or registration). */
    long currentDoctor;

    private long seq;
    private long doctorSeq = 10000;
    private long patientSeq = 20000;

    long nextId() {
        return ++seq;
    }

    long nextDoctorId() {
        return ++doctorSeq;
    }

    long nextPatientId() {
        return ++patientSeq;
    }

    JsonObject doctorByPhone(String phone) {
        for (JsonObject doctor : doctors.values()) {
            if (phone != null && phone.equals(Operations.s(doctor, "phone"))) return doctor;
        }
        return null;
    }
}
