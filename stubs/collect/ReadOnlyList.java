// Stand-in for the collection library's immutable list: the shared empty iterator and the array-backed factory.
package collect;

import java.util.AbstractList;
import java.util.Collections;

public abstract class ReadOnlyList extends AbstractList<Object> {
    public static final ListIteratorBase emptyIterator = new ListIteratorBase(Collections.emptyList());

    public static ArrayBackedList fromArray(int size, Object[] items) {
        return new ArrayBackedList(items, size);
    }
}
