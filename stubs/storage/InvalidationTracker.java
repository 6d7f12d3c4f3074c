// Stand-in for Room's InvalidationTracker: its observer map.
package storage;

import iteration.SafeMap;

public class InvalidationTracker {
    public final SafeMap observers = new SafeMap();
}
