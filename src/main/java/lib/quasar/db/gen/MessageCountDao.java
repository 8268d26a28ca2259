/*
 * Stores MessageCount rows, each a recall count tied to an optional message id, in the
 * MESSAGE_COUNT table through greenDAO's AbstractDao. bindValues writes parameters 1 to 3, and
 * readEntity reads three columns from a cursor offset, both in Properties order. messageId is
 * nullable, while recallCount is a primitive int in a NOT NULL column, so the two are handled
 * differently on both paths.
 */
package lib.quasar.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import lib.quasar.db.table.MessageCount;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of MessageCount (撤回消息数) to table MESSAGE_COUNT.
 */
public class MessageCountDao extends AbstractDao<MessageCount, Long> {

    public static final String TABLENAME = "MESSAGE_COUNT";

    /**
     * Properties of entity MessageCount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id_ = new Property(0, Long.class, "id_", true, "_id");
        /**
         * Long.class lets messageId be null; queries built from this Property use the column name
         * MESSAGE_ID.
         */
        public final static Property MessageId = new Property(1, Long.class, "messageId", false, "MESSAGE_ID");
        /**
         * int.class means recallCount always has a value and is never skipped when binding.
         */
        public final static Property RecallCount = new Property(2, int.class, "recallCount", false, "RECALL_COUNT");
    }

    public MessageCountDao(DaoConfig config) {
        super(config);
    }

    public MessageCountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MESSAGE_ID has no UNIQUE constraint, so several rows may carry the same message id.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_COUNT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id_
                "\"MESSAGE_ID\" INTEGER," + // 1: messageId
                "\"RECALL_COUNT\" INTEGER NOT NULL );"); // 2: recallCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_COUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageCount entity) {
        // Cleared so that an unset id_ or messageId binds as NULL instead of the previous row's
        // value.
        stmt.clearBindings();

        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }

        // A null messageId is left unbound and stored as NULL; readEntity maps it back to null.
        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(2, messageId);
        }

        // The int is widened to long for binding; for example, a count of 3 is stored as INTEGER
        // 3.
        stmt.bindLong(3, entity.getRecallCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageCount entity) {
        stmt.clearBindings();

        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }

        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(2, messageId);
        }

        // Same as the DatabaseStatement overload; keep the two identical.
        stmt.bindLong(3, entity.getRecallCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageCount readEntity(Cursor cursor, int offset) {
        // recallCount uses getInt without a null check because its column is NOT NULL.
        MessageCount entity = new MessageCount( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id_
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // messageId
                cursor.getInt(offset + 2) // recallCount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageCount entity, int offset) {
        // Refills an existing object with the same mapping as the constructor path.
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRecallCount(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageCount entity, long rowId) {
        // Saves the generated row id in id_ so the entity can be updated afterwards.
        entity.setId_(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageCount entity) {
        if (entity != null) {
            return entity.getId_();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageCount entity) {
        // Requires a non-null entity, unlike getKey.
        return entity.getId_() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
