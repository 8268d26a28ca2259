/*
 * Intercepts both routes by which SQLiteOpenHelper locates its database file, so that a missing
 * file is built by createDatabase before it is opened. Once the file exists, both overrides behave
 * like the plain ContextWrapper.
 */
package lib.quasar.db.manager;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

import lib.quasar.db.gen.DaoMaster;
import lib.quasar.db.table.Aerainfo;

import org.greenrobot.greendao.database.StandardDatabase;

/**
 * 给 DbUpdataHelper 用的 Context：数据库放在应用的 databases 目录下。
 * 省市区（Aerainfo）数据没有接口下发，代码也不写入，所以数据库文件第一次建出来时就带上
 * assets/aerainfo.json 里的省市区：先在临时文件里建好全部表、写入省市区、版本号设为 SCHEMA_VERSION，
 * 再改名为正式文件。DbUpdataHelper 打开时版本已是最新，不再走 onCreate。
 */
public class DBContextWrapper extends ContextWrapper {

    private static final String AREA_ASSET = "aerainfo.json";

    public DBContextWrapper(Context base) {
        super(base);
    }

    /**
     * SQLiteOpenHelper（API 28 起）用这个路径打开数据库
     */
    @Override
    public File getDatabasePath(String name) {
        // The existence check runs on every lookup, so the database is built only when the file is
        // missing.
        File file = super.getDatabasePath(name);
        if (!file.exists()) {
            createDatabase(file);
        }
        return file;
    }

    /**
     * API 27 及以下 SQLiteOpenHelper 经这里打开数据库：先确保文件已建好
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                              DatabaseErrorHandler errorHandler) {
        // Called only for its side effect of creating the file; the returned path is not needed.
        getDatabasePath(name);
        return super.openOrCreateDatabase(name, mode, factory, errorHandler);
    }

    private void createDatabase(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The database is built under a .tmp name and renamed only at the end. If a step throws,
        // the rename is skipped, so a half-built file never appears under the real name and passes
        // the existence check on a later start.
        File temp = new File(file.getPath() + ".tmp");
        // deleteDatabase also removes any journal files left beside an existing temp file.
        SQLiteDatabase.deleteDatabase(temp);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(temp, null);
        try {
            StandardDatabase database = new StandardDatabase(db);
            DaoMaster.createAllTables(database, false);
            // Gson can return null, for example on empty input; in that case the tables are
            // created but left empty.
            List<Aerainfo> areas = new Gson().fromJson(DBManager.getJson(this, AREA_ASSET), new TypeToken<List<Aerainfo>>() {
            }.getType());
            if (areas != null) {
                // insertInTx writes all the areas in one transaction instead of one transaction
                // per row.
                new DaoMaster(database).newSession().getAerainfoDao().insertInTx(areas);
            }
            // With the version already at SCHEMA_VERSION, SQLiteOpenHelper skips both onCreate and
            // onUpgrade when it opens the file.
            db.setVersion(DaoMaster.SCHEMA_VERSION);
        } finally {
            db.close();
        }
        temp.renameTo(file);
    }

}
