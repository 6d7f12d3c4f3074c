/*
 * All four context operations forward unchanged to the wrapped context, so cause is reachable only
 * through its field and never through get or fold. plus and minusKey return the delegate's own
 * results, so the cause does not survive them.
 */
package app.flow;

import coroutines.ContextElement;
import coroutines.ContextKey;
import coroutines.CoroutineContext;

import functions.Function2;

/** Context that carries the exception of a failed flow and otherwise delegates to the wrapped context. */
public final class ContextWithThrowable implements CoroutineContext {
    public final Throwable cause;
    public final CoroutineContext delegate;

    public ContextWithThrowable(CoroutineContext coroutineContext, Throwable throwable) {
        this.cause = throwable;
        this.delegate = coroutineContext;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return this.delegate.plus(coroutineContext);
    }

    @Override
    public final ContextElement get(ContextKey contextKey) {
        return this.delegate.get(contextKey);
    }

    @Override
    public final CoroutineContext minusKey(ContextKey contextKey) {
        return this.delegate.minusKey(contextKey);
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return this.delegate.fold(initial, operation);
    }
}
