// Stand-in for LitePal 1.x (no registry serves it), written from the old code's calls.
package org.litepal.crud;

import android.database.Cursor;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/** A query built up by where/order/limit, run on an entity's table by find or max. */
public class ClusterQuery {
    private String[] conditions;
    private String orderBy;
    private String limit;

    ClusterQuery() {
    }

    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        Table table = Table.of(modelClass);
        List<T> found = new ArrayList<>();
        Cursor cursor = LitePal.getDatabase().query(table.name, null, DataSupport.selection(conditions),
                DataSupport.selectionArgs(conditions), null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                found.add(table.<T>read(cursor));
            }
        } finally {
            cursor.close();
        }
        return found;
    }

    /** The largest value of the column over the matching rows, read as columnType (0 when there is none). */
    @SuppressWarnings("unchecked")
    public <T> T max(Class<?> modelClass, String columnName, Class<T> columnType) {
        Cursor cursor = LitePal.getDatabase().query(Table.of(modelClass).name, new String[]{"MAX(" + columnName + ")"},
                DataSupport.selection(conditions), DataSupport.selectionArgs(conditions), null, null, null);
        try {
            cursor.moveToFirst();
            return (T) Table.value(cursor, 0, columnType);
        } finally {
            cursor.close();
        }
    }
}
