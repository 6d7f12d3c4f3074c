// Stand-in for Room's InvalidationTracker observer wrapper: told which table ids changed.
package roomsupport;

import java.util.Set;

public interface TableObserverWrapper {
    void notifyInvalidated(Set tableIds);
}
