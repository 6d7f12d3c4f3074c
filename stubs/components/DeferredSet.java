// Stand-in for Firebase components' LazySet: providers queue until the values are built.
package components;

import java.util.HashSet;
import java.util.Set;

public class DeferredSet {
    public volatile Set values;
    public final Set pending = new HashSet();
}
