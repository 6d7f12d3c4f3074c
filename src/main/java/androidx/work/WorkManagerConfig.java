/*
 * Holds fixed work-scheduling defaults: two executors from createExecutor, a Clock, the shared
 * WorkerDefaults instance, concurrency and scheduler limits, a retry count, and two objects made
 * in the constructor.
 */
package androidx.work;

import android.os.Build;

import java.util.concurrent.ExecutorService;

import config.ConfigBuilder;
import scheduling.TaskMigrations;
import util.BillingEventLogger;

public final class WorkManagerConfig {
    public final EmptyWorkerConfiguration clock;
    public final TaskMigrations dataMerger;
    public final ExecutorService backgroundExecutor = BillingEventLogger.createExecutor(false);
    public final ExecutorService taskExecutor = BillingEventLogger.createExecutor(true);
    public final Clock runnableScheduler = new Clock();
    public final WorkerDefaults workerFactory = WorkerDefaults.INSTANCE;
    public final int maxConcurrency = 4;
    public final int maxSchedulerLimit = Integer.MAX_VALUE;
    /**
     * Android 6.0 (API level 23) gets a limit of 10; every other SDK level gets 20.
     */
    public final int schedulerLimit = Build.VERSION.SDK_INT == 23 ? 10 : 20;

    public final int maxRetries = 8;

    /**
     * Field initializers run before this body, so the executors and Clock exist before clock and
     * dataMerger are set.
     */
    public WorkManagerConfig(ConfigBuilder configBuilder) {
        String str = WorkerConfiguration.TAG;
        this.clock = new EmptyWorkerConfiguration();
        this.dataMerger = new TaskMigrations();
    }
}
