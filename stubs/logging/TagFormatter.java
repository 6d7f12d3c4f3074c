// Stand-in for WorkManager's Logger.tagWithPrefix: a log tag cut to the platform's 23 characters.
package logging;

public final class TagFormatter {
    public static String tag(String name) {
        // Omits WorkManager's WM- prefix.
        return name.length() > 23 ? name.substring(0, 23) : name;
    }
}
