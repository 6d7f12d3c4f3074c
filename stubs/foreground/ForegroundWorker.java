// Stand-in for WorkManager's ListenableWorker: its foreground-info request.
package foreground;

import com.google.common.util.concurrent.ListenableFuture;

public interface ForegroundWorker {
    ListenableFuture getForegroundInfoAsync();
}
