// Stand-in for SupportSQLite's framework database wrapper: runs SQL on a platform database.
package sqlite;

import android.database.sqlite.SQLiteDatabase;
import database.SupportDatabase;

public class SqliteStatement implements SupportDatabase {
    public SQLiteDatabase db;

    public void execSql(String sql) {
        db.execSQL(sql);
    }
}
