/*
 * Opens the greenDAO database and, when the stored schema version is older than the current one,
 * runs a migration over a fixed list of DAO tables. onUpgrade makes one pass per version step. In
 * each pass it hands every listed DAO class to DbMergeHelper.migrate in the order written, so only
 * tables listed there are passed through an upgrade.
 */
package lib.quasar.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import lib.quasar.db.gen.AerainfoDao;
import lib.quasar.db.gen.ChatDao;
import lib.quasar.db.gen.DaoMaster;
import lib.quasar.db.gen.DepartmentDao;
import lib.quasar.db.gen.HospitalDao;
import lib.quasar.db.gen.HttpDao;
import lib.quasar.db.gen.JobDao;
import lib.quasar.db.gen.MedicineDao;
import lib.quasar.db.gen.MessageCountDao;
import lib.quasar.db.gen.MessageDao;
import lib.quasar.db.gen.MsgHintDao;
import lib.quasar.db.gen.TalkDao;
import lib.quasar.db.gen.UserDao;
import lib.quasar.db.gen.UserImgDao;

import org.greenrobot.greendao.database.Database;

/**
 * 升级数据库类
 * 备份、删除原表、新建新表、恢复数据
 */
public class DbUpdataHelper extends DaoMaster.OpenHelper {

    /**
     * Log tag for the version messages; the catch block below logs under its own literal tag.
     */
    private final String TAG = DbUpdataHelper.class.getSimpleName();

    public DbUpdataHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * 数据库升级：从旧版本到新版本，每升一个版本迁移一次所有表
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Equal versions only log. If oldVersion is greater, the else branch logs and the loop
        // body never runs.
        if (oldVersion == newVersion) {
            Log.e(TAG, "oldVersion = " + oldVersion + ", newVersion = " + newVersion + ", 数据库是最新版本");
        } else {
            Log.e(TAG, "oldVersion = " + oldVersion + ", newVersion = " + newVersion + ", 数据库升级版本");
            // One pass per step: from version 3 to 5 the loop runs for i = 3 and i = 4, migrating
            // the same full table list each time; i itself is not used inside.
            for (int i = oldVersion; i < newVersion; i++) {
                /**
                 * 第一步，备份原表的数据
                 * 第二步：删除原表
                 * 第三步：创建新表
                 * 第四步：恢复被删除表的数据
                 */
                try {
                    /******************网络请求数据表***********************/
                    DbMergeHelper.migrate(db, HttpDao.class);

                    /******************用户数据表***********************/
                    DbMergeHelper.migrate(db, UserDao.class);

                    /******************聊天列表数据表***********************/
                    DbMergeHelper.migrate(db, ChatDao.class);

                    /******************信息详情数据表***********************/
                    DbMergeHelper.migrate(db, MessageDao.class);

                    /******************在线聊天数据表***********************/
                    DbMergeHelper.migrate(db, TalkDao.class);


                    /******************招聘信息表***********************/
                    DbMergeHelper.migrate(db, JobDao.class);
                    /******************全局科室数据表***********************/
                    DbMergeHelper.migrate(db, DepartmentDao.class);
                    /******************保存药品数据***********************/
                    DbMergeHelper.migrate(db, MedicineDao.class);
                    /******************保存天气数据***********************/
                    DbMergeHelper.migrate(db, AerainfoDao.class);
                    /******************图片表***********************/
                    DbMergeHelper.migrate(db, UserImgDao.class);

                    /******************逻辑消息表***********************/
                    DbMergeHelper.migrate(db, MsgHintDao.class);

                    /******************医院信息表***********************/
                    DbMergeHelper.migrate(db, HospitalDao.class);

                    /******************首页数据列表***********************/
                    DbMergeHelper.migrate(db, MessageCountDao.class);
                } catch (Exception e) {
                    // An exception from any migrate call ends the current pass, so tables listed
                    // after the failing one are skipped for that pass; the loop then continues
                    // with the next step and onUpgrade returns normally.
                    android.util.Log.e("DbUpdataHelper", e.getMessage(), e);
                }
            }
        }


    }
}
