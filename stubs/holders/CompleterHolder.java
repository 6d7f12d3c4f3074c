// Stand-in for a scheduled future's completer (Firebase's scheduled executors): its future.
package holders;

import executors.ScheduledResult;

public class CompleterHolder {
    public ScheduledResult future;
}
