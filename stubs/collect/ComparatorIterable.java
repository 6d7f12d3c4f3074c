// Stand-in for Guava's SortedIterable.
package collect;

public interface ComparatorIterable extends Iterable {
}
