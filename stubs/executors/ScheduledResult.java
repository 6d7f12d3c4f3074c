// Stand-in for Firebase's delegating scheduled future.
package executors;

import resolvable.ResolvableResult;

public class ScheduledResult extends ResolvableResult {
    public static int defaultState;
}
