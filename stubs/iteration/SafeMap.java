// Stand-in for AndroidX arch-core's SafeIterableMap: an insertion-ordered map whose iterator survives changes.
package iteration;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class SafeMap extends LinkedHashMap implements Iterable {
    @Override
    public Iterator iterator() {
        return new SafeMapIterator(this);
    }
}
