// Stand-in for a concurrency library's per-thread flag holder.
package support;

public class ThreadFlagHolder {
    public final ThreadLocal<Boolean> flag = new ThreadLocal<>();
}
