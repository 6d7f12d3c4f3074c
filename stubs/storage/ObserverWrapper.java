// Stand-in for Room's InvalidationTracker.ObserverWrapper.
package storage;

public interface ObserverWrapper {
}
