/*
 * Maps Aerainfo entities to rows of AERAINFO for greenDAO. createTable and dropTable manage the
 * schema, the two bindValues overloads copy an entity's fields into statement parameters, and
 * readEntity and readKey copy them back out of a Cursor. Properties, the CREATE TABLE column list,
 * the bind indexes and the cursor offsets all follow the same column order, so adding, removing or
 * moving a field means changing every one of them together. The _id column is the key: greenDAO
 * calls updateKeyAfterInsert with the new row id, and getKey and hasKey read it back from the
 * entity.
 */
package lib.quasar.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import lib.quasar.db.table.Aerainfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of Aerainfo (省、市、区县) to table AERAINFO. PatientID holds the parent's AeraInfoID;
 * provinces have PatientID "1". Every data column is NOT NULL.
 */
public class AerainfoDao extends AbstractDao<Aerainfo, Long> {

    /**
     * Must match the literal table name in createTable and dropTable, which don't read this
     * constant.
     */
    public static final String TABLENAME = "AERAINFO";

    /**
     * Properties of entity Aerainfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its column position: the bind index is ordinal + 1 and the
         * cursor column is offset + ordinal, so Version (10) binds at 11 and reads at offset + 10.
         */
        public final static Property Id_ = new Property(0, Long.class, "id_", true, "_id");
        public final static Property AeraInfoID = new Property(1, String.class, "AeraInfoID", false, "AERA_INFO_ID");
        public final static Property AeraInfoCode = new Property(2, String.class, "AeraInfoCode", false, "AERA_INFO_CODE");
        public final static Property AeraInfoName = new Property(3, String.class, "AeraInfoName", false, "AERA_INFO_NAME");
        public final static Property PatientID = new Property(4, String.class, "PatientID", false, "PATIENT_ID");
        public final static Property AeraInfoLevel = new Property(5, String.class, "AeraInfoLevel", false, "AERA_INFO_LEVEL");
        public final static Property AeraInfoOrder = new Property(6, String.class, "AeraInfoOrder", false, "AERA_INFO_ORDER");
        public final static Property AeraInfoNameEn = new Property(7, String.class, "AeraInfoNameEn", false, "AERA_INFO_NAME_EN");
        public final static Property AeraInfoShortnameEn = new Property(8, String.class, "AeraInfoShortnameEn", false, "AERA_INFO_SHORTNAME_EN");
        public final static Property Status = new Property(9, String.class, "status", false, "STATUS");
        public final static Property Version = new Property(10, String.class, "version", false, "VERSION");
    }

    public AerainfoDao(DaoConfig config) {
        super(config);
    }

    public AerainfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so a second call on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AERAINFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id_
                "\"AERA_INFO_ID\" TEXT NOT NULL ," + // 1: AeraInfoID
                "\"AERA_INFO_CODE\" TEXT NOT NULL ," + // 2: AeraInfoCode
                "\"AERA_INFO_NAME\" TEXT NOT NULL ," + // 3: AeraInfoName
                "\"PATIENT_ID\" TEXT NOT NULL ," + // 4: PatientID
                "\"AERA_INFO_LEVEL\" TEXT NOT NULL ," + // 5: AeraInfoLevel
                "\"AERA_INFO_ORDER\" TEXT NOT NULL ," + // 6: AeraInfoOrder
                "\"AERA_INFO_NAME_EN\" TEXT NOT NULL ," + // 7: AeraInfoNameEn
                "\"AERA_INFO_SHORTNAME_EN\" TEXT NOT NULL ," + // 8: AeraInfoShortnameEn
                "\"STATUS\" TEXT NOT NULL ," + // 9: status
                "\"VERSION\" TEXT NOT NULL );"); // 10: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AERAINFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Aerainfo entity) {
        // Clears the previous entity's values first: the statement may be reused, and a parameter
        // skipped below (a null id_) would otherwise keep the old value.
        stmt.clearBindings();

        Long id_ = entity.getId_();
        if (id_ != null) {
            // A null id_ leaves parameter 1 as NULL, and SQLite's AUTOINCREMENT then assigns a new
            // _id.
            stmt.bindLong(1, id_);
        }

        // The string fields are bound without null checks, matching their NOT NULL columns;
        // Android's bindString rejects a null with IllegalArgumentException.
        stmt.bindString(2, entity.getAeraInfoID());

        stmt.bindString(3, entity.getAeraInfoCode());

        stmt.bindString(4, entity.getAeraInfoName());

        stmt.bindString(5, entity.getPatientID());

        stmt.bindString(6, entity.getAeraInfoLevel());

        stmt.bindString(7, entity.getAeraInfoOrder());

        stmt.bindString(8, entity.getAeraInfoNameEn());

        stmt.bindString(9, entity.getAeraInfoShortnameEn());

        stmt.bindString(10, entity.getStatus());

        stmt.bindString(11, entity.getVersion());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Aerainfo entity) {
        // Same mapping as the DatabaseStatement overload, for a raw SQLiteStatement; both must
        // stay in step with the Properties ordinals.
        stmt.clearBindings();

        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }

        stmt.bindString(2, entity.getAeraInfoID());

        stmt.bindString(3, entity.getAeraInfoCode());

        stmt.bindString(4, entity.getAeraInfoName());

        stmt.bindString(5, entity.getPatientID());

        stmt.bindString(6, entity.getAeraInfoLevel());

        stmt.bindString(7, entity.getAeraInfoOrder());

        stmt.bindString(8, entity.getAeraInfoNameEn());

        stmt.bindString(9, entity.getAeraInfoShortnameEn());

        stmt.bindString(10, entity.getStatus());

        stmt.bindString(11, entity.getVersion());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Aerainfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from eleven columns starting at offset, so offset 3 reads _id from
        // column 3 and version from column 13. The data columns are read without isNull checks
        // because the table forbids NULL there.
        Aerainfo entity = new Aerainfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id_
                cursor.getString(offset + 1), // AeraInfoID
                cursor.getString(offset + 2), // AeraInfoCode
                cursor.getString(offset + 3), // AeraInfoName
                cursor.getString(offset + 4), // PatientID
                cursor.getString(offset + 5), // AeraInfoLevel
                cursor.getString(offset + 6), // AeraInfoOrder
                cursor.getString(offset + 7), // AeraInfoNameEn
                cursor.getString(offset + 8), // AeraInfoShortnameEn
                cursor.getString(offset + 9), // status
                cursor.getString(offset + 10) // version
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Aerainfo entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets as the
        // constructor form.
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAeraInfoID(cursor.getString(offset + 1));
        entity.setAeraInfoCode(cursor.getString(offset + 2));
        entity.setAeraInfoName(cursor.getString(offset + 3));
        entity.setPatientID(cursor.getString(offset + 4));
        entity.setAeraInfoLevel(cursor.getString(offset + 5));
        entity.setAeraInfoOrder(cursor.getString(offset + 6));
        entity.setAeraInfoNameEn(cursor.getString(offset + 7));
        entity.setAeraInfoShortnameEn(cursor.getString(offset + 8));
        entity.setStatus(cursor.getString(offset + 9));
        entity.setVersion(cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(Aerainfo entity, long rowId) {
        // The row id returned by the insert is the _id value, because an INTEGER PRIMARY KEY
        // column is SQLite's rowid.
        entity.setId_(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Aerainfo entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId_();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Aerainfo entity) {
        // True once _id is set, either by the caller or by updateKeyAfterInsert after an insert.
        return entity.getId_() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO that Aerainfo entities can be updated in place.
        return true;
    }

}
