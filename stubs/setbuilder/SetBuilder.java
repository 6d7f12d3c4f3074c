// Stand-in for the Kotlin standard library's SetBuilder: a set over its backing map.
package setbuilder;

import java.util.AbstractSet;
import java.util.HashMap;
import java.util.Iterator;

public class SetBuilder extends AbstractSet {
    public final HashMap backingMap = new HashMap();

    @Override
    public boolean add(Object element) {
        return backingMap.put(element, Boolean.TRUE) == null;
    }

    @Override
    public Iterator iterator() {
        return backingMap.keySet().iterator();
    }

    @Override
    public int size() {
        return backingMap.size();
    }
}
