/*
 * Maps Pedometer entities onto the PEDOMETER table for greenDAO. createTable and dropTable manage
 * the table, bindValues copies an entity into an insert or update statement, and readEntity and
 * readKey rebuild an entity or its key from a cursor row. All of these rely on one column order,
 * so the Property ordinals, the CREATE TABLE columns, the 1-based bind indexes and the cursor
 * offsets must change together.
 */
package lib.quasar.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import lib.quasar.db.table.Pedometer;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

//每日运动
public class PedometerDao extends AbstractDao<Pedometer, Long> {

    public static final String TABLENAME = "PEDOMETER";

    /**
     * Properties of entity Pedometer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; each ordinal equals the cursor offset read below and is
         * one less than the bind index.
         */
        public final static Property Id_ = new Property(0, Long.class, "id_", true, "_id");
        public final static Property Today = new Property(1, String.class, "today", false, "TODAY");
        public final static Property Date = new Property(2, long.class, "date", false, "DATE");
        public final static Property Step = new Property(3, long.class, "step", false, "STEP");
    }


    public PedometerDao(DaoConfig config) {
        super(config);
    }
    
    public PedometerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // id_ is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it NULL gets a new
        // rowid; DATE and STEP are NOT NULL because the entity holds them as primitive longs.
        db.execSQL("CREATE TABLE " + constraint + "\"PEDOMETER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id_
                "\"TODAY\" TEXT," + // 1: today
                "\"DATE\" INTEGER NOT NULL ," + // 2: date
                "\"STEP\" INTEGER NOT NULL );"); // 3: step
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PEDOMETER\"";
        db.execSQL(sql);
    }

    /**
     * Binds index 1 to id_, 2 to today, 3 to date and 4 to step; this overload and the
     * SQLiteStatement one below must bind identically.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Pedometer entity) {
        // Statements are reused, and a null id_ or today is simply not bound, so without this
        // clear it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }
 
        String today = entity.getToday();
        if (today != null) {
            stmt.bindString(2, today);
        }
        stmt.bindLong(3, entity.getDate());
        stmt.bindLong(4, entity.getStep());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Pedometer entity) {
        stmt.clearBindings();
 
        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }
 
        String today = entity.getToday();
        if (today != null) {
            stmt.bindString(2, today);
        }
        stmt.bindLong(3, entity.getDate());
        stmt.bindLong(4, entity.getStep());
    }

    /**
     * Reads only the key column at offset, where this entity's columns begin in the row; a NULL
     * there yields null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Pedometer readEntity(Cursor cursor, int offset) {
        Pedometer entity = new Pedometer( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id_
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // today
            cursor.getLong(offset + 2), // date
            cursor.getLong(offset + 3) // step
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Pedometer entity, int offset) {
        // Overwrites every field of an existing entity in place, with the same order and null
        // handling as the constructor call above.
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToday(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.getLong(offset + 2));
        entity.setStep(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Pedometer entity, long rowId) {
        // Stores the rowid SQLite assigned back into the entity so later updates and deletes by
        // key find the row.
        entity.setId_(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Pedometer entity) {
        if(entity != null) {
            return entity.getId_();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Pedometer entity) {
        // Unlike getKey this does not check for a null entity; true means the entity already
        // carries a key.
        return entity.getId_() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
