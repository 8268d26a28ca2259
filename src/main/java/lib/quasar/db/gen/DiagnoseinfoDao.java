/*
 * Maps Diagnoseinfo entities to DIAGNOSEINFO for greenDAO, with three nullable columns after the
 * AUTOINCREMENT _id key: id, description and message_type. The shared column order runs through
 * Properties, createTable, the two bindValues overloads (indexes 1 to 4) and the two readEntity
 * forms (offset to offset + 3). updateKeyAfterInsert copies the generated row id back so that
 * getKey and hasKey see it.
 */
package lib.quasar.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import lib.quasar.db.table.Diagnoseinfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of Diagnoseinfo (常用诊断) to table DIAGNOSEINFO.
 */
public class DiagnoseinfoDao extends AbstractDao<Diagnoseinfo, Long> {

    /**
     * createTable and dropTable use the literal table name instead of this constant.
     */
    public static final String TABLENAME = "DIAGNOSEINFO";

    /**
     * Properties of entity Diagnoseinfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id_ = new Property(0, Long.class, "id_", true, "_id");
        /**
         * Id is a separate nullable Long column; the greenDAO key is Id_.
         */
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        /**
         * message_type is an Integer here but a String in ChatDao's Properties.
         */
        public final static Property Message_type = new Property(3, Integer.class, "message_type", false, "MESSAGE_TYPE");
    }

    public DiagnoseinfoDao(DaoConfig config) {
        super(config);
    }

    public DiagnoseinfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No NOT NULL constraints, so any field but the key may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DIAGNOSEINFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id_
                "\"ID\" INTEGER," + // 1: id
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"MESSAGE_TYPE\" INTEGER);"); // 3: message_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIAGNOSEINFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Diagnoseinfo entity) {
        // Clearing first makes every null field skipped below bind as NULL instead of the previous
        // entity's value.
        stmt.clearBindings();

        Long id_ = entity.getId_();
        if (id_ != null) {
            // Skipped when null so that the AUTOINCREMENT key is generated.
            stmt.bindLong(1, id_);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        Integer message_type = entity.getMessage_type();
        if (message_type != null) {
            // The Integer message_type widens to long, the only whole-number type bindLong takes.
            stmt.bindLong(4, message_type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Diagnoseinfo entity) {
        // Repeats the bindings of the DatabaseStatement overload for a raw SQLiteStatement.
        stmt.clearBindings();

        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        Integer message_type = entity.getMessage_type();
        if (message_type != null) {
            stmt.bindLong(4, message_type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the _id at offset; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Diagnoseinfo readEntity(Cursor cursor, int offset) {
        // At offset 2, _id comes from column 2 and message_type from column 5; each is
        // null-checked so that NULL stays null.
        Diagnoseinfo entity = new Diagnoseinfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id_
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // message_type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Diagnoseinfo entity, int offset) {
        // Refreshes an existing instance with the same offsets as the constructor form.
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessage_type(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(Diagnoseinfo entity, long rowId) {
        // Writes the inserted row id into _id and returns it as the key.
        entity.setId_(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Diagnoseinfo entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId_();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Diagnoseinfo entity) {
        // Looks only at _id, so an entity with id set but _id null is treated as having no key.
        return entity.getId_() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO that Diagnoseinfo rows may be updated.
        return true;
    }

}
