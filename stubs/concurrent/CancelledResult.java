// Stand-in for concurrent-futures' AbstractFuture.Cancellation: the value of a cancelled future.
package concurrent;

public final class CancelledResult {
}
