/*
 * Scope job whose childCancelled answer comes from JobNode's onChildCancelled, so that method
 * decides how a child's cancellation is treated.
 */
package app.flow;

import coroutines.Continuation;
import coroutines.CoroutineContext;

import scopes.JobNode;

public final class SafeChildJob extends JobNode {
    public SafeChildJob(Continuation continuation, CoroutineContext coroutineContext) {
        super(continuation, coroutineContext);
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        return onChildCancelled(cause);
    }
}
