// Stand-in for Guava's ImmutableSortedSet: the comparator its elements are sorted by.
package collect;

import java.util.Comparator;

public abstract class ComparatorHolder implements ComparatorIterable {
    public Comparator comparator;
}
