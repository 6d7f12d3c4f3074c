/*
 * Works as a fold step: it takes a running count and one context element and returns the new
 * count. For the job key it climbs from the element's job through JobNode scopes until it reaches
 * the collector's job or a job of another kind, and throws if it stops anywhere but the
 * collector's job. Any other element must be the very same instance held in the collector's
 * context; a mismatch sets the count to Integer.MIN_VALUE.
 */
package app.flow;

import coroutines.ContextElement;
import coroutines.ContextKey;

import functions.Function2;

import jobs.ChildHandleNode;
import jobs.CoroutineNode;
import jobs.FlowKey;
import jobs.LocalElement;

import lambdas.LambdaImpl;

import scopes.JobNode;

/** Counts context elements that match the collector's context and checks that emissions come from the collecting job. */
public final class InvariantChecker extends LambdaImpl implements Function2 {
    public final SafeCollector checker;

    public InvariantChecker(SafeCollector safeCollector) {
        super(2);
        this.checker = safeCollector;
    }

    @Override
    public final Object invoke(Object count, Object value) {
        int intValue = ((Number) count).intValue();
        ContextElement element = (ContextElement) value;
        ContextKey key = element.getKey();
        // The collector's element under the same key; it is null when the collector's context
        // lacks that key.
        ContextElement collectorElement = this.checker.context.get(key);
        if (key == FlowKey.KEY) {
            CoroutineNode collectorJob = (CoroutineNode) collectorElement;
            CoroutineNode emitterJob = (CoroutineNode) element;
            // Walk up through scope coroutines until the collector's job or another job is reached
            while (true) {
                if (emitterJob == null) {
                    break;
                }
                if (emitterJob == collectorJob || !(emitterJob instanceof JobNode)) {
                    break;
                }
                LocalElement localElement = (LocalElement) emitterJob;
                // A scope job with no child handle has no parent to follow, so the walk ends with
                // null. That fails the check unless the collector also has no job.
                ChildHandleNode childHandle = (ChildHandleNode) LocalElement.childHandles.get(localElement);
                if (childHandle != null) {
                    emitterJob = childHandle.getParent();
                    continue;
                }
                emitterJob = null;
            }
            // The walk can stop on a job that is not a JobNode; unless that job is the collector's
            // own, the emission is rejected.
            if (emitterJob != collectorJob) {
                throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emitterJob + ", expected child of " + collectorJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
            }
            // A null collector job matches only a null emitter, and that pair adds nothing to the
            // count.
            return collectorJob != null ? intValue + 1 : intValue;
        }
        // The comparison is by identity, so an equal but different element still counts as a
        // mismatch. Integer.MIN_VALUE keeps the total negative through the few increments later
        // calls can add.
        if (element != collectorElement) {
            intValue = Integer.MIN_VALUE;
        } else {
            intValue++;
        }
        return intValue;
    }
}
