package lib.quasar.db.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import lib.quasar.context.BaseApp;
import lib.quasar.db.R;
import lib.quasar.db.table.PatientInfoBean;

/**
 * Keeps small app settings and cached data in Android SharedPreferences, reached through the
 * lazily created instance from getInstance. Almost every value lives in its own preferences file
 * whose name equals its key. The exceptions are MSG_FILE, holding MSG_TIME, and the
 * HOSPITAL_VERSION file, which also holds the HOSPITAL_AGREE flag. Writes mostly use apply, which
 * returns before the disk write; saveServerUrl uses commit. The patient list is stored as a Gson
 * JSON string, and the server address gains a trailing slash when read.
 */
public class SharedPerferenceManager {

    private static SharedPerferenceManager instance = null;

    private SharedPerferenceManager() {
    }

    /**
     * Creates the single instance on first call; the object keeps no data fields, so every getter
     * reads preferences afresh.
     */
    public static SharedPerferenceManager getInstance() {
        if (instance == null) {
            instance = new SharedPerferenceManager();
        }
        return instance;
    }


    /******************保存version_num Key******************/

    private static final String VERSION_NUM = "version_num";

    public long getVersionNum() {
        SharedPreferences sharedPreferences = BaseApp.getContext().getSharedPreferences(VERSION_NUM, Context.MODE_PRIVATE);
        // Returns -1 until saveVersionNum has stored a value.
        return sharedPreferences.getLong(VERSION_NUM, -1);
    }

