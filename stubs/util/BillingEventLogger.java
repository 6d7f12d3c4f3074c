// Stand-in for the Kotlin standard library's Intrinsics.checkNotNullExpressionValue.
package util;

public final class BillingEventLogger {
    public static void checkExpressionNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
