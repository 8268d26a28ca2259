/*
 * Robolectric test of DbMergeHelper.migrate on an in-memory SQLite database. An old PEDOMETER
 * table that has an extra column and no STEP column is migrated to the PedometerDao schema. Its
 * one row must survive with its id, text and date intact, and with STEP set to 0.
 */
package lib.quasar.db.helper;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.quasar.db.gen.PedometerDao;

/**
 * 升级时迁移表：旧表的行留下，新表新增的 NOT NULL 列填默认值
 */
@RunWith(RobolectricTestRunner.class)
public class DbMergeHelperTest {

    @Test
    public void keepsRowsAcrossASchemaUpgrade() {
        // create(null) gives an in-memory database that is gone once it is closed.
        SQLiteDatabase sqlite = SQLiteDatabase.create(null);
        // 旧版本的 PEDOMETER 表还没有 STEP 列，多一个已废弃的 OLD 列
        sqlite.execSQL("CREATE TABLE \"PEDOMETER\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"TODAY\" TEXT, "
                + "\"DATE\" INTEGER NOT NULL, \"OLD\" TEXT)");
        // The explicit id 7 lets the test see that ids are carried over, not renumbered.
        sqlite.execSQL("INSERT INTO \"PEDOMETER\" VALUES (7, '2024-05-01', 1714521600000, 'x')");

        // Wrapped in greenDAO's StandardDatabase, the type migrate takes.
        DbMergeHelper.migrate(new StandardDatabase(sqlite), PedometerDao.class);

        // Naming STEP in the query makes it fail if the new column was not added.
        Cursor cursor = sqlite.rawQuery("SELECT \"_id\", \"TODAY\", \"DATE\", \"STEP\" FROM \"PEDOMETER\"", null);
        try {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(7, cursor.getLong(0));
            assertEquals("2024-05-01", cursor.getString(1));
            assertEquals(1714521600000L, cursor.getLong(2));
            // The NOT NULL step column that did not exist before is filled with 0.
            assertEquals(0, cursor.getLong(3));
        } finally {
            // Both are closed in finally, so a failed assertion leaves neither the cursor nor the
            // database open.
            cursor.close();
            sqlite.close();
        }
    }
}
