// Stand-in for Guava's string-size and message helpers.
package text;

public final class Preconditions {
    public static int addLength(String text, int extra) {
        return text.length() + extra;
    }

    public static String buildMessage(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }
}
