// Stand-in for AndroidX core's Preconditions.checkNotNull.
package checks;

public final class Preconditions {
    /**
     * Returns nothing, while AndroidX's version returns the value.
     */
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
