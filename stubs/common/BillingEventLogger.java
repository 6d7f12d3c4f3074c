// Stand-in for the Kotlin standard library's Intrinsics null checks (parameter, expression value).
package common;

public final class BillingEventLogger {
    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter " + name + " is null");
        }
    }

    public static void checkValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
