/*
 * Shared singleton whose context is the empty context. It discards every value it is resumed with,
 * so it suits callers that need a continuation but not a result.
 */
package app.flow;

import coroutines.Continuation;
import coroutines.CoroutineContext;
import coroutines.EmptyContext;

/** Continuation that ignores any result it is resumed with. */
public final class EmptyContinuation implements Continuation {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    @Override
    public final CoroutineContext getContext() {
        return EmptyContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object value) {
    }
}
