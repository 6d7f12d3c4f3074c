/*
 * Holds state for a suspending function's state machine. invokeSuspend saves the result, sets the
 * sign bit of label to mark a resumption and re-enters the function with this continuation.
 */
package app.flow;

import continuations.ContinuationImpl;

import coroutines.Continuation;

public final class ResumeContinuation extends ContinuationImpl {
    public final SuspendingFunction outer;
    public int label;
    public Object result;

    public ResumeContinuation(SuspendingFunction suspendingFunction, Continuation continuation) {
        super(continuation);
        this.outer = suspendingFunction;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.outer.invoke((Object) null, this);
    }
}
