// Stand-in for Room's InvalidationTracker.ObserverWrapper: told which tables changed, by name.
package storage;

public interface ObserverWrapper {
    void notifyByTableNames(String[] tables);
}
