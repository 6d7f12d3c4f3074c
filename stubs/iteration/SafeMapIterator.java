// Stand-in for AndroidX arch-core's SafeIterableMap iterator: walks a snapshot of the map's entries.
package iteration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class SafeMapIterator implements Iterator {
    private final Iterator entries;

    public SafeMapIterator(Map map) {
        // Later removals go unseen here, unlike SafeIterableMap.
        entries = new ArrayList(map.entrySet()).iterator();
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Map.Entry next() {
        return (Map.Entry) entries.next();
    }
}
