/*
 * Maps Talk entities onto the TALK table for greenDAO, with an auto-assigned key and a nullable
 * message text, in the same pattern as PedometerDao. The schema methods create and drop the table,
 * bindValues writes an entity into a statement and the readers rebuild it from a cursor. The
 * Property ordinals, column list, bind indexes (ordinal plus one) and cursor offsets must stay in
 * the same order.
 */
package lib.quasar.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import lib.quasar.db.table.Talk;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TALK".
*/
public class TalkDao extends AbstractDao<Talk, Long> {

    public static final String TABLENAME = "TALK";

    /**
     * Properties of entity Talk.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id_ = new Property(0, Long.class, "id_", true, "_id");
        public final static Property Message = new Property(1, String.class, "message", false, "MESSAGE");
    }


    public TalkDao(DaoConfig config) {
        super(config);
    }
    
    public TalkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MESSAGE has no NOT NULL constraint, matching the null checks when binding and reading
        // it.
        db.execSQL("CREATE TABLE " + constraint + "\"TALK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id_
                "\"MESSAGE\" TEXT);"); // 1: message
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TALK\"";
        db.execSQL(sql);
    }

    /**
     * Binds index 1 to id_ and 2 to message; keep this overload and the SQLiteStatement one below
     * in step.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Talk entity) {
        // Needed because a null id_ or message is left unbound; clearing makes it NULL rather than
        // a leftover value from the previous entity bound to this reused statement.
        stmt.clearBindings();
 
        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(2, message);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Talk entity) {
        stmt.clearBindings();
 
        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(2, message);
        }
    }

    /**
     * The key sits at offset, the first of this entity's columns in the cursor row; NULL yields
     * null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Talk readEntity(Cursor cursor, int offset) {
        // Example: a row with _id 7 and MESSAGE NULL at offset 0 gives a Talk with key 7 and a
        // null message.
        Talk entity = new Talk( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id_
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // message
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Talk entity, int offset) {
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Talk entity, long rowId) {
        // Copies the rowid SQLite chose into the entity so it can later be updated or deleted by
        // key.
        entity.setId_(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Talk entity) {
        if(entity != null) {
            return entity.getId_();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Talk entity) {
        // Expects a non-null entity, unlike getKey, which returns null for one.
        return entity.getId_() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
