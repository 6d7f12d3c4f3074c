// Stand-in for the Kotlin standard library's Intrinsics.areEqual.
package intrinsics;

import java.util.Objects;

public final class FunctionTypes {
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
