/*
 * Maps Chat entities to rows of CHAT for greenDAO: schema SQL in createTable and dropTable,
 * entity-to-statement copying in bindValues, and cursor-to-entity copying in readEntity and
 * readKey. Nineteen columns share one order across Properties, the CREATE TABLE list, bind indexes
 * 1 to 19 and cursor offsets 0 to 18. Nullable fields are bound only when non-null and read back
 * through isNull checks, while send_status and local_delete are always bound and read directly.
 * The local _id, not the id field, is the greenDAO key.
 */
package lib.quasar.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import lib.quasar.db.table.Chat;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of Chat (聊天记录) to table CHAT. "_id" is the local key, "ID" the server's message id;
 * SEND_STATUS and LOCAL_DELETE are NOT NULL.
 */
public class ChatDao extends AbstractDao<Chat, Long> {

    /**
     * greenDAO refers to the table through this constant; createTable and dropTable spell the name
     * "CHAT" themselves.
     */
    public static final String TABLENAME = "CHAT";

    /**
     * Properties of entity Chat.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes id_ the key; a Property's ordinal plus one is
         * its bind index, so Recall_role (18) binds at 19.
         */
        public final static Property Id_ = new Property(0, Long.class, "id_", true, "_id");
        /**
         * Sendid, and Receiveid further down, are Long values kept in nullable INTEGER columns.
         */
        public final static Property Sendid = new Property(1, Long.class, "sendid", false, "SENDID");
        public final static Property Send_name = new Property(2, String.class, "send_name", false, "SEND_NAME");
        public final static Property Send_icon = new Property(3, String.class, "send_icon", false, "SEND_ICON");
        public final static Property Receiveid = new Property(4, Long.class, "receiveid", false, "RECEIVEID");
        public final static Property Receive_name = new Property(5, String.class, "receive_name", false, "RECEIVE_NAME");
        public final static Property Message_type = new Property(6, String.class, "message_type", false, "MESSAGE_TYPE");
        public final static Property Message = new Property(7, String.class, "message", false, "MESSAGE");
        public final static Property Json_message_content = new Property(8, String.class, "json_message_content", false, "JSON_MESSAGE_CONTENT");
        public final static Property Send_datetime = new Property(9, String.class, "send_datetime", false, "SEND_DATETIME");
        public final static Property Read_datetime = new Property(10, String.class, "read_datetime", false, "READ_DATETIME");
        public final static Property Send_type = new Property(11, Integer.class, "send_type", false, "SEND_TYPE");
        /**
         * Declared as Integer, but its column is NOT NULL and it is bound and read without null
         * checks, unlike the nullable Integer properties around it.
         */
        public final static Property Send_status = new Property(12, Integer.class, "send_status", false, "SEND_STATUS");
        public final static Property Status = new Property(13, Integer.class, "status", false, "STATUS");
        public final static Property Send_key = new Property(14, Long.class, "send_key", false, "SEND_KEY");
        public final static Property Send_timestamp = new Property(15, Long.class, "send_timestamp", false, "SEND_TIMESTAMP");
        /**
         * Id (ordinal 16) is a plain INTEGER column with no key role; lookups by key use Id_
         * instead.
         */
        public final static Property Id = new Property(16, Long.class, "id", false, "ID");
        /**
         * The only primitive int property, and its column is the other NOT NULL one besides
         * SEND_STATUS.
         */
        public final static Property Local_delete = new Property(17, int.class, "local_delete", false, "LOCAL_DELETE");
        public final static Property Recall_role = new Property(18, Integer.class, "recall_role", false, "RECALL_ROLE");
    }

    public ChatDao(DaoConfig config) {
        super(config);
    }

    public ChatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists turns the statement into CREATE TABLE IF NOT EXISTS, so the call does
        // nothing when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only SEND_STATUS and LOCAL_DELETE refuse NULL; every other data column accepts it, which
        // is why bindValues may leave those parameters unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id_
                "\"SENDID\" INTEGER," + // 1: sendid
                "\"SEND_NAME\" TEXT," + // 2: send_name
                "\"SEND_ICON\" TEXT," + // 3: send_icon
                "\"RECEIVEID\" INTEGER," + // 4: receiveid
                "\"RECEIVE_NAME\" TEXT," + // 5: receive_name
                "\"MESSAGE_TYPE\" TEXT," + // 6: message_type
                "\"MESSAGE\" TEXT," + // 7: message
                "\"JSON_MESSAGE_CONTENT\" TEXT," + // 8: json_message_content
                "\"SEND_DATETIME\" TEXT," + // 9: send_datetime
                "\"READ_DATETIME\" TEXT," + // 10: read_datetime
                "\"SEND_TYPE\" INTEGER," + // 11: send_type
                "\"SEND_STATUS\" INTEGER NOT NULL ," + // 12: send_status
                "\"STATUS\" INTEGER," + // 13: status
                "\"SEND_KEY\" INTEGER," + // 14: send_key
                "\"SEND_TIMESTAMP\" INTEGER," + // 15: send_timestamp
                "\"ID\" INTEGER," + // 16: id
                "\"LOCAL_DELETE\" INTEGER NOT NULL ," + // 17: local_delete
                "\"RECALL_ROLE\" INTEGER);"); // 18: recall_role
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists stops execSQL from failing when the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Chat entity) {
        // Resets all nineteen parameters, because each nullable field below is skipped when null
        // and must then read as NULL instead of the last entity's value.
        stmt.clearBindings();

        Long id_ = entity.getId_();
        if (id_ != null) {
            // Left unbound when null, so SQLite's AUTOINCREMENT picks the _id.
            stmt.bindLong(1, id_);
        }

        Long sendid = entity.getSendid();
        if (sendid != null) {
            // sendid goes to parameter 2 only when set; otherwise the cleared parameter stays
            // NULL.
            stmt.bindLong(2, sendid);
        }

        String send_name = entity.getSend_name();
        if (send_name != null) {
            stmt.bindString(3, send_name);
        }

        String send_icon = entity.getSend_icon();
        if (send_icon != null) {
            stmt.bindString(4, send_icon);
        }

        Long receiveid = entity.getReceiveid();
        if (receiveid != null) {
            stmt.bindLong(5, receiveid);
        }

        String receive_name = entity.getReceive_name();
        if (receive_name != null) {
            stmt.bindString(6, receive_name);
        }

        String message_type = entity.getMessage_type();
        if (message_type != null) {
            stmt.bindString(7, message_type);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(8, message);
        }

        String json_message_content = entity.getJson_message_content();
        if (json_message_content != null) {
            stmt.bindString(9, json_message_content);
        }

        String send_datetime = entity.getSend_datetime();
        if (send_datetime != null) {
            stmt.bindString(10, send_datetime);
        }

        String read_datetime = entity.getRead_datetime();
        if (read_datetime != null) {
            stmt.bindString(11, read_datetime);
        }

        Integer send_type = entity.getSend_type();
        if (send_type != null) {
            // The Integer is widened to long, because statements bind whole numbers only through
            // bindLong.
            stmt.bindLong(12, send_type);
        }

        // Bound unconditionally to satisfy the NOT NULL SEND_STATUS column.
        stmt.bindLong(13, entity.getSend_status());

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(14, status);
        }

        Long send_key = entity.getSend_key();
        if (send_key != null) {
            stmt.bindLong(15, send_key);
        }

        Long send_timestamp = entity.getSend_timestamp();
        if (send_timestamp != null) {
            stmt.bindLong(16, send_timestamp);
        }

        Long id = entity.getId();
        if (id != null) {
            // The entity's id goes to parameter 17, apart from _id at parameter 1.
            stmt.bindLong(17, id);
        }

        // Also bound unconditionally, for the NOT NULL LOCAL_DELETE column.
        stmt.bindLong(18, entity.getLocal_delete());

        Integer recall_role = entity.getRecall_role();
        if (recall_role != null) {
            // recall_role is the last parameter, 19, matching its ordinal 18.
            stmt.bindLong(19, recall_role);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Chat entity) {
        // Mirrors the DatabaseStatement overload field for field, for the Android SQLiteStatement
        // type; a change to one must be repeated in the other.
        stmt.clearBindings();

        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }

        Long sendid = entity.getSendid();
        if (sendid != null) {
            stmt.bindLong(2, sendid);
        }

        String send_name = entity.getSend_name();
        if (send_name != null) {
            stmt.bindString(3, send_name);
        }

        String send_icon = entity.getSend_icon();
        if (send_icon != null) {
            stmt.bindString(4, send_icon);
        }

        Long receiveid = entity.getReceiveid();
        if (receiveid != null) {
            stmt.bindLong(5, receiveid);
        }

        String receive_name = entity.getReceive_name();
        if (receive_name != null) {
            stmt.bindString(6, receive_name);
        }

        String message_type = entity.getMessage_type();
        if (message_type != null) {
            stmt.bindString(7, message_type);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(8, message);
        }

        String json_message_content = entity.getJson_message_content();
        if (json_message_content != null) {
            stmt.bindString(9, json_message_content);
        }

        String send_datetime = entity.getSend_datetime();
        if (send_datetime != null) {
            stmt.bindString(10, send_datetime);
        }

        String read_datetime = entity.getRead_datetime();
        if (read_datetime != null) {
            stmt.bindString(11, read_datetime);
        }

        Integer send_type = entity.getSend_type();
        if (send_type != null) {
            stmt.bindLong(12, send_type);
        }

        // Same unconditional bind for SEND_STATUS as in the other overload.
        stmt.bindLong(13, entity.getSend_status());

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(14, status);
        }

        Long send_key = entity.getSend_key();
        if (send_key != null) {
            stmt.bindLong(15, send_key);
        }

        Long send_timestamp = entity.getSend_timestamp();
        if (send_timestamp != null) {
            stmt.bindLong(16, send_timestamp);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(17, id);
        }

        stmt.bindLong(18, entity.getLocal_delete());

        Integer recall_role = entity.getRecall_role();
        if (recall_role != null) {
            stmt.bindLong(19, recall_role);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the _id at offset, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Chat readEntity(Cursor cursor, int offset) {
        // Reads nineteen columns from offset onward. Each nullable column is tested with isNull
        // first, because getLong and getInt return primitives and can't give back null. Only
        // send_status (offset + 12) and local_delete (offset + 17) skip that test.
        Chat entity = new Chat( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id_
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sendid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // send_name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // send_icon
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // receiveid
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // receive_name
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // message_type
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // message
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // json_message_content
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // send_datetime
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // read_datetime
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // send_type
                cursor.getInt(offset + 12), // send_status
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // status
                cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // send_key
                cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // send_timestamp
                cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // id
                cursor.getInt(offset + 17), // local_delete
                cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18) // recall_role
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Chat entity, int offset) {
        // Refreshes an existing Chat in place, with the same column offsets and null handling as
        // the constructor form.
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSendid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSend_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSend_icon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReceiveid(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setReceive_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMessage_type(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMessage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setJson_message_content(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSend_datetime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRead_datetime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSend_type(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        // Read without an isNull check, like the constructor form, since the column is NOT NULL.
        entity.setSend_status(cursor.getInt(offset + 12));
        entity.setStatus(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setSend_key(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setSend_timestamp(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        // LOCAL_DELETE is likewise read directly.
        entity.setLocal_delete(cursor.getInt(offset + 17));
        entity.setRecall_role(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
    }

    @Override
    protected final Long updateKeyAfterInsert(Chat entity, long rowId) {
        // Stores the insert's row id, which SQLite uses as the INTEGER PRIMARY KEY _id, on the
        // entity so that later key-based operations find the row.
        entity.setId_(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Chat entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId_();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Chat entity) {
        // Checks _id only, so a Chat with id set but _id null still counts as having no key.
        return entity.getId_() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks Chat entities as updatable for greenDAO.
        return true;
    }

}
