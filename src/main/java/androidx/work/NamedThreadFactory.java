/*
 * Creates unstarted threads named with a prefix chosen by the boolean plus a per-factory counter,
 * numbered from 1.
 */
package androidx.work;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import text.Preconditions;
import util.BillingEventLogger;

public final class NamedThreadFactory implements ThreadFactory {
    public final boolean daemon;
    public final AtomicInteger threadCounter;

    public NamedThreadFactory(boolean z) {
        this.daemon = z;
        this.threadCounter = new AtomicInteger(0);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        BillingEventLogger.checkParameterNotNull(runnable, "runnable");
        // The flag only picks the prefix and does not set daemon status. The AtomicInteger gives
        // concurrent calls distinct numbers, but each factory counts separately.
        String s = this.daemon ? "WM.task-" : "androidx.work-";
        return new Thread(runnable, Preconditions.newStringBuilder(s).append(this.threadCounter.incrementAndGet()).toString());
    }
}
