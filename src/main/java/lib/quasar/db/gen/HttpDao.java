/*
 * Stores Http objects, which pair a URL with its JSON text, in the HTTP table through greenDAO's
 * AbstractDao. bindValues writes parameters 1 to 3, and readEntity reads three columns from a
 * cursor offset, both in Properties ordinal order. URL and JSON are NOT NULL, so their values are
 * bound and read without the null checks used for id_.
 */
package lib.quasar.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import lib.quasar.db.table.Http;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of Http (接口缓存) to table HTTP.
 */
public class HttpDao extends AbstractDao<Http, Long> {

    public static final String TABLENAME = "HTTP";

    /**
     * Properties of entity Http.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id_ = new Property(0, Long.class, "id_", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Json = new Property(2, String.class, "json", false, "JSON");
    }

    public HttpDao(DaoConfig config) {
        super(config);
    }

    public HttpDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An insert without URL or JSON fails because both are NOT NULL; only _id may be absent,
        // and AUTOINCREMENT then assigns it.
        db.execSQL("CREATE TABLE " + constraint + "\"HTTP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id_
                "\"URL\" TEXT NOT NULL ," + // 1: url
                "\"JSON\" TEXT NOT NULL );"); // 2: json
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HTTP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Http entity) {
        // Clearing keeps a reused statement from carrying the last row's id_ when this entity has
        // none.
        stmt.clearBindings();

        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }

        // Bound without a null check, so callers must set url and json first: the column rejects
        // NULL, and Android's bindString does not accept a null value.
        stmt.bindString(2, entity.getUrl());

        stmt.bindString(3, entity.getJson());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Http entity) {
        stmt.clearBindings();

        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }

        // Mirrors the DatabaseStatement overload; both must bind the same indices.
        stmt.bindString(2, entity.getUrl());

        stmt.bindString(3, entity.getJson());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Http readEntity(Cursor cursor, int offset) {
        // url and json are read with plain getString because the NOT NULL columns cannot hold
        // NULL.
        Http entity = new Http( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id_
                cursor.getString(offset + 1), // url
                cursor.getString(offset + 2) // json
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Http entity, int offset) {
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.getString(offset + 1));
        entity.setJson(cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(Http entity, long rowId) {
        // Copies the SQLite row id into id_, so the same object can later be updated rather than
        // inserted again.
        entity.setId_(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Http entity) {
        if (entity != null) {
            return entity.getId_();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Http entity) {
        // Expects a non-null entity; a null id_ means the row has not been inserted yet.
        return entity.getId_() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
