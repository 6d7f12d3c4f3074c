// Stand-in for concurrent-futures' AbstractFuture.Listener.
package sync;

public final class ListenerNode {
}
