// Stand-in for Room's RoomDatabase: its invalidation tracker.
package storage;

public class Database {
    public InvalidationTracker tracker;
}
