package app.restrictions;

import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** Key set, entry set and values of an {@link SimpleArrayMap}, read and changed through its arrays. Column 0 is the key, 1 the value. */
public class ArrayBackedMapView<K, V> {
    public final SimpleArrayMap<K, V> map;

    public ArrayBackedMapView(SimpleArrayMap<K, V> map) {
        this.map = map;
    }

    public Map<K, V> getMap() {
        return this.map;
    }

    public int size() {
        return this.map.count;
    }

    /**
     * Keys and values are interleaved: entry i's key is at slot 2i and its value at 2i+1. For
     * example, index 3, column 1 reads slot 7.
     */
    public Object getColumnValue(int index, int column) {
        return this.map.array[(index << 1) + column];
    }

    public int indexOfKey(Object key) {
        return this.map.indexOfKey(key);
    }

    public void removeAt(int index) {
        this.map.removeAt(index);
    }

    public void clearAll() {
        this.map.clear();
    }

    public Object[] toObjectArray(int column) {
        return toTypedArray(new Object[size()], column);
    }

    /**
     * Follows the toArray contract. A big enough array is reused and the slot after the last entry
     * is set to null. Otherwise a new array of the same component type is made.
     */
    public Object[] toTypedArray(Object[] array, int column) {
        int size = size();
        if (array.length < size) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (int i = 0; i < size; i++) {
            array[i] = getColumnValue(i, column);
        }
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }

    public Set<K> keySet() {
        return new CollectionSetView(this);
    }

    public Set<Map.Entry<K, V>> entrySet() {
        return new AbstractSet<Map.Entry<K, V>>() {
            @Override
            public Iterator<Map.Entry<K, V>> iterator() {
                return new IndexedIterator(ArrayBackedMapView.this, 0) {
                    @Override
                    public Object next() {
                        super.next();
                        // super.next() has already moved index past this entry, so the entry is
                        // one slot back.
                        final int at = this.index - 1;
                        return new AbstractMap.SimpleEntry<K, V>((K) getColumnValue(at, 0), (V) getColumnValue(at, 1)) {
                            @Override
                            public V setValue(V value) {
                                // Writes through to the map's array as well as to this entry copy.
                                map.array[(at << 1) + 1] = value;
                                return super.setValue(value);
                            }
                        };
                    }
                };
            }

            @Override
            public int size() {
                return ArrayBackedMapView.this.size();
            }
        };
    }

    public Collection<V> values() {
        return new AbstractCollection<V>() {
            @Override
            public Iterator<V> iterator() {
                return new IndexedIterator(ArrayBackedMapView.this, 1);
            }

            @Override
            public int size() {
                return ArrayBackedMapView.this.size();
            }
        };
    }

    /**
     * Helpers for the Set and Collection methods of the views.
     */
    public static boolean containsAllKeys(Map map, Collection keys) {
        for (Object key : keys) {
            if (!map.containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    public static boolean removeAllKeys(Map map, Collection keys) {
        int size = map.size();
        for (Object key : keys) {
            map.remove(key);
        }
        // True only when at least one key was present and removed.
        return size != map.size();
    }

    public static boolean retainKeysIn(Map map, Collection keys) {
        int size = map.size();
        map.keySet().removeIf(key -> !keys.contains(key));
        return size != map.size();
    }

    /**
     * Set equality: the same size, and every element of the other set is present here.
     */
    public static boolean setEquals(Set set, Object obj) {
        return set == obj || (obj instanceof Set && set.size() == ((Set) obj).size() && set.containsAll((Set) obj));
    }
}
