// Stand-in for Room's InvalidationTracker.Observer.
package storage;

public interface Observer {
}
