// Stand-in for Firebase Crashlytics' StackTraceTrimmingStrategy.
package stacktrace;

public interface StackTraceFilter {
    StackTraceElement[] filterStackTrace(StackTraceElement[] trace);
}
