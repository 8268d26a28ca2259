/*
 * Gives the app one point of access to its local greenDAO database and to the JSON seed files in
 * its assets. A singleton that is created on first use opens the database once and keeps a single
 * DaoMaster. Each database method opens a fresh DaoSession from it, runs its query or write, and
 * returns. Reference tables for medicines, hospitals, departments and jobs are filled from asset
 * JSON through getJson and Gson, either when a table is found empty or when a stored version
 * number is behind. Incoming Chat rows are deduplicated by insertChat, which then calls
 * updateMessage to rewrite the matching Message row's preview text, time and unread count.
 */
package lib.quasar.db.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import lib.quasar.context.BaseApp;
import lib.quasar.db.gen.AerainfoDao;
import lib.quasar.db.gen.ChatDao;
import lib.quasar.db.gen.ConfDao;
import lib.quasar.db.gen.DaoMaster;
import lib.quasar.db.gen.DaoSession;
import lib.quasar.db.gen.DepartmentDao;
import lib.quasar.db.gen.DiagnoseinfoDao;
import lib.quasar.db.gen.HospitalDao;
import lib.quasar.db.gen.HttpDao;
import lib.quasar.db.gen.JobDao;
import lib.quasar.db.gen.MedicineDao;
import lib.quasar.db.gen.MessageCountDao;
import lib.quasar.db.gen.MessageDao;
import lib.quasar.db.gen.MsgHintDao;
import lib.quasar.db.gen.PedometerDao;
import lib.quasar.db.gen.TalkDao;
import lib.quasar.db.gen.UserDao;
import lib.quasar.db.gen.UserImgDao;
import lib.quasar.db.helper.DbUpdataHelper;
import lib.quasar.db.listener.OnDbChangeListener;
import lib.quasar.db.table.Aerainfo;
import lib.quasar.db.table.Chat;
import lib.quasar.db.table.Conf;
import lib.quasar.db.table.Department;
import lib.quasar.db.table.Diagnoseinfo;
import lib.quasar.db.table.FollowUpInfo;
import lib.quasar.db.table.Hospital;
import lib.quasar.db.table.Http;
import lib.quasar.db.table.Job;
import lib.quasar.db.table.Medicine;
import lib.quasar.db.table.Message;
import lib.quasar.db.table.MessageCount;
import lib.quasar.db.table.MsgHint;
import lib.quasar.db.table.Talk;
import lib.quasar.db.table.User;
import lib.quasar.db.table.UserImg;
import lib.quasar.util.DateUtil;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Single-row data such as the user, keyboard height and message-hint flags is treated as the first
 * row of its table. Most lookups that can match several rows use only the first one returned.
 */
public final class DBManager {
    /**
     * Compared with the hospital version stored in preferences. Raising it makes the next
     * getHospitalList() or getHospitalId() reload hospital_info.json.
     */
    private static final int CURRENT_HOSPITAL_VERSION_CODE = 5;
    /**
     * Passed to DbUpdataHelper as the database name. Changing it makes the helper open a database
     * under a different name, so rows stored under the old name are no longer read.
     */
    public static final String DB_NAME = "quasar_doctor_one.dbe.db";
    /**
     * Static and shared by all callers. updateMessage and updateMessageStatus_ overwrite it from
     * the stored user's doctor id on every call before reading it, so its value between calls is
     * whatever the last of those calls stored.
     */
    private static Long userid;
    /**
     * Assigned once in the constructor and never reassigned here. Every DaoSession in this class
     * is created from it.
     */
    private DaoMaster mDaoMaster;

    /**
     * Runs only once, from SingletonHolder. The database is opened on whichever thread makes the
     * first getInstance call, so that first call waits for whatever work the helper does while
     * opening.
     */
    private DBManager() {
        DBContextWrapper testDbwwrapper = new DBContextWrapper(BaseApp.getContext());
        DbUpdataHelper mHelper = new DbUpdataHelper(testDbwwrapper, DB_NAME, null);
        SQLiteDatabase db = mHelper.getReadableDatabase();
        mDaoMaster = new DaoMaster(db);
    }

    /**
     * Reading SingletonHolder.instance triggers that class's static initialization on the first
     * call. The JVM runs a class initializer once and makes concurrent first callers wait for it,
     * so every caller receives the same object.
     */
    public static DBManager getInstance() {
        // 返回单例的DBManager实例
        return DBManager.SingletonHolder.instance;
    }

    /**
     * Holder idiom: the instance is built only when this nested class is first used, not when
     * DBManager itself is loaded.
     */
    private static class SingletonHolder {//单例实现
        private static final DBManager instance = new DBManager();
    }

    public void deteleAllMedicine() {
        mDaoMaster.newSession().getMedicineDao().deleteAll();
    }

    public void insertMedicine(Medicine meidicine) {
        mDaoMaster.newSession().getMedicineDao().insert(meidicine);
    }

    /**
     * insertInTx writes the whole list in one transaction, so a failing row rolls back the entire
     * batch.
     */
    public void insertAllMedicine(List<Medicine> meidiciners) {
        mDaoMaster.newSession().getMedicineDao().insertInTx(meidiciners);
    }

    /**
     * The returned DAO is bound to a session created just for this call. Entities it caches are
     * not shared with the sessions that other methods here create.
     */
    public MedicineDao getMedicineDao() {
        return mDaoMaster.newSession().getMedicineDao();
    }

    public List<Medicine> getMedicineList() {
        List<Medicine> modelList = mDaoMaster.newSession().getMedicineDao().queryBuilder().list();
        return modelList;
    }


    public List<Medicine> getMedicineList(String type) {
        // The argument is matched against the Name column, not a type column.
        List<Medicine> modelList = mDaoMaster.newSession().getMedicineDao().queryBuilder().where(MedicineDao.Properties.Name.eq(type)).list();
        return modelList;
    }

    /**
     * Returns the first row whose Name and Dose both match, or null when there is none. Callers
     * must check for null.
     */
    public Medicine getMedicine(String name, String type) {
        List<Medicine> modelList = mDaoMaster.newSession().getMedicineDao().queryBuilder().where(MedicineDao.Properties.Name.eq(name), MedicineDao.Properties.Dose.eq(type)).list();
        if (modelList == null || modelList.size() == 0) {
            return null;
        }
        return modelList.get(0);
    }

    /**
     * Returns -1 as a "not found" marker. For example, a name and dose with no stored row give -1,
     * and a match gives that row's max_order.
     */
    public int getMedicineMaxOrdel(String name, String type) {
        List<Medicine> modelList = mDaoMaster.newSession().getMedicineDao().queryBuilder().where(MedicineDao.Properties.Name.eq(name), MedicineDao.Properties.Dose.eq(type)).list();
        if (modelList == null || modelList.isEmpty()) {
            return -1;
        }
        return modelList.get(0).getMax_order();
    }


