/*
 * Runs a Worker's doWork on the calling thread and completes its mFuture with the result or
 * whatever was thrown.
 */
package androidx.work;

public final class WorkerRunnable implements Runnable {
    public final Worker worker;

    public WorkerRunnable(Worker worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        Worker worker = this.worker;
        // Catching Throwable sends errors to the future as well.
        try {
            DeckClickListener doWork = worker.doWork();
            worker.mFuture.set(doWork);
        } catch (Throwable th) {
            worker.mFuture.setException(th);
        }
    }
}
