// Stand-in for Room's MultiInstanceInvalidationClient: its invalidation tracker.
package storage;

public class Database {
    public InvalidationTracker tracker;
}
