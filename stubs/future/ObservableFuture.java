// Stand-in for Guava's ListenableFuture.
package future;

import java.util.concurrent.Future;

public interface ObservableFuture extends Future {
}
