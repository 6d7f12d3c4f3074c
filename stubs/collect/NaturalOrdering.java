// Stand-in for Guava's NaturalOrdering.
package collect;

import java.util.Comparator;

public final class NaturalOrdering {
    public static final Comparator INSTANCE = Comparator.naturalOrder();
}
