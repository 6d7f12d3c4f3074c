// Stand-in for Room's database constants holder.
package storage;

public final class DatabaseConstants {
    public static int version;
}
