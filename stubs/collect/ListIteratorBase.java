// Stand-in for the collection library's read-only list iterator.
package collect;

import java.util.Iterator;
import java.util.List;

public class ListIteratorBase implements Iterator<Object> {
    private final Iterator<?> source;

    public ListIteratorBase(List<?> list) {
        source = list.iterator();
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public Object next() {
        return source.next();
    }
}
