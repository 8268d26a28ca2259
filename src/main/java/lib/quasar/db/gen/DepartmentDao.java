/*
 * Maps Department entities to the three-column DEPARTMENT table for greenDAO: the AUTOINCREMENT
 * _id as key, then name and pid, both of which may be NULL. bindValues writes them to parameters 1
 * to 3 and readEntity reads them from offset to offset + 2, so a new field needs matching changes
 * in Properties, createTable, both bindValues overloads and both readEntity forms.
 */
package lib.quasar.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import lib.quasar.db.table.Department;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of Department (科室) to table DEPARTMENT.
 */
public class DepartmentDao extends AbstractDao<Department, Long> {

    /**
     * Not read by createTable or dropTable, which write the table name inline.
     */
    public static final String TABLENAME = "DEPARTMENT";

    /**
     * Properties of entity Department.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id_ = new Property(0, Long.class, "id_", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * pid is ordinal 2, so it binds at index 3 and reads at offset + 2.
         */
        public final static Property Pid = new Property(2, Long.class, "pid", false, "PID");
    }

    public DepartmentDao(DaoConfig config) {
        super(config);
    }

    public DepartmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column here is NOT NULL, so every field may be left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"DEPARTMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id_
                "\"NAME\" TEXT," + // 1: name
                "\"PID\" INTEGER);"); // 2: pid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping an absent table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEPARTMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Department entity) {
        // Cleared first so that fields skipped for being null bind as NULL instead of keeping
        // earlier values.
        stmt.clearBindings();

        Long id_ = entity.getId_();
        if (id_ != null) {
            // An unbound _id lets SQLite assign the next AUTOINCREMENT value.
            stmt.bindLong(1, id_);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(3, pid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Department entity) {
        // Same bindings as above, for the Android SQLiteStatement type.
        stmt.clearBindings();

        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(3, pid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column at offset is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Department readEntity(Cursor cursor, int offset) {
        // The isNull guards keep SQL NULL as Java null, since getLong and getString alone would
        // not mark the value as missing.
        Department entity = new Department( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id_
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // pid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Department entity, int offset) {
        // Overwrites the fields of an already loaded entity in place.
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(Department entity, long rowId) {
        // The new row id becomes the entity's _id, which is what getKey and hasKey read.
        entity.setId_(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Department entity) {
        if (entity != null) {
            return entity.getId_();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Department entity) {
        // False for a Department that has not been inserted and has no _id set by the caller.
        return entity.getId_() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks Department entities as updatable for greenDAO.
        return true;
    }

}
