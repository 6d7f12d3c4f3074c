// Stand-in for SupportSQLite's SupportSQLiteDatabase.
package database;

public interface SupportDatabase {
}
