package app.restrictions;

/** Entries linked in insertion order from {@code start} to {@code end}; a key keeps its first value. */
public class CacheBase<K, V> {
    public MapEntry<K, V> start;
    public MapEntry<K, V> end;

    public MapEntry<K, V> getEntry(K key) {
        MapEntry<K, V> entry = this.start;
        // A linear scan, so a lookup costs up to the whole list length.
        while (entry != null && !entry.key.equals(key)) {
            entry = entry.next;
        }
        return entry;
    }

    public MapEntry<K, V> appendEntry(K key, V value) {
        MapEntry<K, V> entry = new MapEntry<>(key, value);
        if (this.end == null) {
            this.start = entry;
        } else {
            this.end.next = entry;
            entry.previous = this.end;
        }
        this.end = entry;
        return entry;
    }

    /**
     * An existing key is left unchanged, and its value is returned. Null means the entry was
     * added.
     */
    public V put(K key, V value) {
        MapEntry<K, V> entry = getEntry(key);
        if (entry != null) {
            return entry.value;
        }
        appendEntry(key, value);
        return null;
    }

    public V remove(K key) {
        MapEntry<K, V> entry = getEntry(key);
        if (entry == null) {
            return null;
        }
        // The head and tail are moved when the removed entry sits at either end.
        if (entry.previous == null) {
            this.start = entry.next;
        } else {
            entry.previous.next = entry.next;
        }
        if (entry.next == null) {
            this.end = entry.previous;
        } else {
            entry.next.previous = entry.previous;
        }
        return entry.value;
    }
}
