// Stand-in for concurrent-futures' AbstractResolvableFuture: resolves or fails a future.
package resolvable;

import java.util.concurrent.CompletableFuture;

public class ResolvableResult extends CompletableFuture {
    public void resolve(Object value) {
        complete(value);
    }

    public void fail(Exception error) {
        completeExceptionally(error);
    }
}
