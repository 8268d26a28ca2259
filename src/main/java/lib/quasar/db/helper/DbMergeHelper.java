package lib.quasar.db.helper;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 升级时迁移表并保留数据：备份原表、删除原表、按新结构建表、恢复数据
 */
public final class DbMergeHelper {

    /**
     * Only static methods are offered, so instances are not allowed.
     */
    private DbMergeHelper() {
    }

    /**
     * 逐张表迁移：
     * 1. 原表存在时整表复制到临时表 "表名_TEMP"
     * 2. 删除原表，按 DAO 的 createTable 重建
     * 3. 新旧两表都有的列从临时表复制回来；新表新增的 NOT NULL 列填 0（TEXT 列填 ''），旧表多出的列丢弃
     * 4. 删除临时表
     * 原表不存在时只建新表。在 onUpgrade 的事务里调用，任一步失败由调用方处理。
     */
    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // DaoConfig reads the table name from the DAO class itself, so no table names are
            // written here as literals.
            String table = new DaoConfig(db, daoClass).tablename;
            String temp = table + "_TEMP";
            boolean exists = tableExists(db, table);

            // Any existing _TEMP table is dropped first because CREATE TABLE … AS fails when that
            // name is already taken.
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            if (exists) {
                // CREATE TABLE AS copies the column names and rows but not constraints such as
                // PRIMARY KEY, which is enough for a table that only holds data.
                db.execSQL("CREATE TABLE \"" + temp + "\" AS SELECT * FROM \"" + table + "\"");
            }

            // IF EXISTS keeps the drop from failing when the original table was absent;
            // createTable then runs without IF NOT EXISTS since the table was just removed.
            callTableMethod(daoClass, "dropTable", db, true);
            callTableMethod(daoClass, "createTable", db, false);

            if (exists) {
                // The old column names are read from the temp copy because the original table has
                // already been replaced.
                Set<String> oldColumns = new HashSet<>();
                Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + temp + "\")", null);
                try {
                    while (cursor.moveToNext()) {
                        oldColumns.add(cursor.getString(cursor.getColumnIndex("name")));
                    }
                } finally {
                    cursor.close();
                }

                List<String> into = new ArrayList<>();
                List<String> select = new ArrayList<>();
                cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
                try {
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String type = cursor.getString(cursor.getColumnIndex("type"));
                        boolean notNull = cursor.getInt(cursor.getColumnIndex("notnull")) == 1;
                        if (oldColumns.contains(name)) {
                            into.add("\"" + name + "\"");
                            select.add("\"" + name + "\"");
                        } else if (notNull) {
                            into.add("\"" + name + "\"");
                            select.add("TEXT".equalsIgnoreCase(type) ? "''" : "0");
                        }
                    }
                } finally {
                    cursor.close();
                }

                // into is empty when no column is shared and no new column is NOT NULL; an INSERT
                // with an empty column list would be invalid SQL, so the copy is skipped.
                if (!into.isEmpty()) {
                    db.execSQL("INSERT INTO \"" + table + "\" (" + TextUtils.join(",", into) + ") SELECT "
                            + TextUtils.join(",", select) + " FROM \"" + temp + "\"");
                }
                // The temp table is removed only after its rows have been copied back.
                db.execSQL("DROP TABLE \"" + temp + "\"");
            }
        }
    }

    private static boolean tableExists(Database db, String table) {
        // Looks up the name in sqlite_master with a bound parameter, and counts only objects of
        // type table.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            // An empty result makes moveToFirst false, which reads as "not present".
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * 调用 DAO 的静态 createTable(Database, boolean) / dropTable(Database, boolean)
     */
    private static void callTableMethod(Class<?> daoClass, String method, Database db, boolean flag) {
        try {
            // The receiver is null because the methods are static. getMethod finds only public
            // methods, so each DAO needs public static createTable and dropTable taking (Database,
            // boolean). Reflection failures are rethrown as DaoException, an unchecked exception,
            // so they reach the caller.
            daoClass.getMethod(method, Database.class, boolean.class).invoke(null, db, flag);
        } catch (ReflectiveOperationException e) {
            throw new DaoException(daoClass.getSimpleName() + "." + method + " failed", e);
        }
    }

}
