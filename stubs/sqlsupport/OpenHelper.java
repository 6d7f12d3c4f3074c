// Stand-in for SupportSQLite's SupportSQLiteOpenHelper: hands out the writable database.
package sqlsupport;

public interface OpenHelper {
    SqlDatabase getWritableDatabase();
}
