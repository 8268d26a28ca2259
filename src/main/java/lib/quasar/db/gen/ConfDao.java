/*
 * Maps Conf entities to rows of the CONF table for greenDAO: the static methods create and drop
 * the table, the bindValues pair writes an entity's fields into an insert or update statement, and
 * the readEntity pair rebuilds fields from a cursor. Column order is fixed by the Properties
 * ordinals, and every bind and read index must follow it. The key is the autoincrement _id, which
 * is written back into the entity after insert.
 */
package lib.quasar.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import lib.quasar.db.table.Conf;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ConfDao extends AbstractDao<Conf, Long> {
    public static final String TABLENAME = "CONF";

    /**
     * Ordinals 0 to 4 match the column positions used when reading a cursor, and each bind
     * position is the ordinal plus one.
     */
    public static class Properties {
        public final static Property Id_ = new Property(0, Long.class, "id_", true, "_id");
        public final static Property IsVoice = new Property(1, Boolean.class, "isVoice", false, "IS_VOICE");
        public final static Property IsTrouble = new Property(2, Boolean.class, "isTrouble", false, "IS_TROUBLE");
        public final static Property IsVibrate = new Property(3, Boolean.class, "isVibrate", false, "IS_VIBRATE");
        public final static Property KeyboardHeight = new Property(4, Integer.class, "keyboardHeight", false, "KEYBOARD_HEIGHT");
    }

    public ConfDao(DaoConfig config) {
        super(config);
    }

    public ConfDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 创建表
     *
     * @param db
     * @param ifNotExists
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "CONF" and does
        // nothing when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Booleans use INTEGER columns holding 1 or 0, and every column except _id accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CONF\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id_
                "\"IS_VOICE\" INTEGER," + // 1: isVoice
                "\"IS_TROUBLE\" INTEGER," + // 2: isTrouble
                "\"IS_VIBRATE\" INTEGER," + // 3: isVibrate
                "\"KEYBOARD_HEIGHT\" INTEGER);"); // 4: keyboardHeight
    }

    /**
     * 删除表
     *
     * @param db
     * @param ifExists
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONF\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Conf entity) {
        // Clearing first makes a null field go in as NULL instead of the value bound for a
        // previous entity on a reused statement.
        stmt.clearBindings();

        Long id_ = entity.getId_();
        if (id_ != null) {
            // A null id is left unbound, so SQLite assigns the next autoincrement value on insert.
            stmt.bindLong(1, id_);
        }

        Boolean isVoice = entity.getIsVoice();
        if (isVoice != null) {
            // true is stored as 1 and false as 0, and readEntity maps any nonzero value back to
            // true.
            stmt.bindLong(2, isVoice ? 1L : 0L);
        }

        Boolean isTrouble = entity.getIsTrouble();
        if (isTrouble != null) {
            stmt.bindLong(3, isTrouble ? 1L : 0L);
        }

        Boolean isVibrate = entity.getIsVibrate();
        if (isVibrate != null) {
            stmt.bindLong(4, isVibrate ? 1L : 0L);
        }

        Integer keyboardHeight = entity.getKeyboardHeight();
        if (keyboardHeight != null) {
            stmt.bindLong(5, keyboardHeight);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Conf entity) {
        stmt.clearBindings();

        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }

        Boolean isVoice = entity.getIsVoice();
        if (isVoice != null) {
            stmt.bindLong(2, isVoice ? 1L : 0L);
        }

        Boolean isTrouble = entity.getIsTrouble();
        if (isTrouble != null) {
            stmt.bindLong(3, isTrouble ? 1L : 0L);
        }

        Boolean isVibrate = entity.getIsVibrate();
        if (isVibrate != null) {
            stmt.bindLong(4, isVibrate ? 1L : 0L);
        }

        Integer keyboardHeight = entity.getKeyboardHeight();
        if (keyboardHeight != null) {
            stmt.bindLong(5, keyboardHeight);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id rather than the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Conf readEntity(Cursor cursor, int offset) {
        Conf entity = new Conf( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id_
                cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // isVoice
                cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // isTrouble
                cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isVibrate
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // keyboardHeight
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Conf entity, int offset) {
        // Fills an existing entity in place with the same per-column rules as the
        // constructor-based read above.
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsVoice(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setIsTrouble(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setIsVibrate(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setKeyboardHeight(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Conf entity, long rowId) {
        // rowId is the SQLite row id of the new row, which equals _id for an INTEGER PRIMARY KEY
        // column, so after this the entity carries its key.
        entity.setId_(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Conf entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId_();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Conf entity) {
        // True once the entity has an id, whether set by the caller or written back after insert.
        return entity.getId_() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
