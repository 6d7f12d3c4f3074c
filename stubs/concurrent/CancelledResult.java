// Stand-in for WorkManager's own AbstractFuture.Cancellation: the value of a cancelled future.
package concurrent;

public final class CancelledResult {
}
