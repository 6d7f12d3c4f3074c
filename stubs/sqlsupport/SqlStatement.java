// Stand-in for SupportSQLite's SupportSQLiteStatement over a platform statement.
package sqlsupport;

import android.database.sqlite.SQLiteStatement;

public class SqlStatement {
    public SQLiteStatement statement;

    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
