// Stand-in for concurrent-futures' CallbackToFutureAdapter.Completer: its future.
package holders;

import executors.ScheduledResult;

public class CompleterHolder {
    public ScheduledResult future;
}
