// Stand-in for the collection library's immutable list over the first `size` slots of an array.
package collect;

import java.util.Objects;

public class ArrayBackedList extends ReadOnlyList {
    private final Object[] items;
    private final int size;

    public ArrayBackedList(Object[] items, int size) {
        this.items = items;
        this.size = size;
    }

    @Override
    public Object get(int index) {
        return items[Objects.checkIndex(index, size)];
    }

    @Override
    public int size() {
        return size;
    }
}
