/*
 * Persists Medicine records in the MEDICINE table through greenDAO's AbstractDao, with a generated
 * key and six required data columns. bindValues writes parameters 1 to 7 in Properties order,
 * widening the int max_order to a long and the float default_number to a double. readEntity
 * reverses this with getInt and getFloat. Only id_ is checked for null, so every text field must
 * be set before an insert or update. The column order in createTable and Properties, the bind
 * indices and the cursor offsets must move together.
 */
package lib.quasar.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import lib.quasar.db.table.Medicine;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of Medicine (药品字典) to table MEDICINE. All data columns are NOT NULL.
 */
public class MedicineDao extends AbstractDao<Medicine, Long> {

    public static final String TABLENAME = "MEDICINE";

    /**
     * Properties of entity Medicine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id_ = new Property(0, Long.class, "id_", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Dose = new Property(2, String.class, "dose", false, "DOSE");
        /**
         * int.class and float.class are primitive types, so these two fields have no null state
         * and are always bound.
         */
        public final static Property Max_order = new Property(3, int.class, "max_order", false, "MAX_ORDER");
        public final static Property Default_number = new Property(4, float.class, "default_number", false, "DEFAULT_NUMBER");
        public final static Property Json_default_detail = new Property(5, String.class, "json_default_detail", false, "JSON_DEFAULT_DETAIL");
        public final static Property Usedesc = new Property(6, String.class, "usedesc", false, "USEDESC");
    }

    public MedicineDao(DaoConfig config) {
        super(config);
    }

    public MedicineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every data column is NOT NULL, so an insert fails if any value is missing; only _id is
        // generated when unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"MEDICINE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id_
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"DOSE\" TEXT NOT NULL ," + // 2: dose
                "\"MAX_ORDER\" INTEGER NOT NULL ," + // 3: max_order
                "\"DEFAULT_NUMBER\" REAL NOT NULL ," + // 4: default_number
                "\"JSON_DEFAULT_DETAIL\" TEXT NOT NULL ," + // 5: json_default_detail
                "\"USEDESC\" TEXT NOT NULL );"); // 6: usedesc
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDICINE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Medicine entity) {
        stmt.clearBindings();

        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }

        // The strings are bound with no null check, so each must be non-null, because Android's
        // bindString does not accept null.
        stmt.bindString(2, entity.getName());

        stmt.bindString(3, entity.getDose());

        // The int widens to long for SQLite's INTEGER storage; readEntity narrows it back with
        // getInt.
        stmt.bindLong(4, entity.getMax_order());

        // The float widens to double for the REAL column; for example, 0.1f is bound as
        // 0.100000001490116..., and getFloat in readEntity returns 0.1f again.
        stmt.bindDouble(5, entity.getDefault_number());

        stmt.bindString(6, entity.getJson_default_detail());

        stmt.bindString(7, entity.getUsedesc());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Medicine entity) {
        stmt.clearBindings();

        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }

        // Same order as the DatabaseStatement overload; an index change here must be made there
        // too.
        stmt.bindString(2, entity.getName());

        stmt.bindString(3, entity.getDose());

        stmt.bindLong(4, entity.getMax_order());

        stmt.bindDouble(5, entity.getDefault_number());

        stmt.bindString(6, entity.getJson_default_detail());

        stmt.bindString(7, entity.getUsedesc());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Medicine readEntity(Cursor cursor, int offset) {
        // Only id_ is null-checked; the other six columns are NOT NULL and are read directly, with
        // getFloat narrowing the stored double.
        Medicine entity = new Medicine( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id_
                cursor.getString(offset + 1), // name
                cursor.getString(offset + 2), // dose
                cursor.getInt(offset + 3), // max_order
                cursor.getFloat(offset + 4), // default_number
                cursor.getString(offset + 5), // json_default_detail
                cursor.getString(offset + 6) // usedesc
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Medicine entity, int offset) {
        // Overwrites all seven fields of an existing object, using the same conversions as the
        // constructor path.
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setDose(cursor.getString(offset + 2));
        entity.setMax_order(cursor.getInt(offset + 3));
        entity.setDefault_number(cursor.getFloat(offset + 4));
        entity.setJson_default_detail(cursor.getString(offset + 5));
        entity.setUsedesc(cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(Medicine entity, long rowId) {
        // Writes the generated row id into id_ so that a later update targets this row.
        entity.setId_(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Medicine entity) {
        if (entity != null) {
            return entity.getId_();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Medicine entity) {
        // entity must not be null; a null id_ means the medicine is not yet stored.
        return entity.getId_() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
