/*
 * Maps UserImg objects to rows of the USER_IMG SQLite table for greenDAO. The static createTable
 * and dropTable methods build and remove the table. The two bindValues overloads write an entity's
 * fields into statement parameters, and readKey and the readEntity methods rebuild entities from
 * cursor columns. Every bind and read follows the Properties ordinals 0 to 3: the bind index is
 * ordinal + 1 and the cursor column is offset + ordinal. After an insert, updateKeyAfterInsert
 * stores the SQLite row id back into the entity.
 */
package lib.quasar.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import lib.quasar.db.table.UserImg;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of UserImg (聊天对象头像) to table USER_IMG.
 */
public class UserImgDao extends AbstractDao<UserImg, Long> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "USER_IMG";

    /**
     * Properties of entity UserImg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is flagged as the primary key and mapped to the "_id" column; the ordinals fix
         * the column positions that the bind and read methods rely on.
         */
        public final static Property Id_ = new Property(0, Long.class, "id_", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        public final static Property Sex = new Property(3, String.class, "sex", false, "SEX");
    }

    public UserImgDao(DaoConfig config) {
        super(config);
    }

    public UserImgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on an existing
        // table does nothing; with false, SQLite raises an error if the table is already present.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_IMG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id_
                "\"USERID\" TEXT," + // 1: userid
                "\"ICON\" TEXT," + // 2: icon
                "\"SEX\" TEXT);"); // 3: sex
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_IMG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserImg entity) {
        // A null field is simply not bound, so clearing first stops a value bound for an earlier
        // entity from leaking into this row; a parameter left unbound is NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, so the AUTOINCREMENT primary key assigns a fresh
        // id on insert.
        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(4, sex);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserImg entity) {
        // Same binding as the DatabaseStatement overload, for the raw Android statement type; both
        // must stay in the same column order.
        stmt.clearBindings();

        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(4, sex);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns sit after other columns in a wider query; for
        // example, offset 5 reads the id from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserImg readEntity(Cursor cursor, int offset) {
        // Each null column is checked first because cursor.getLong on NULL yields 0, which would
        // turn a missing id into a real key of 0.
        UserImg entity = new UserImg( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id_
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // icon
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // sex
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserImg entity, int offset) {
        // Refills an existing instance in place, reading the same four columns as the constructor
        // path.
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSex(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserImg entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, SQLite's row id is the generated _id, so storing
        // it gives the entity its new key.
        entity.setId_(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserImg entity) {
        // A null entity gives a null key rather than an exception; hasKey, by contrast,
        // dereferences the entity and needs a non-null one.
        if (entity != null) {
            return entity.getId_();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserImg entity) {
        return entity.getId_() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on these entities, not just inserts and
        // deletes.
        return true;
    }

}
