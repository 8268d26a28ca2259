// Stand-in for LitePal 1.x (no registry serves it), written from the old code's calls.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Base of the stored entities: each subclass is a table (see Table) in the database of LitePal.initialize.
 * Conditions are a where clause followed by the values of its ? placeholders.
 */
public class DataSupport {
    /** The entity's row key once saved or read, else 0. */
    long baseObjId;

    /** Inserts the entity, or updates its row if it was saved or read before. */
    public boolean save() {
        Table table = Table.of(getClass());
        SQLiteDatabase db = LitePal.getDatabase();
        ContentValues values = table.values(this, false);
        if (baseObjId > 0) {
            return db.update(table.name, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = db.insert(table.name, "id", values);
        if (id == -1) {
            return false;
        }
        table.assignId(this, id);
        return true;
    }

    /** Sets the entity's non-default fields (not 0, false or null) on every row matching the conditions. */
    public int updateAll(String... conditions) {
        Table table = Table.of(getClass());
        ContentValues values = table.values(this, true);
        if (values.size() == 0) {
            return 0;
        }
        return LitePal.getDatabase().update(table.name, values, selection(conditions), selectionArgs(conditions));
    }

    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = LitePal.getDatabase();
        db.beginTransaction();
        try {
            for (T entity : collection) {
                entity.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new ClusterQuery().find(modelClass);
    }

    /** The entity whose row key is id, or null. */
    public static <T> T find(Class<T> modelClass, long id) {
        List<T> found = new ClusterQuery().where("id = ?", String.valueOf(id)).find(modelClass);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Sets the values (keys are field names) on the row whose key is id; returns the rows changed. */
    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return LitePal.getDatabase().update(Table.of(modelClass).name, values, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Sets the values (keys are field names) on every row matching the conditions; returns the rows changed. */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return LitePal.getDatabase().update(Table.of(modelClass).name, values, selection(conditions), selectionArgs(conditions));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePal.getDatabase().delete(Table.of(modelClass).name, selection(conditions), selectionArgs(conditions));
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    public static ClusterQuery limit(int value) {
        return new ClusterQuery().limit(value);
    }

    static String selection(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] selectionArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
