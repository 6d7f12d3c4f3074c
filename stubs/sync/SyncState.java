// Stand-in for concurrent-futures' AbstractFuture, as the state its atomic helper updates.
package sync;

public class SyncState {
}
