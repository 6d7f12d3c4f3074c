// Stand-in for Room's RoomDatabase: close lock, open helper and raw query.
package roomsupport;

import android.database.Cursor;
import android.os.CancellationSignal;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import sqlsupport.OpenHelper;
import sqlsupport.SimpleQuery;

public abstract class TrackedDatabase {
    public final ReentrantReadWriteLock closeLock = new ReentrantReadWriteLock();

    public abstract OpenHelper getOpenHelper();

    /**
     * Unlike Room's query, this skips the main-thread assertion.
     */
    public Cursor query(SimpleQuery query, CancellationSignal signal) {
        return getOpenHelper().getWritableDatabase().db.rawQuery(query.sql, null, signal);
    }
}
