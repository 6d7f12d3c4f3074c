// Stand-in for the collection library's check that an array's first elements are not null.
package checks;

public class ArrayChecks {
    public static void requireNonNullElements(int count, Object[] items) {
        for (int i = 0; i < count; i++) {
            if (items[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
    }
}
