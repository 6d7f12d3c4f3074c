// Stand-in for WorkManager's WorkerWrapper: its result future.
package work;

import concurrent.SettableResult;

public class WorkRunner {
    public final SettableResult futureResult = new SettableResult();
}
