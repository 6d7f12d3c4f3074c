// Stand-in for the Kotlin standard library's EmptySet.
package collectionutil;

import java.util.Collections;
import java.util.Set;

public final class EmptySetHolder {
    public static final Set INSTANCE = Collections.emptySet();
}
