package app.restrictions;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks one column (0 keys, 1 values) of an {@link ArrayBackedMapView} by index. */
public class IndexedIterator implements Iterator {
    public final ArrayBackedMapView backing;
    public final int column;
    public int index;

    public IndexedIterator(ArrayBackedMapView backing, int column) {
        this.backing = backing;
        this.column = column;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.backing.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Post-increment: returns the element at index and moves past it.
        return this.backing.getColumnValue(this.index++, this.column);
    }

    @Override
    public void remove() {
        // Steps back first, since the element last returned by next() sits at index - 1 and the
        // following one shifts down into its place.
        this.backing.removeAt(--this.index);
    }
}
