/*
 * Maps Hospital objects to rows of the HOSPITAL SQLite table for greenDAO's AbstractDao, which
 * calls the overrides here to write and read rows. Writes go through bindValues, which fills
 * statement parameters 1 to 4, and reads go through readEntity, which takes four columns starting
 * at a cursor offset. Both follow the ordinals in Properties and the column order in createTable,
 * so all four must change together. After an insert, the row id SQLite chose is copied back into
 * id_, which getKey and hasKey use as the primary key.
 */
package lib.quasar.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import lib.quasar.db.table.Hospital;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of Hospital (医院) to table HOSPITAL.
 */
public class HospitalDao extends AbstractDao<Hospital, Long> {

    public static final String TABLENAME = "HOSPITAL";

    /**
     * Properties of entity Hospital.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks _id as the primary key; id at ordinal 1 is an
         * ordinary TEXT column with no key role.
         */
        public final static Property Id_ = new Property(0, Long.class, "id_", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Provinceid = new Property(3, String.class, "provinceid", false, "PROVINCEID");
    }

    public HospitalDao(DaoConfig config) {
        super(config);
    }

    public HospitalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing HOSPITAL table is left as it is, so a changed column
        // list here does not reach it.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT lets SQLite pick _id when none is bound; no data column is NOT NULL, which
        // is why each one may be left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"HOSPITAL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id_
                "\"ID\" TEXT," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"PROVINCEID\" TEXT);"); // 3: provinceid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite fail the statement.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOSPITAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Hospital entity) {
        // Cleared first because statements are reused; a field skipped below then binds as NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();

        // The parameter index is the ordinal plus one, because SQLite counts parameters from 1; an
        // unset id_ leaves parameter 1 NULL, so SQLite assigns the key on insert.
        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String provinceid = entity.getProvinceid();
        if (provinceid != null) {
            stmt.bindString(4, provinceid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Hospital entity) {
        // Same binding as the DatabaseStatement overload, for Android's own statement type; a
        // column change must be made in both.
        stmt.clearBindings();

        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String provinceid = entity.getProvinceid();
        if (provinceid != null) {
            stmt.bindString(4, provinceid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, hence offset + 0; a NULL there yields
        // null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Hospital readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal; for example, with offset 4, name is read
        // at index 6. NULL columns become null fields.
        Hospital entity = new Hospital( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id_
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // provinceid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Hospital entity, int offset) {
        // Overwrites every field of an existing object in place, with the same NULL-to-null rule
        // as the constructor path.
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProvinceid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(Hospital entity, long rowId) {
        // Writing the generated row id into id_ lets later update or delete calls find this row.
        entity.setId_(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Hospital entity) {
        if (entity != null) {
            return entity.getId_();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Hospital entity) {
        // Unlike getKey, this dereferences entity, so entity must not be null.
        return entity.getId_() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO run updates and refreshes on HOSPITAL rows.
        return true;
    }

}
