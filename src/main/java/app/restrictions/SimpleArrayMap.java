package app.restrictions;

import java.util.AbstractMap;

/**
 * Map kept in arrays: key hashes sorted in {@code hashes}, keys and values interleaved in
 * {@code array}; lookups binary-search the hash.
 */
public abstract class SimpleArrayMap<K, V> extends AbstractMap<K, V> {
    /**
     * Invariant: hashes[0..count) is sorted ascending, and the key of entry i is at array[2i], its
     * value at array[2i + 1].
     */
    public int[] hashes = ArrayUtils.EMPTY_INTS;
    public Object[] array = ArrayUtils.EMPTY_OBJECTS;
    public int count;

    public SimpleArrayMap() {
    }

    public SimpleArrayMap(int capacity) {
        ensureCapacity(capacity);
    }

    public void ensureCapacity(int capacity) {
        if (this.hashes.length < capacity) {
            int[] hashes = new int[capacity];
            // Twice the capacity: one key and one value per entry.
            Object[] array = new Object[capacity << 1];
            // Only the first count entries are copied; a capacity no larger than the current one
            // changes nothing.
            System.arraycopy(this.hashes, 0, hashes, 0, this.count);
            System.arraycopy(this.array, 0, array, 0, this.count << 1);
            this.hashes = hashes;
            this.array = array;
        }
    }

    /** Index of the key, or the bitwise complement of where it would go. */
    public int indexOfKey(Object key) {
        // A null key hashes to 0 and is compared by equalObjects like any other key.
        int hash = key == null ? 0 : key.hashCode();
        // The search may land anywhere in a run of equal hashes, so both directions are scanned.
        int index = ArrayUtils.binarySearchInts(this.hashes, this.count, hash);
        if (index < 0) {
            return index;
        }
        // keys with the same hash lie side by side
        int end = index;
        for (; end < this.count && this.hashes[end] == hash; end++) {
            if (ArrayUtils.equalObjects(key, this.array[end << 1])) {
                return end;
            }
        }
        for (int i = index - 1; i >= 0 && this.hashes[i] == hash; i--) {
            if (ArrayUtils.equalObjects(key, this.array[i << 1])) {
                return i;
            }
        }
        // Not found: inserting at the end of the equal-hash run keeps hashes sorted.
        return ~end;
    }

    public V removeAt(int index) {
        V old = (V) this.array[(index << 1) + 1];
        this.count--;
        // Later entries shift down by one; the freed last pair is nulled so it holds no
        // references.
        System.arraycopy(this.hashes, index + 1, this.hashes, index, this.count - index);
        System.arraycopy(this.array, (index + 1) << 1, this.array, index << 1, (this.count - index) << 1);
        this.array[this.count << 1] = null;
        this.array[(this.count << 1) + 1] = null;
        return old;
    }

    @Override
    public V put(K key, V value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            V old = (V) this.array[(index << 1) + 1];
            this.array[(index << 1) + 1] = value;
            return old;
        }
        index = ~index;
        // Grows only when full, to the size idealIntArraySize picks.
        if (this.count >= this.hashes.length) {
            ensureCapacity(ArrayUtils.idealIntArraySize(this.count + 1));
        }
        System.arraycopy(this.hashes, index, this.hashes, index + 1, this.count - index);
        System.arraycopy(this.array, index << 1, this.array, (index + 1) << 1, (this.count - index) << 1);
        // The hash goes in at the insertion point, keeping hashes sorted.
        this.hashes[index] = key == null ? 0 : key.hashCode();
        this.array[index << 1] = key;
        this.array[(index << 1) + 1] = value;
        this.count++;
        return null;
    }

    @Override
    public V get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? (V) this.array[(index << 1) + 1] : null;
    }

    @Override
    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    @Override
    public V remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    @Override
    public int size() {
        return this.count;
    }

    @Override
    public void clear() {
        // Drops the arrays instead of nulling their slots, so the capacity is released.
        this.hashes = ArrayUtils.EMPTY_INTS;
        this.array = ArrayUtils.EMPTY_OBJECTS;
        this.count = 0;
    }
}