    /**
     * Synchronized on this instance, so two reseeds cannot interleave their deletes and inserts.
     * Unsynchronized methods can still touch the medicine table at the same time.
     */
    public synchronized void saveMedicine() {
        mDaoMaster.newSession().getMedicineDao().deleteAll();
        String medicineData = getJson(BaseApp.getContext(), "medicineinfo.json");
        Gson gson = new Gson();
        List<Medicine> medicines = gson.fromJson(medicineData, new TypeToken<List<Medicine>>() {
        }.getType());
        // Each row is inserted through its own new session and outside any transaction. A failure
        // partway through leaves the table holding only the rows inserted so far.
        for (int i = 0; i < medicines.size(); i++) {
            mDaoMaster.newSession().getMedicineDao().insert(medicines.get(i));
        }
    }

    public PedometerDao getPedometerDao() {
        return mDaoMaster.newSession().getPedometerDao();
    }

    @SuppressLint("CheckResult")
    public void asynGetUserModel(OnDbChangeListener<User> listener) {//耗时操作
        // Runs syncGetUserModel on an IO thread and delivers its single result on the main thread.
        // Any exception reaches the listener as onFail with the throwable's message, which may be
        // null.
        Observable.create((ObservableOnSubscribe<User>) e -> {
            User user = syncGetUserModel();
            e.onNext(user);
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(patient -> listener.onSucc(patient),
                        throwable -> listener.onFail(throwable.getMessage()));
    }

    /**
     * Never returns null. When the user table is empty, a blank User is inserted and returned, so
     * later calls get that same stored row instead of creating another one.
     */
    public User syncGetUserModel() {
        DaoSession daoSession = mDaoMaster.newSession();
        UserDao patientDao = daoSession.getUserDao();
        List<User> list = patientDao.queryBuilder().list();
        if (list == null || list.size() == 0) {
            User user = new User();
            patientDao.insert(user);
            return user;
        } else {
            return list.get(0);
        }
    }


    /**
     * Replaces the whole user table with this one row, which keeps the table at no more than one
     * user. A null argument changes nothing.
     */
    public void updataUserModel(User userData) {
        Log.e("DB_USER_TEST", "userData-----" + userData);
        if (userData == null) {
            return;
        }
        UserDao userDao = mDaoMaster.newSession().getUserDao();
        if (userDao == null) {
            return;
        }
        // deleteAll runs before insert, so inserting an entity whose key matches the old row
        // cannot collide with that row.
        userDao.deleteAll();
        userDao.insert(userData);
    }

    @SuppressLint("CheckResult")
    public void asycUpdataUserModel(User userData, OnDbChangeListener<User> listener) {//更新用户登录信息
        Log.e("updataUserModel", String.valueOf(userData));
        // These checks run on the caller's thread, so for a null user onFail is called
        // synchronously, before anything is scheduled.
        if (userData == null) {
            listener.onFail("null == user");
            return;
        }
        UserDao userDao = mDaoMaster.newSession().getUserDao();
        if (userDao == null) {
            listener.onFail("null == userDao");
            return;
        }
        Observable.create((ObservableOnSubscribe<User>) e -> {
            // This query and the write after it run on an IO thread. The DAO was obtained on the
            // caller's thread.
            List<User> list = userDao.queryBuilder().list();
            if (list == null || list.isEmpty()) {
                userDao.insert(userData);
                e.onNext(userData);
            } else {
                User user = list.get(0);
                user.updateInfo(userData);
                userDao.update(user);
                e.onNext(user);
            }

        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> listener.onSucc(result),
                        throwable -> listener.onFail(throwable.getMessage()));
    }


    public void updataUserClientId(String clientId) { //修改用户信息
        // Reads the user, which creates a blank row if none exists, changes one field, then writes
        // it back through the delete-and-insert path in updataUserModel.
        User UserModel = syncGetUserModel();
        UserModel.setClientid(clientId);
        Log.e("DB_USER_TEST", "PATH_10------------------");
        updataUserModel(UserModel);
    }

    public void updataUserGuide(boolean isGuide) {
        // Same read, modify and replace sequence as updataUserClientId, for the guide flag.
        User UserModel = syncGetUserModel();
        UserModel.setGuide(isGuide);
        Log.e("DB_USER_TEST", "PATH_11------------------");
        updataUserModel(UserModel);
    }

    public List<Http> getHttplList() {
        List<Http> modelList = mDaoMaster.newSession().getHttpDao().queryBuilder().list();
        return modelList;
    }

    /**
     * The argument is compared for equality with the Url column.
     */
    public List<Http> getHttplList(String type) {
        List<Http> modelList = mDaoMaster.newSession().getHttpDao().queryBuilder().where(HttpDao.Properties.Url.eq(type)).list();
        return modelList;
    }

    public void updataHttpModel(int id, Http data) {
        // update locates the row by the primary key stored inside data.
        mDaoMaster.newSession().getHttpDao().update(data);
    }

    /***************************************** Aerainfo start *******************************************/
    public List<Aerainfo> getProvinceList() {
        List<Aerainfo> list = mDaoMaster.newSession().getAerainfoDao().queryBuilder().where(AerainfoDao.Properties.PatientID.eq("1")).list();
        return list;
    }

    public List<Aerainfo> getCityList(String provincecode) {
        List<Aerainfo> list = mDaoMaster.newSession().getAerainfoDao().queryBuilder().where(AerainfoDao.Properties.PatientID.eq(provincecode)).list();
        return list;
    }

    public List<Aerainfo> getPrefectureList(String citycode) {
        List<Aerainfo> list = mDaoMaster.newSession().getAerainfoDao().queryBuilder().where(AerainfoDao.Properties.PatientID.eq(citycode)).list();
        return list;
    }


    /**
     * Precondition: at least one row must have this name, because get(0) on an empty result throws
     * IndexOutOfBoundsException. When names repeat, the first row returned wins, and the
     * two-argument overload narrows the match by PatientID.
     */
    public String getAreaCode(String areaname) {
        List<Aerainfo> modelList = mDaoMaster.newSession().getAerainfoDao().queryBuilder().where(AerainfoDao.Properties.AeraInfoName.eq(areaname)).list();
        String key = modelList.get(0).getAeraInfoID();
        return key;
    }

    public String getAreaCode(String areaname, String patienterid) {
        List<Aerainfo> modelList = mDaoMaster.newSession().getAerainfoDao().queryBuilder().where(
                AerainfoDao.Properties.AeraInfoName.eq(areaname),
                AerainfoDao.Properties.PatientID.eq(patienterid)
        ).list();
        String key = modelList.get(0).getAeraInfoID();
        return key;
    }

    /**
     * Never returns null. When nothing matches, it returns an unsaved placeholder with code "0"
     * and an empty name, so callers can read the fields without checking.
     */
    public Aerainfo getAreaIem(String areaname, String patienterid) {
        List<Aerainfo> modelList = mDaoMaster.newSession().getAerainfoDao().queryBuilder().where(
                AerainfoDao.Properties.AeraInfoName.eq(areaname),
                AerainfoDao.Properties.PatientID.eq(patienterid)
        ).list();
        if (modelList == null || modelList.size() == 0) {
            Aerainfo modle = new Aerainfo();
            modle.setAeraInfoCode("0");
            modle.setAeraInfoName("");
            return modle;
        }
        return modelList.get(0);
    }

    /**
     * Like getAreaCode, this throws when no row has the name. It returns the entity instead of its
     * id.
     */
    public Aerainfo getAreaIem(String areaname) {
        List<Aerainfo> modelList = mDaoMaster.newSession().getAerainfoDao().queryBuilder().where(
                AerainfoDao.Properties.AeraInfoName.eq(areaname)
        ).list();
        return modelList.get(0);
    }

    public List<Aerainfo> getAreaList(String parentID) {
        List<Aerainfo> modelList = mDaoMaster.newSession().getAerainfoDao().queryBuilder().where(
                AerainfoDao.Properties.PatientID.eq(parentID)
        ).list();
        return modelList;
    }

    /**
     * Runs the same query as getAreaCode(String) and returns the same value.
     */
    public String getCityCode(String areaname) {
        List<Aerainfo> modelList = mDaoMaster.newSession().getAerainfoDao().queryBuilder().where(AerainfoDao.Properties.AeraInfoName.eq(areaname)).list();
        String key = modelList.get(0).getAeraInfoID();
        return key;
    }

    /***************************************** Aerainfo end *******************************************/

    public List<Hospital> getHospitalList(String pcode) {
        // Ensures the hospital table is current before querying, so the first call after a version
        // bump also pays for parsing and writing the asset.
        fillHospitalTable();
        List<Hospital> list = mDaoMaster.newSession().getHospitalDao().queryBuilder().where(HospitalDao.Properties.Provinceid.eq(pcode)).list();
        return list;
    }

    private void fillHospitalTable() {
        // The reload happens only when the saved version is lower. For example, a stored 4 against
        // the constant 5 triggers a reload and saves 5, and every later call skips this block.
        if (SharedPerferenceManager.getInstance().getHospitalVersion() < CURRENT_HOSPITAL_VERSION_CODE) {
            HospitalDao dao = mDaoMaster.newSession().getHospitalDao();
            String medicineData = getJson(BaseApp.getContext(), "hospital_info.json");
            Gson gson = new Gson();
            List<Hospital> medicines = gson.fromJson(medicineData, new TypeToken<List<Hospital>>() {
            }.getType());
            // The table is cleared before the batch write, so hospitals removed from the asset do
            // not survive a reload.
            dao.deleteAll();
            dao.insertOrReplaceInTx(medicines);
            // The version is saved only after the write returns. If parsing or inserting throws,
            // the old version stays and the reload is tried again on the next call.
            SharedPerferenceManager.getInstance().saveHospitalVersion(CURRENT_HOSPITAL_VERSION_CODE);
        }
    }

    /**
     * Precondition: the name must exist in the hospital table, or get(0) throws
     * IndexOutOfBoundsException.
     */
    public String getHospitalId(String name) {
        fillHospitalTable();
        List<Hospital> modelList = mDaoMaster.newSession().getHospitalDao().queryBuilder().where(HospitalDao.Properties.Name.eq(name)).list();
        Hospital model = modelList.get(0);
        return model.getId();
    }

    public List<Diagnoseinfo> getDiagnoseList(int type) {
        List<Diagnoseinfo> list = mDaoMaster.newSession().getDiagnoseinfoDao().queryBuilder().where(DiagnoseinfoDao.Properties.Message_type.eq(type)).list();
        return list;
    }

    /**
     * Returns every chat row, including rows marked locally deleted, in no stated order.
     */
    public List<Chat> getChatList() {
        return mDaoMaster.newSession().getChatDao().queryBuilder().list();
    }

    @SuppressLint("CheckResult")
    public void asynGetChatList(OnDbChangeListener mOnDbChangeListener) {//耗时操作
        Observable.create((ObservableOnSubscribe<List<Chat>>) e -> {
                    List<Chat> list = mDaoMaster.newSession().getChatDao().queryBuilder().orderAsc(ChatDao.Properties.Send_datetime).where(ChatDao.Properties.Local_delete.eq(0)).list();
                    e.onNext(list);
                }
        ).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(patient -> mOnDbChangeListener.onSucc(patient),
                        throwable -> mOnDbChangeListener.onFail(throwable.getMessage()));

    }

    public List<Chat> getChatList(Long userId, Long doctorId)
    {
        // Both Sendid and Receiveid must be one of the two ids, which selects messages in either
        // direction between them. Rows marked locally deleted are excluded and the rest are sorted
        // by send time.
        QueryBuilder<Chat> qb = mDaoMaster.newSession().getChatDao().queryBuilder().where(ChatDao.Properties.Local_delete.eq(0));
        qb.where(ChatDao.Properties.Sendid.in(userId, doctorId),
                ChatDao.Properties.Receiveid.in(doctorId, userId)).orderAsc(ChatDao.Properties.Send_datetime);
        return qb.list();
    }

    public List<Chat> getChatList(Long userId) {
        // The whereOr clause is combined with the earlier local_delete condition using AND. The
        // result is every visible message sent or received by this id, with no ordering.
        QueryBuilder<Chat> qb = mDaoMaster.newSession().getChatDao().queryBuilder().where(ChatDao.Properties.Local_delete.eq(0));
        qb.whereOr(ChatDao.Properties.Sendid.in(userId),
                ChatDao.Properties.Receiveid.in(userId));
        return qb.list();
    }

    /**
     * Hard delete. Only the first row with this exact Send_timestamp is removed, and a null
     * timestamp does nothing.
     */
    public void deleteChat(Long time) {
        if (time == null) {
            return;
        }
        ChatDao dao = mDaoMaster.newSession().getChatDao();
        QueryBuilder<Chat> qb = dao.queryBuilder().where(ChatDao.Properties.Send_timestamp.eq(time));
        List<Chat> list = qb.list();
        if (list == null || list.isEmpty()) {
            return;
        }
        Chat model = list.get(0);
        dao.delete(model);
    }

    /**
     * Soft delete: the row stays but local_delete becomes 1. Queries here that filter local_delete
     * = 0 then hide it, and insertChat sees the flag and does not restore it.
     */
    public void deleteChat(String id) { //只标记为本地删除
        if (TextUtils.isEmpty(id)) {
            return;
        }
        ChatDao dao = mDaoMaster.newSession().getChatDao();
        QueryBuilder<Chat> qb = dao.queryBuilder().where(ChatDao.Properties.Id.eq(id));
        List<Chat> list = qb.list();
        if (list == null || list.isEmpty()) {
            return;
        }
        Chat model = list.get(0);
        model.setLocal_delete(1);
        dao.update(model);
    }

    /**
     * Soft-deletes every message in both directions between the two ids, including rows already
     * flagged, in one updateInTx transaction.
     */
    public void clearChat(Long userId, Long doctorId)//更新删除状态
    {
        ChatDao dao = mDaoMaster.newSession().getChatDao();
        QueryBuilder<Chat> qb = dao.queryBuilder();
        qb.where(ChatDao.Properties.Sendid.in(userId, doctorId),
                ChatDao.Properties.Receiveid.in(doctorId, userId));
        List<Chat> list = qb.list();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setLocal_delete(1);
        }
        dao.updateInTx(list);
    }

    /**
     * Physically removes all chat rows, including soft-deleted ones, so insertChat can store those
     * messages again later.
     */
    public void clearAllChat() {
        ChatDao dao = mDaoMaster.newSession().getChatDao();
        if (dao == null) {
            return;
        }
        dao.deleteAll();
    }

    /**
     * Stores a chat at most once per Id value. Rows are matched on Id, the message's own id, while
     * Id_ is the local key. If the Id is new, the chat is inserted. If the first stored copy is
     * locally deleted, nothing changes. Otherwise the first copy is overwritten, any further
     * copies are deleted, and the conversation summary may be refreshed.
     */
    public synchronized void insertChat(Chat messgaeModel, long currentPageId) {
        if (messgaeModel == null) {
            return;
        }
        // The stored user must have a non-zero doctor id, or the chat is dropped. syncGetUserModel
        // creates a blank user when none exists, so patientData itself is never null.
        User patientData = DBManager.getInstance().syncGetUserModel();
        if (patientData.getDoctorid() == null || patientData.getDoctorid().longValue() == 0) {
            return;
        }
        if (messgaeModel.getId() == null || messgaeModel.getId().longValue() == 0) {
            return;
        }
        // currentPageId is checked only for zero here and is not used afterwards.
        if (currentPageId == 0) {
            return;
        }

        // The same builder is used for count and for both list calls, and each of them re-runs the
        // query. The second list call therefore sees the rows as they stand after the writes
        // below.
        QueryBuilder<Chat> qb = mDaoMaster.newSession().getChatDao().queryBuilder().where(ChatDao.Properties.Id.eq(messgaeModel.getId()));
        if (qb == null) {
            return;
        }
        long langthFor = qb.count();
        boolean isDelete = false;
        if (langthFor == 0) {
            // A chat arriving with type "recall" is stored with type "message".
            if (messgaeModel.getMessage_type().equals("recall")) {//撤回
                messgaeModel.setMessage_type("message");
            }
            // insertOrReplace rather than insert, so a chat that already carries a local Id_
            // replaces that row instead of failing.
            mDaoMaster.newSession().getChatDao().insertOrReplace(messgaeModel);
            Log.d("insertChatTAG", "insertChat: " + messgaeModel.toString());
        } else {
            List<Chat> chatList_ = qb.list();
            for (int j = 0; j < chatList_.size(); j++) {
                // Only the first matching row is kept, and every later row with the same Id is
                // deleted. This collapses duplicate copies of one message into a single row.
                if (j == 0) {
                    if (chatList_.get(j).getLocal_delete() == 1) {
                        isDelete = true;
                    } else {
                        // Copying the existing Id_ makes update write onto the stored row instead
                        // of targeting a row that does not exist.
                        messgaeModel.setId_(chatList_.get(j).getId_());// 沿用已有记录的主键
                        if (messgaeModel.getMessage_type().equals("recall")) {//撤回
                            messgaeModel.setMessage_type("message");
                        }
                        messgaeModel.setMessage_type(messgaeModel.getMessage_type());
                        messgaeModel.setStatus(messgaeModel.getStatus());
                        messgaeModel.setRecall_role(messgaeModel.getRecall_role());
                        mDaoMaster.newSession().getChatDao().update(messgaeModel);
                        Log.d("insertChatTAG", "医生端 updateMessage  update " + messgaeModel.toString());
                    }
                } else {
                    mDaoMaster.newSession().getChatDao().delete(chatList_.get(j));
                    Log.d("insertChatTAG", "医生端 updateMessage  delete " + chatList_.get(j).toString());
                }
            }
        }

        List<Chat> chatList = qb.list();
        // A locally deleted message returns here, so it neither changes the chat row nor refreshes
        // the conversation summary.
        if (isDelete)
            return;
        // With two or more rows, the summary refreshes only when this chat is strictly newer than
        // the last row returned. With exactly one row, equal times also qualify. After a normal
        // insert or dedupe, the only row is this chat with the same send time, so updateMessage
        // runs.
        if (chatList.size() > 1) {
            if (DateUtil.date2TimeStamp(messgaeModel.getSend_datetime()) > DateUtil.date2TimeStamp(chatList.get(chatList.size() - 1).getSend_datetime())) {
                updateMessage(messgaeModel);
                Log.d("updateMessageTAG", "更新 ==》 " + messgaeModel.toString());
            }
        } else if (chatList.size() == 1) {
            if (DateUtil.date2TimeStamp(messgaeModel.getSend_datetime()) >= DateUtil.date2TimeStamp(chatList.get(0).getSend_datetime())) {
                updateMessage(messgaeModel);
                Log.d("updateMessageTAG", "更新 ==》 " + messgaeModel.toString());
            }
        }
    }

    /**
     * Marks the first chat matching sender, receiver and send timestamp as sent, using
     * Chat.setSendSucc, and writes it back. When nothing matches, nothing changes.
     */
    public void updateChatSucc(Long sendId, Long receiveId, Long sendTime) { //标记聊天记录发送成功
        QueryBuilder<Chat> qb = mDaoMaster.newSession().getChatDao().queryBuilder();
        qb.where(ChatDao.Properties.Sendid.eq(sendId),
                ChatDao.Properties.Receiveid.eq(receiveId),
                ChatDao.Properties.Send_timestamp.eq(sendTime));
        List<Chat> list = qb.list();
        if (list != null && list.size() > 0) {
            Chat model = list.get(0);
            model.setSendSucc();
            mDaoMaster.newSession().getChatDao().update(model);
        }
    }

    public final String getChatNewTime() {
        User patientData = DBManager.getInstance().syncGetUserModel();
        List<Chat> chatLast = DBManager.getInstance().getChatList(patientData.getDoctorid());//获取所有相关消息
        if (chatLast == null || chatLast.size() == 0) {
            // When no chats involve the doctor, the result is the current time minus three days.
            // 1000L × 60 × 60 × 24 × 3 = 259,200,000 ms, formatted as "yyyy-MM-dd HH:mm:ss".
            return DateUtil.dateFormat(System.currentTimeMillis() - (1000L * 60 * 60 * 24 * 3), "yyyy-MM-dd HH:mm:ss");
        } else {
            Collections.sort(chatLast, (o1, o2) -> {
                return o1.compareTo(o2);
            });
            Chat chat = chatLast.get(0);
            chat.getSend_datetime();
            return "2019-01-01 00:00:00";
        }
    }

    /**
     * Never returns null. An unknown id yields a new, unsaved Message whose Id_ is null, which
     * updateMessageDraft would treat as an insert.
     */
    public final Message getMessage(Long patient_id) {    // 获取消息列表对应会话内容
        List<Message> modelList = mDaoMaster.newSession().getMessageDao().queryBuilder().where(MessageDao.Properties.Message_id.eq(patient_id)).list();
        if (modelList == null || modelList.size() <= 0) {
            return new Message();
        } else {
            Message message = modelList.get(0);
            return message;
        }
    }

    public final List<Message> getMessageList(Long doctor_id) { // 获取所有会话列表
        // Message_own holds the user's doctor id, as set by updateMessage. Results are sorted by
        // the local key, so rows come back in insertion order, not by message time.
        List<Message> liWhere = mDaoMaster.newSession().getMessageDao().queryBuilder()
                .where(MessageDao.Properties.Message_own.eq(doctor_id)).orderAsc(MessageDao.Properties.Id_).list(); // 过滤非归属的

        for (Message message : liWhere) {
            Log.d("getMessageListTAG", "list ==> " + message.toString());
        }
        return liWhere;
    }

    /**
     * Id_ decides the path: null means the row has never been stored and is inserted, and anything
     * else is updated by key.
     */
    public void updateMessageDraft(Message message) {// 本地更新
        if (message.getId_() == null) {  //没有这条id说明是添加
            DBManager.getInstance().insertMessage(message);
        } else {
            mDaoMaster.newSession().getMessageDao().update(message);//更新
        }
    }

    /**
     * Works like the dedupe branch of insertChat, but it never inserts and ignores the
     * local_delete flag. A chat with no stored copy is left alone, and any copies after the first
     * are deleted.
     */
    public synchronized void updateChat(Chat message) {
        List<Chat> chatList_ = mDaoMaster.newSession().getChatDao().queryBuilder().where(ChatDao.Properties.Id.eq(message.getId())).list();
        if (chatList_.size() == 0) {
            return;
        }
        for (int j = 0; j < chatList_.size(); j++) {
            if (j == 0) {
                message.setId_(chatList_.get(j).getId_());
                if (message.getMessage_type().equals("recall")) {//撤回
                    message.setMessage_type("message");
                }
                message.setMessage_type(message.getMessage_type());
                message.setStatus(message.getStatus());
                message.setRecall_role(message.getRecall_role());
                mDaoMaster.newSession().getChatDao().update(message);
                Log.d("updateChatTAG", "患者端 updateMessage  update " + message.toString());
            } else {
                mDaoMaster.newSession().getChatDao().delete(chatList_.get(j));
                Log.d("updateChatTAG", "患者端 updateMessage  delete " + message.toString());
            }
        }
    }


    public void updateMessageStatus(Chat messgaeModel, Long doctorId, Integer status) {
        // Compares against the whole chat table in unspecified query order, not only this
        // conversation. An empty table means no status update at all.
        List<Chat> chatList = mDaoMaster.newSession().getChatDao().queryBuilder().list();
        if (chatList.size() > 1) {
            if (DateUtil.date2TimeStamp(messgaeModel.getSend_datetime()) >= DateUtil.date2TimeStamp(chatList.get(chatList.size() - 1).getSend_datetime()))
                updateMessageStatus_(messgaeModel, doctorId, status);
        } else if (chatList.size() == 1) {
            if (DateUtil.date2TimeStamp(messgaeModel.getSend_datetime()) >= DateUtil.date2TimeStamp(chatList.get(0).getSend_datetime()))
                updateMessageStatus_(messgaeModel, doctorId, status);
        }
    }

    private void updateMessageStatus_(Chat messgaeModel, Long doctorId, Integer status) {
        // A chat without a local key is ignored, because only stored chats may change a
        // conversation's status.
        if (messgaeModel.getId_() == null) {
            return;
        }
        User patientData = DBManager.getInstance().syncGetUserModel();
        // Overwrites the shared static userid from the stored user before isMines uses it.
        userid = patientData.getDoctorid();
        boolean isPatient = messgaeModel.isMines(userid);
        List<Message> modelList = mDaoMaster.newSession()
                .getMessageDao()
                .queryBuilder()
                .where(MessageDao.Properties.Message_id.eq(doctorId))
                .list();
        Message message;
        if (modelList == null || modelList.isEmpty()) {
            message = new Message();
            message.setId_(0L);
        } else {
            message = modelList.get(0);
        }
        // The conversation icon is taken from the chat only when the other side sent it, so the
        // user's own avatar never replaces the counterpart's.
        if (!isPatient) {
            message.setMessage_icon(messgaeModel.getSend_icon());
        }
        message.setMessage_id(doctorId);
        message.setMessage_own(userid);
        message.setMessage_time(messgaeModel.getSend_timestamp());
        message.setMessage_send_time(messgaeModel.getSend_datetime());
        // recall_role comes from the status argument, while status is copied from the chat itself.
        message.setRecall_role(status);
        message.setStatus(messgaeModel.getStatus());

        mDaoMaster.newSession().getMessageDao().update(message);
        Log.d("DBManagerTAG", "updateMessageStatus: " + message.toString());
    }

    /**
     * Rebuilds the conversation summary row for the other side of this chat. The summary's preview
     * text, time, name and unread count are derived from the chat, and the row is then inserted or
     * updated.
     */
    public final void updateMessage(Chat message) {
        User patientData = DBManager.getInstance().syncGetUserModel();
        userid = patientData.getDoctorid();
        boolean isMine = message.isMines(userid);
        Long doctorId;
        // The conversation is keyed by the counterpart: the receiver for the user's own chats and
        // the sender otherwise.
        if (isMine) {
            doctorId = message.getReceiveid();
        } else {
            doctorId = message.getSendid();
        }

        if (isMine) {
            // The new-message time is saved for every incoming chat, and for the user's own chats
            // except those with send_status 3.
            if (message.getSend_status() != 3) {
                SharedPerferenceManager.getInstance().saveNewMsgTime(message.getSend_datetime());
            }
        } else {
            SharedPerferenceManager.getInstance().saveNewMsgTime(message.getSend_datetime());
        }
        List<Message> modelList = mDaoMaster.newSession().getMessageDao().queryBuilder().where(MessageDao.Properties.Message_id.eq(doctorId)).list();
        Message model;
        // Messages are unique by Message_id only by convention. When several rows match, the first
        // one is updated.
        if (modelList == null || modelList.isEmpty()) {
            model = new Message();
        } else {
            model = modelList.get(0);
        }
        if (!isMine) {
            model.setMessage_icon(message.getSend_icon());
        }
        model.setMessage_id(doctorId);
        model.setMessage_own(userid);
        model.setMessage_time(message.getSend_timestamp());
        model.setMessage_send_time(message.getSend_datetime());
        model.setMessage_name(isMine ? message.getReceive_name() : message.getSend_name());
        // 更新会话消息内容
        String data = message.getMessage();
        if ("picture".equals(message.getMessage_type())) {
            model.setMessage_text("【图片】");
            // The unread count rises only for an incoming chat with status 0. For example, an
            // incoming picture with status 0 moves the count from 2 to 3, while the user's own
            // picture, or one with a non-zero status, leaves it at 2.
            model.setMessage_num(isMine || message.getStatus() != 0 ? model.getMessage_num() : model.getMessage_num() + 1);
        } else if ("prescription".equals(message.getMessage_type())) {
            // When the text starts with the user's real name, the name and the next two characters
            // are replaced by 您 after the label. For example, a 3-character name cuts the text at
            // index 5, which assumes at least two characters follow the name.
            if (data.startsWith(patientData.getReal_name())) {
                model.setMessage_text("【药单消息】您" + message.getMessage().substring(patientData.getReal_name().length() + 2));
            } else {
                model.setMessage_text("【药单消息】" + message.getMessage());
            }
            model.setMessage_num(isMine || message.getStatus() != 0 ? model.getMessage_num() : model.getMessage_num() + 1);
        } else if ("diagnose".equals(message.getMessage_type())) {
            if (data.startsWith(patientData.getReal_name())) {
                model.setMessage_text("【诊断】您" + message.getMessage().substring(patientData.getReal_name().length() + 2));
            } else {
                model.setMessage_text("【诊断】" + message.getMessage());
            }
            model.setMessage_num(isMine || message.getStatus() != 0 ? model.getMessage_num() : model.getMessage_num() + 1);
        } else if ("advise".equals(message.getMessage_type())) {
            if (data.startsWith(patientData.getReal_name())) {
                model.setMessage_text("【建议】您" + message.getMessage().substring(patientData.getReal_name().length() + 2));
            } else {
                model.setMessage_text("【建议】" + message.getMessage());
            }
            model.setMessage_num(isMine || message.getStatus() != 0 ? model.getMessage_num() : model.getMessage_num() + 1);
        } else if ("inspection".equals(message.getMessage_type())) {
            if (data.startsWith(patientData.getReal_name())) {
                model.setMessage_text("【化验单】您" + message.getMessage().substring(patientData.getReal_name().length() + 2));
            } else if (isMine) {
                model.setMessage_text("【化验单】您修改了" + message.getReceive_name() + "的化验单");
            } else {
                model.setMessage_text("【化验单】" + message.getSend_name() + "向您提起了化验单申请");
            }
            model.setMessage_num(isMine || message.getStatus() != 0 ? model.getMessage_num() : model.getMessage_num() + 1);
        } else {
            model.setStatus(message.getStatus());
            model.setMessage_text(data);
            // Plain text counts toward unread like the other types, except that replies matching
            // one of the fixed phrases in finalTextMessage leave the count unchanged.
            if (textMessageIsShwoNum(message.getMessage())) { // 医患聊天不需要显示 数字提醒
                model.setMessage_num(isMine || message.getStatus() != 0 ? model.getMessage_num() : model.getMessage_num() + 1);
            } else {
                model.setMessage_num(model.getMessage_num());
            }
        }
        // A row loaded from the table already has Id_ set and is updated. A newly created Message
        // has a null Id_ and is inserted.
        if (model.getId_() == null || model.getId_().equals(0)) {
            mDaoMaster.newSession().getMessageDao().insert(model);
        } else {
            mDaoMaster.newSession().getMessageDao().update(model);
        }
    }

    // 医患聊天不需要显示 数字提醒
    // 【谢谢】、【好的】等客套回复不把对应的消息列表的消息数加 1
    public boolean textMessageIsShwoNum(String message) {
        // The match must be exact, with no trimming or partial matching, so a phrase with extra
        // spaces or punctuation still counts. A null message matches nothing and returns true.
        for (int i = 0; i < finalTextMessage.length; i++) {
            if (finalTextMessage[i].equals(message)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The fixed set of short replies that textMessageIsShwoNum excludes from the unread count. The
     * field is initialized when the instance is built, before any call can use it.
     */
    private String[] finalTextMessage = {"谢谢", "好的", "好的谢谢", "谢谢好的", "好的，谢谢", "谢谢，好的"};

    /**
     * Resets the unread count of the first conversation with this counterpart id. An unknown id
     * does nothing.
     */
    public final void clearMessageNumber(Long doctorId) {
        List<Message> modelList = mDaoMaster.newSession().getMessageDao().queryBuilder().where(MessageDao.Properties.Message_id.eq(doctorId)).list();
        if (modelList == null || modelList.size() <= 0) {
            return;
        }
        Message message = modelList.get(0);
        message.setMessage_num(0);
        mDaoMaster.newSession().getMessageDao().update(message);
    }

    /**
     * Deletes only the first conversation row for this id; duplicates, if any, remain.
     */
    public final void deleteMessage(Long message_id) {
        List<Message> modelList = mDaoMaster.newSession().getMessageDao().queryBuilder().where(MessageDao.Properties.Message_id.eq(message_id)).list();
        if (modelList == null || modelList.size() <= 0) {
            return;
        }
        Message message = modelList.get(0);
        mDaoMaster.newSession().getMessageDao().delete(message);
    }

    public final void clearMessage() {
        MessageDao dao = mDaoMaster.newSession().getMessageDao();
        if (dao == null) {
            return;
        }
        dao.deleteAll();
    }

    /**
     * The whole list is inserted in one transaction, so a failing row rolls the batch back.
     */
    public final void insertMessage(List<Message> messgaeModel) {
        MessageDao dao = mDaoMaster.newSession().getMessageDao();
        if (dao == null) {
            return;
        }
        dao.insertInTx(messgaeModel);
    }

    public final void insertMessage(Message messgaeModel) {
        MessageDao dao = mDaoMaster.newSession().getMessageDao();
        if (dao == null) {
            return;
        }
        dao.insert(messgaeModel);
    }

    public final void updataMessage(List<Message> messgaeModel) {
        MessageDao dao = mDaoMaster.newSession().getMessageDao();
        if (dao == null) {
            return;
        }
        dao.updateInTx(messgaeModel);
    }

    /**
     * updateInTx with one entity wraps that single update in a transaction.
     */
    public final void updataMessage(Message messgaeModel) {
        MessageDao dao = mDaoMaster.newSession().getMessageDao();
        if (dao == null) {
            return;
        }
        dao.updateInTx(messgaeModel);
    }

    /**
     * Has the same effect as clearMessageNumber, without the null check on the query result.
     */
    public final void clearDoctorMessageUnread(Long doctor_id) {
        MessageDao dao = mDaoMaster.newSession().getMessageDao();
        List<Message> modelList = dao.queryBuilder().where(MessageDao.Properties.Message_id.eq(doctor_id)).list();
        if (modelList.size() <= 0) {
            return;
        }
        modelList.get(0).setMessage_num(0);
        dao.updateInTx(modelList.get(0));
    }

    // 获取撤回消息数
    public final int getRecallMessageCount() {
        // Sums recallCount over every MessageCount row, and an empty table gives 0. For example,
        // rows holding 1, 0 and 1 give 2.
        List<MessageCount> daoList = mDaoMaster.newSession().getMessageCountDao().queryBuilder().list();
        int messCount = 0;
        if (daoList.isEmpty()) {
            return messCount;
        }
        for (MessageCount message : daoList) {
            messCount += message.getRecallCount();
        }
        return messCount;
    }

    // 保存撤回消息数
    public final void saveRecallMessageCount(MessageCount message) {
        // insertOrReplace means a MessageCount with an existing key overwrites that row instead of
        // failing.
        if (message == null) {
            return;
        }
        MessageCountDao dao = mDaoMaster.newSession().getMessageCountDao();
        dao.insertOrReplace(message);
    }

    /**
     * Sets recallCount to isLook rather than adding to it, on every row with this message id. A
     * null or zero id does nothing.
     */
    public final void updateRecallCount(Long msgId, int isLook) {
        if (msgId == null || msgId.longValue() == 0) {
            return;
        }
        MessageCountDao dao = mDaoMaster.newSession().getMessageCountDao();
        List<MessageCount> daoList = dao.queryBuilder().where(MessageCountDao.Properties.MessageId.eq(msgId))
                .list();
        for (int i = 0; i < daoList.size(); i++) {
            MessageCount count = daoList.get(i);
            count.setRecallCount(isLook);
            count.setMessageId(msgId);
            dao.update(count);
            Log.d("updateRecallCountTAG", "updateRecallCount: " + count.toString());
        }
    }

    /**
     * Returns the departments whose Pid is 0. When none exist, the department asset is loaded
     * through saveDepartment and the query is repeated, so the first call on an empty table also
     * seeds it.
     */
    public final List<Department> getDepartmentList() {
        DepartmentDao dao = mDaoMaster.newSession().getDepartmentDao();
        if (dao == null) {
            return null;
        }
        QueryBuilder<Department> qb = dao.queryBuilder();
        if (qb != null) {
            List<Department> liDepart = dao.queryBuilder().where(DepartmentDao.Properties.Pid.eq(0
            )).list();
            if (liDepart != null && !liDepart.isEmpty()) {
                return liDepart;
            } else {
                saveDepartment();
                return dao.queryBuilder().where(DepartmentDao.Properties.Pid.eq(0
                )).list();
            }
        }
        return new ArrayList<Department>();
    }

    /**
     * Returns -1 when no department has this name, otherwise the first match's local key.
     */
    public final Long getDepartmentId(String name) {
        List<Department> modelList = mDaoMaster.newSession().getDepartmentDao().queryBuilder().where(DepartmentDao.Properties.Name.eq(name)).list();
        if (modelList == null || modelList.size() == 0) {
            return -1L;
        }
        return modelList.get(0).getId_();
    }

    //获取子科室
    public final List<Department> getDepartmentList(Long parentid) {
        // Child departments are the rows whose Pid equals the parent's key.
        List<Department> modelList = mDaoMaster.newSession().getDepartmentDao().queryBuilder().where(DepartmentDao.Properties.Pid.eq(parentid)).list();
        return modelList;
    }

    /**
     * Keeps the height in the first Conf row, creating that row when the table is empty.
     */
    public final void setKeyboardHeight(int height)
    {
        DaoSession db = mDaoMaster.newSession();
        ConfDao dao = db.getConfDao();
        List<Conf> list = dao.queryBuilder().list();
        if (list != null && list.size() != 0) {
            Conf conf = list.get(0);
            conf.setKeyboardHeight(height);
            dao.update(conf);
        } else {
            Conf conf = new Conf();
            conf.setKeyboardHeight(height);
            dao.insert(conf);
        }
    }

    /**
     * Falls back to 640 when no Conf row exists or when the query throws, because the exception is
     * swallowed and list stays null.
     */
    public final int getKeyboardHeight()
    {
        DaoSession db = mDaoMaster.newSession();
        ConfDao dao = db.getConfDao();
        List<Conf> list = null;
        try {
            list = dao.queryBuilder().list();
        } catch (Exception e) {
        }
        if (list != null && list.size() != 0) {
            Conf conf = list.get(0);
            return conf.getKeyboardHeight();
        }
        return 640;
    }

    // 没有常用语时先写入默认的三条
    public List<Talk> getTalkList()
    {

        // Returns the saved quick replies. When the table is empty, the three default phrases are
        // inserted first and the table is re-read, so callers get the stored rows with their
        // assigned keys.
        TalkDao talkDao = mDaoMaster.newSession().getTalkDao();
        if (talkDao == null) {
            return new LinkedList<Talk>();
        }
        QueryBuilder<Talk> queryBuilder = talkDao.queryBuilder();
        if (queryBuilder != null) {
            List<Talk> liTalk = queryBuilder.list();
            if (liTalk != null && !liTalk.isEmpty()) {
                return liTalk;
            } else {
                // Seeding happens only when the list is empty. Once the user deletes every phrase,
                // the next call restores the defaults.
                Talk talk1 = new Talk();
                talk1.setMessage("请按时服药");
                talkDao.insert(talk1);
                Talk talk2 = new Talk();
                talk2.setMessage("我已收到");
                talkDao.insert(talk2);
                Talk talk3 = new Talk();
                talk3.setMessage("请多喝水");
                talkDao.insert(talk3);
                return talkDao.queryBuilder().list();
            }
        } else {
            Talk talk1 = new Talk();
            talk1.setMessage("请按时服药");
            talkDao.insert(talk1);

            Talk talk2 = new Talk();
            talk2.setMessage("我已收到");
            talkDao.insert(talk2);

            Talk talk3 = new Talk();
            talk3.setMessage("请多喝水");
            talkDao.insert(talk3);

            return talkDao.queryBuilder().list();
        }
    }

    /**
     * Duplicates are not checked, so the same text can be stored more than once.
     */
    public void insertTalk(String str) {
        TalkDao talkDao = mDaoMaster.newSession().getTalkDao();
        if (talkDao == null) {
            return;
        }
        Talk talk1 = new Talk();
        talk1.setMessage(str);
        talkDao.insert(talk1);
    }

    /**
     * Renames only the first row whose text exactly equals oldTalk. When nothing matches, nothing
     * changes.
     */
    public void updateTalk(String oldTalk, String newTalk) {
        TalkDao talkDao = mDaoMaster.newSession().getTalkDao();
        if (talkDao == null) {
            return;
        }
        List<Talk> liTalk = talkDao.queryBuilder().where(TalkDao.Properties.Message.eq(oldTalk)).list();
        if (liTalk == null || liTalk.isEmpty()) {
            return;
        }
        Talk talk = liTalk.get(0);
        talk.setMessage(newTalk);
        talkDao.update(talk);
    }

    /**
     * Deletes only the first exact match, so one copy of a duplicated phrase remains.
     */
    public void deleteTalk(String str) {
        TalkDao talkDao = mDaoMaster.newSession().getTalkDao();
        if (talkDao == null) {
            return;
        }
        List<Talk> liTalk = talkDao.queryBuilder().where(TalkDao.Properties.Message.eq(str)).list();
        if (liTalk == null || liTalk.isEmpty()) {
            return;
        }
        Talk talk = liTalk.get(0);
        talkDao.delete(talk);
    }

    /**
     * Seeds the job table from job.json through saveJob when it is empty, then re-reads it.
     */
    public List<Job> getJobList() {
        JobDao dao = mDaoMaster.newSession().getJobDao();
        if (dao == null) {
            return null;
        }
        QueryBuilder<Job> qb = dao.queryBuilder();
        if (qb != null) {
            List<Job> liJo = dao.queryBuilder().list();
            if (liJo != null && !liJo.isEmpty()) {
                return liJo;
            } else {
                saveJob();
                return dao.queryBuilder().list();
            }
        }
        return new ArrayList<Job>();
    }

    /**
     * Jobs are looked up by Pname. The result is -1 when there is no match, otherwise the first
     * match's local key.
     */
    public long getJobId(String name) {
        JobDao dao = mDaoMaster.newSession().getJobDao();
        if (dao == null) {
            return -1L;
        }
        List<Job> liJo = dao.queryBuilder().where(JobDao.Properties.Pname.eq(name)).list();
        if (liJo != null && !liJo.isEmpty()) {
            return liJo.get(0).getId_();
        }
        return -1L;
    }

    /**
     * Unlike saveDepartment and fillHospitalTable, the table is not cleared first. Rows whose key
     * appears in job.json are replaced, and all other existing rows stay.
     */
    public synchronized void saveJob() {
        JobDao dao = mDaoMaster.newSession().getJobDao();
        String medicineData = getJson(BaseApp.getContext(), "job.json");
        Gson gson = new Gson();
        List<Job> medicines = gson.fromJson(medicineData, new TypeToken<List<Job>>() {
        }.getType());
        dao.insertOrReplaceInTx(medicines);
    }

    /**
     * The table is cleared first, then the parsed asset is written in one transaction, so the
     * table afterwards holds only the asset's departments.
     */
    public synchronized void saveDepartment() {
        DepartmentDao dao = mDaoMaster.newSession().getDepartmentDao();
        dao.deleteAll();
        String medicineData = getJson(BaseApp.getContext(), "departmentinfo.json");
        Gson gson = new Gson();
        List<Department> medicines = gson.fromJson(medicineData, new TypeToken<List<Department>>() {
        }.getType());
        dao.insertOrReplaceInTx(medicines);
    }

    /**
     * Reads an asset file as UTF-8 text. On an IOException it prints the stack trace and returns
     * whatever was read before the failure, possibly an empty string, instead of throwing.
     */
    public  static String getJson(Context context, String fileName) {
            StringBuilder stringBuilder = new StringBuilder();
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = null;
            try {
                bf = new BufferedReader(new InputStreamReader(
                        assetManager.open(fileName), "utf-8"));
                String line;
                // readLine drops line terminators, so the lines are joined with no separator. This
                // is harmless for JSON but would merge words split across lines in plain text.
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bf != null) {
                    try {
                        bf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return stringBuilder.toString();
        }


    /**
     * Parses the follow-up stop types from the asset on every call without storing them. Any
     * exception leaves the initial empty list as the result.
     */
    public List<FollowUpInfo> getFollowUpInfos() {
        List<FollowUpInfo> stopList = new ArrayList<>();
        try {
            String mStopTypeData = getJson(BaseApp.getContext(), "fellowupstoptype.json");
            Gson gson = new Gson();
            stopList = gson.fromJson(mStopTypeData, new TypeToken<List<FollowUpInfo>>() {
            }.getType());
        } catch (Exception e) {
        }
        return stopList;
    }

    /**
     * Upserts avatars by Userid, skipping null entries and entries with an empty id. An existing
     * row keeps its key and only its icon is replaced.
     */
    public void saveUserImg(List<UserImg> imgs) {
        if (imgs == null || imgs.size() == 0) {
            return;
        }
        for (UserImg img : imgs) {
            if (img == null || TextUtils.isEmpty(img.getUserid())) {
                continue;
            }
            List<UserImg> modelList = mDaoMaster.newSession().getUserImgDao().queryBuilder().where(UserImgDao.Properties.Userid.eq(img.getUserid())).list();
            if (modelList.size() == 0) {
                mDaoMaster.newSession().getUserImgDao().insert(img);
            } else {
                UserImg model = modelList.get(0);
                model.setIcon(img.getIcon());
                mDaoMaster.newSession().getUserImgDao().insertOrReplace(model);
            }
        }
    }

    /**
     * Never returns null. An unknown id gives a new, unsaved UserImg.
     */
    public UserImg getUserImg(String userid) {
        List<UserImg> modelList = mDaoMaster.newSession().getUserImgDao().queryBuilder().where(UserImgDao.Properties.Userid.eq(userid)).list();
        if (modelList.size() == 0) {
            return new UserImg();
        } else {
            return modelList.get(0);
        }
    }

    public List<UserImg> getUserImgs() {
        List<UserImg> modelList = mDaoMaster.newSession().getUserImgDao().queryBuilder().list();
        if (modelList == null) {
            return new ArrayList<UserImg>();
        }
        return modelList;
    }

    /**
     * Returns the first stored setting, or a new MsgHint(true, true) when the table is empty or
     * the query throws. Both hints are therefore enabled until the user saves a choice.
     */
    public MsgHint loadMsgHintSetting() {
        try {
            List<MsgHint> list = mDaoMaster.newSession().getMsgHintDao().queryBuilder().list();
            if (list != null && list.size() > 0) {
                return list.get(0);
            } else {
                return new MsgHint(true, true);
            }
        } catch (Exception e) {
        }
        return new MsgHint(true, true);
    }

    /**
     * Replaces the table with one row, which keeps the single-row invariant that
     * loadMsgHintSetting relies on.
     */
    public void saveMsgHintSetting(boolean bEnableVoiceHint, boolean bEnableVibrationHint) {
        DaoSession db = mDaoMaster.newSession();
        MsgHintDao dao = db.getMsgHintDao();
        if (dao != null) {
            dao.deleteAll();
            dao.insert(new MsgHint(bEnableVoiceHint, bEnableVibrationHint));
        }
    }

    /**
     * Stores an explicit (true, true) row, which matches the defaults loadMsgHintSetting returns
     * when no row exists.
     */
    public void resetMsgHintSetting() {
        DaoSession db = mDaoMaster.newSession();
        MsgHintDao dao = db.getMsgHintDao();
        if (dao != null) {
            dao.deleteAll();
            dao.insert(new MsgHint(true, true));
        }
    }
}
