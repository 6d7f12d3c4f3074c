// Stand-in for SupportSQLite's SupportSQLiteDatabase: transactions on a platform database.
package sqlsupport;

import android.database.sqlite.SQLiteDatabase;

public class SqlDatabase {
    public SQLiteDatabase db;

    public boolean inTransaction() {
        return db.inTransaction();
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void markSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }
}
