// Stand-in for SupportSQLite's SimpleSQLiteQuery: a query's SQL text.
package sqlsupport;

public class SimpleQuery {
    public final String sql;

    public SimpleQuery(String sql) {
        this.sql = sql;
    }
}
