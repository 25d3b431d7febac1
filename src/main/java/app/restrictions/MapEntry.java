package app.restrictions;

/** A key and its value, linked to the entries put before and after it. */
public class MapEntry<K, V> {
    public final K key;
    public final V value;
    /**
     * The constructor links nothing; next and previous are set by whoever chains the entries.
     */
    public MapEntry<K, V> next;
    public MapEntry<K, V> previous;

    public MapEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
