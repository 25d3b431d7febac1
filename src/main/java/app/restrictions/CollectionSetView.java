package app.restrictions;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class CollectionSetView implements Set {
    public final ArrayBackedMapView backing;

    public CollectionSetView(ArrayBackedMapView backing) {
        this.backing = backing;
    }

    @Override
    public boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        this.backing.clearAll();
    }

    @Override
    public boolean contains(Object obj) {
        return this.backing.indexOfKey(obj) >= 0;
    }

    @Override
    public boolean containsAll(Collection collection) {
        return ArrayBackedMapView.containsAllKeys(this.backing.getMap(), collection);
    }

    @Override
    public boolean equals(Object obj) {
        return ArrayBackedMapView.setEquals(this, obj);
    }

    @Override
    public int hashCode() {
        int i = "".length();
        for (int size = this.backing.size() - 1; size >= 0; size--) {
            Object columnValue = this.backing.getColumnValue(size, "".length());
            i += columnValue == null ? "".length() : columnValue.hashCode();
        }
        return i;
    }

    @Override
    public boolean isEmpty() {
        return this.backing.size() == 0;
    }

    @Override
    public Iterator iterator() {
        return new IndexedIterator(this.backing, "".length());
    }

    @Override
    public boolean remove(Object obj) {
        int indexOfKey = this.backing.indexOfKey(obj);
        if (indexOfKey < 0) {
            return false;
        }
        this.backing.removeAt(indexOfKey);
        return true;
    }

    @Override
    public boolean removeAll(Collection collection) {
        return ArrayBackedMapView.removeAllKeys(this.backing.getMap(), collection);
    }

    @Override
    public boolean retainAll(Collection collection) {
        return ArrayBackedMapView.retainKeysIn(this.backing.getMap(), collection);
    }

    @Override
    public int size() {
        return this.backing.size();
    }

    @Override
    public Object[] toArray() {
        return this.backing.toObjectArray("".length());
    }

    @Override
    public Object[] toArray(Object[] array) {
        return this.backing.toTypedArray(array, "".length());
    }
}
