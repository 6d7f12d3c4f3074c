// Stand-in for a cast to the library's old SKU type, which this build does not have: only null passes.
package support;

public class Casts {
    public static void check(Object value) {
        if (value != null) {
            throw new ClassCastException(value.getClass().getName());
        }
    }
}
