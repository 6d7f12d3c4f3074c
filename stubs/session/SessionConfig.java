// Stand-in for Firebase Crashlytics' size-limited settings: a limit, and a trace cut to it keeping both ends.
package session;

import stacktrace.StackTraceFilter;

public class SessionConfig implements StackTraceFilter {
    public final int limit;

    public SessionConfig(int limit) {
        this.limit = limit;
    }

    public SessionConfig(int limit, int kind) {
        this(limit);
    }

    @Override
    public StackTraceElement[] filterStackTrace(StackTraceElement[] trace) {
        if (trace.length <= limit) {
            return trace;
        }
        int head = limit / 2;
        int tail = limit - head;
        StackTraceElement[] kept = new StackTraceElement[limit];
        System.arraycopy(trace, 0, kept, 0, head);
        System.arraycopy(trace, trace.length - tail, kept, head, tail);
        return kept;
    }
}
