// Stand-in for LitePal 1.x (no registry serves it), written from the old code's calls.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database that org.litepal.crud.DataSupport keeps its entities in. Tables are made from the
 * entity classes when first used, so the database itself needs no schema and no assets/litepal.xml.
 */
public final class LitePal {
    private static final String DATABASE_NAME = "litepal.db";
    private static SQLiteOpenHelper helper;

    private LitePal() {
    }

    public static synchronized void initialize(Context context) {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    /** The database, for DataSupport; initialize() must have run. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return helper.getWritableDatabase();
    }
}