    public void saveVersionNum(long version_num) {
        SharedPreferences sharedPreferences = BaseApp.getContext().getSharedPreferences(VERSION_NUM, Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(VERSION_NUM, version_num);
        editor.apply();
    }

    private static final String MSG_FILE = "MSG_FILE";
    private static final String MSG_TIME = "MSG_TIME";

    public void saveNewMsgTime(String msg_time) {
        SharedPreferences sharedPreferences = BaseApp.getContext().getSharedPreferences(MSG_FILE, Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(MSG_TIME, msg_time);
        editor.apply();
    }

    public String loadSaveTime() {
        // Returns an empty string until saveNewMsgTime has been called.
        return BaseApp.getContext().getSharedPreferences(MSG_FILE, Context.MODE_PRIVATE).getString(MSG_TIME, "");
    }


    //保存记住的账号
    private static final String MEMORY_PHONE = "MEMORY_PHONE";

    public void saveMemoryPhone(String memory_phone) {
        SharedPreferences sharedPreferences = BaseApp.getContext().getSharedPreferences(MEMORY_PHONE, Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(MEMORY_PHONE, memory_phone);
        editor.apply();
    }

    public String loadMemoryPhone() {
        // Returns an empty string when no account has been remembered.
        return BaseApp.getContext().getSharedPreferences(MEMORY_PHONE, Context.MODE_PRIVATE).getString(MEMORY_PHONE, "");
    }


    private static final String MINE_PATIENT = "MINE_PATIENT";

    // 保存我的患者
    public void saveMinePatientList(List<PatientInfoBean> minePatientList) {
        // A null list is stored as an empty JSON array, so the saved text is always an array.
        List<PatientInfoBean> list = minePatientList == null ? new ArrayList<PatientInfoBean>() : minePatientList;
        SharedPreferences sharedPreferences = BaseApp.getContext().getSharedPreferences(MINE_PATIENT, Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        editor.putString(MINE_PATIENT, gson.toJson(list));
        editor.apply();
    }

    // 加载我的患者
    public synchronized List<PatientInfoBean> loadLocalMinePatient() {
        // Synchronized on the singleton, so concurrent loads run one at a time; nothing saved yet
        // yields a new empty list.
        String localMinePatientString = BaseApp.getContext().getSharedPreferences(MINE_PATIENT, Context.MODE_PRIVATE).getString(MINE_PATIENT, "");
        if (TextUtils.isEmpty(localMinePatientString)) {
            return new ArrayList<>();
        }
        try {
            Gson gson = new Gson();
            // The TypeToken subclass keeps the generic element type at runtime so Gson builds
            // PatientInfoBean objects instead of generic maps.
            Type unit_bean_List_type = new TypeToken<ArrayList<PatientInfoBean>>() {
            }.getType();
            List<PatientInfoBean> minePatientList = gson.fromJson(localMinePatientString, unit_bean_List_type);
            return minePatientList;
        } catch (JsonSyntaxException e) {
            // Unparseable stored text is treated like no data and yields an empty list.
            return new ArrayList<>();
        }
    }

    // 查看待审核患者数据
    public int checkPendingNum() {
        // Example: three stored patients with relation_type 1, 2 and 1 give 2; no saved list gives
        // 0.
        List<PatientInfoBean> list = loadLocalMinePatient();
        int pendingNum = 0;
        for (PatientInfoBean patientInfoBean : list) {
            if (patientInfoBean.getRelation_type() == 1) {
                pendingNum++;
            }
        }
        return pendingNum;
    }


    /********************** 加载药品数据 的 状态标志位 **********************/

    private static final String NEDD_UPDATE_MEDICINE_DB = "NEDD_UPDATE_MEDICINE_DB";

    /**
     * Each of the three update flags lives in its own file named after its key and reads false
     * until saved.
     */
    public void saveMedicineState(boolean state) {
        SharedPreferences sharedPreferences = BaseApp.getContext().getSharedPreferences(NEDD_UPDATE_MEDICINE_DB, Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(NEDD_UPDATE_MEDICINE_DB, state);
        editor.apply();
    }

    public boolean loadMedicineState() {
        return BaseApp.getContext().getSharedPreferences(NEDD_UPDATE_MEDICINE_DB, Context.MODE_PRIVATE).getBoolean(NEDD_UPDATE_MEDICINE_DB, false);
    }


    /********************** 加载招聘 的 状态标志位 **********************/

    private static final String NEDD_UPDATE_JOB_DB = "NEDD_UPDATE_JOB_DB";

    public void saveJobState(boolean state) {
        SharedPreferences sharedPreferences = BaseApp.getContext().getSharedPreferences(NEDD_UPDATE_JOB_DB, Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(NEDD_UPDATE_JOB_DB, state);
        editor.apply();
    }

    public boolean loadJobState() {
        return BaseApp.getContext().getSharedPreferences(NEDD_UPDATE_JOB_DB, Context.MODE_PRIVATE).getBoolean(NEDD_UPDATE_JOB_DB, false);
    }

    /********************** 加载科室 的 状态标志位 **********************/

    private static final String NEDD_UPDATE_DEPARTMENT_DB = "NEDD_UPDATE_DEPARTMENT_DB";

    public void saveDepartmentState(boolean state) {
        SharedPreferences sharedPreferences = BaseApp.getContext().getSharedPreferences(NEDD_UPDATE_DEPARTMENT_DB, Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(NEDD_UPDATE_DEPARTMENT_DB, state);
        editor.apply();
    }

    public boolean loadDepartmentState() {
        return BaseApp.getContext().getSharedPreferences(NEDD_UPDATE_DEPARTMENT_DB, Context.MODE_PRIVATE).getBoolean(NEDD_UPDATE_DEPARTMENT_DB, false);
    }

    private static final String HOSPITAL_VERSION = "HOSPITAL_VERSION";
    private static final String HOSPITAL_AGREE = "HOSPITAL_AGREE";

    public int getHospitalVersion() {
        SharedPreferences sharedPreferences = BaseApp.getContext().getSharedPreferences(HOSPITAL_VERSION, Context.MODE_PRIVATE);
        // Returns 0 until a hospital version has been saved.
        return sharedPreferences.getInt(HOSPITAL_VERSION, 0);
    }

    public void saveHospitalVersion(int version) {
        SharedPreferences sharedPreferences = BaseApp.getContext().getSharedPreferences(HOSPITAL_VERSION, Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(HOSPITAL_VERSION, version);
        editor.apply();
    }

    /**
     * Stored in the HOSPITAL_VERSION file under the HOSPITAL_AGREE key; getProtocolAgree reads the
     * same file and key, defaulting to false.
     */
    public void saveProtocol(boolean is_agree) {
        SharedPreferences sharedPreferences = BaseApp.getContext().getSharedPreferences(HOSPITAL_VERSION, Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(HOSPITAL_AGREE, is_agree);
        editor.apply();
    }

    public boolean getProtocolAgree() {
        return BaseApp.getContext().getSharedPreferences(HOSPITAL_VERSION, Context.MODE_PRIVATE).getBoolean(HOSPITAL_AGREE, false);
    }

    /******************服务器地址(接口、上传的文件与聊天 socket 共用)******************/

    private static final String SERVER_URL = "SERVER_URL";

    /**
     * 以 "/" 结尾的服务器地址；没有保存过时用 R.string.server_url
     */
    public String getServerUrl() {
        // Falls back to the R.string.server_url resource when nothing was saved.
        String url = BaseApp.getContext().getSharedPreferences(SERVER_URL, Context.MODE_PRIVATE)
                .getString(SERVER_URL, BaseApp.getStrings(R.string.server_url));
        // Stored text without a trailing slash gets one here, so a value ending in v1 comes back
        // ending in v1/ and callers can append paths directly.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * 上传的文件(图片、头像)的地址前缀：服务器地址 + "files/"
     */
    public String getFileUrl() {
        // Relies on getServerUrl ending in a slash, so files/ is appended directly after it.
        return getServerUrl() + "files/";
    }

    public void saveServerUrl(String url) {
        // Saves the address as given, without adding a slash, since getServerUrl normalizes it on
        // read; commit writes synchronously on the calling thread, unlike the apply calls
        // elsewhere.
        BaseApp.getContext().getSharedPreferences(SERVER_URL, Context.MODE_PRIVATE).edit().putString(SERVER_URL, url).commit();
    }

}
