// Stand-in for a Firebase internal default-value sentinel.
package cache;

public final class CachedValues {
    public static final Object DEFAULT = new Object();
}
