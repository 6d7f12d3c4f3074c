// Stand-in for concurrent-futures' AbstractFuture.Waiter.
package sync;

public final class WaiterNode {
}
