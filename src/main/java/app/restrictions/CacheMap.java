/*
 * Adds a HashMap index over CacheBase entries so that lookup by key is a hash lookup. put never
 * replaces: an existing key keeps its value, and that value is returned. remove clears the key
 * from both the base and the index.
 */
package app.restrictions;

import java.util.HashMap;

public class CacheMap<K, V> extends CacheBase<K, V> {
    public HashMap<K, MapEntry<K, V>> map = new HashMap<>();

    @Override
    public MapEntry<K, V> getEntry(K key) {
        return this.map.get(key);
    }

    @Override
    public V remove(K key) {
        V removed = super.remove(key);
        this.map.remove(key);
        return removed;
    }

    @Override
    public V put(K key, V value) {
        MapEntry<K, V> entry = getEntry(key);
        if (entry != null) {
            return entry.value;
        }
        this.map.put(key, appendEntry(key, value));
        return null;
    }

    public boolean containsKey(K key) {
        return this.map.containsKey(key);
    }
}
