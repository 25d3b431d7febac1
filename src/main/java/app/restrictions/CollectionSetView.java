/*
 * Presents the keys of an ArrayBackedMapView as a Set, reading keys through the view's column
 * accessors and iterator. clear, remove, removeAll and retainAll write through to the backing map,
 * while add and addAll throw UnsupportedOperationException.
 */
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
        // Membership is a key lookup in the backing view, where a negative index means the key is
        // absent.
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
        // Adds up every key's hash code across all indices, with null keys handled separately so
        // that hashCode is never called on null.
        int hash = "".length();
        for (int index = this.backing.size() - 1; index >= 0; index--) {
            Object key = this.backing.getColumnValue(index, "".length());
            hash += key == null ? "".length() : key.hashCode();
        }
        return hash;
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
        // Removing by the found index avoids a second search. A false result means the key was
        // absent and nothing changed.
        int index = this.backing.indexOfKey(obj);
        if (index < 0) {
            return false;
        }
        this.backing.removeAt(index);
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
        // Both toArray forms copy only the key column out of the backing view.
        return this.backing.toObjectArray("".length());
    }

    @Override
    public Object[] toArray(Object[] array) {
        return this.backing.toTypedArray(array, "".length());
    }
}
