// Stand-in for WorkManager's WorkForegroundRunnable: its result future and worker.
package foreground;

import concurrent.SettableResult;

public class ForegroundTask {
    public final SettableResult future = new SettableResult();
    public ForegroundWorker worker;
}
