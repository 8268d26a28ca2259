/*
 * Maps Job objects to the JOB table for greenDAO's AbstractDao: a row key, a numeric pid and a
 * text pname. bindValues sets parameters 1 to 3 in column order for inserts and updates.
 * readEntity builds or refills an object from three cursor columns after a given offset, and
 * updateKeyAfterInsert copies the new row id back. Properties ordinals, the CREATE TABLE column
 * order, the bind indices and the cursor offsets must all stay aligned.
 */
package lib.quasar.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import lib.quasar.db.table.Job;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of Job (职称) to table JOB.
 */
public class JobDao extends AbstractDao<Job, Long> {

    public static final String TABLENAME = "JOB";

    /**
     * Properties of entity Job.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id_ = new Property(0, Long.class, "id_", true, "_id");
        /**
         * pid is a Long, so it can be null and maps to a nullable INTEGER column.
         */
        public final static Property Pid = new Property(1, Long.class, "pid", false, "PID");
        public final static Property Pname = new Property(2, String.class, "pname", false, "PNAME");
    }

    public JobDao(DaoConfig config) {
        super(config);
    }

    public JobDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id has a constraint; PID and PNAME accept NULL, matching the null checks in
        // bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"JOB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id_
                "\"PID\" INTEGER," + // 1: pid
                "\"PNAME\" TEXT);"); // 2: pname
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JOB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Job entity) {
        // Clearing first makes every skipped field bind as NULL rather than reuse a value left
        // from the previous entity.
        stmt.clearBindings();

        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }

        // A null pid is left unbound and stored as NULL, and readEntity turns it back into null
        // instead of 0.
        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(2, pid);
        }

        String pname = entity.getPname();
        if (pname != null) {
            stmt.bindString(3, pname);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Job entity) {
        // Same steps as the other overload, for Android's SQLiteStatement; keep the indices
        // identical.
        stmt.clearBindings();

        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }

        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(2, pid);
        }

        String pname = entity.getPname();
        if (pname != null) {
            stmt.bindString(3, pname);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Job readEntity(Cursor cursor, int offset) {
        // Reads at offset plus ordinal; with offset 0, pid comes from index 1 and pname from index
        // 2.
        Job entity = new Job( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id_
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // pid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // pname
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Job entity, int offset) {
        // Refills an existing object field by field, including setting fields to null where the
        // columns are NULL.
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(Job entity, long rowId) {
        // rowId is the key SQLite generated; it is stored in id_ and also returned as the entity's
        // key.
        entity.setId_(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Job entity) {
        if (entity != null) {
            return entity.getId_();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Job entity) {
        // Needs a non-null entity; getKey above tolerates null, but this method does not.
        return entity.getId_() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
