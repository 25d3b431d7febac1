/*
 * Adapts the array-backed SimpleArrayMap to the full java.util.Map interface. The entry, key and
 * value collections all come from one ArrayBackedMapView, created on first use and kept in view,
 * so they follow later changes to this map.
 */
package app.restrictions;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {
    public ArrayBackedMapView<K, V> view;

    public ArrayMap() {
    }

    public ArrayMap(int capacity) {
        super(capacity);
    }

    private ArrayBackedMapView<K, V> getView() {
        if (this.view == null) {
            this.view = new ArrayMapView(this);
        }
        return this.view;
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return getView().entrySet();
    }

    @Override
    public Set<K> keySet() {
        return getView().keySet();
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Reserving count plus the incoming size before the loop lets it insert without growing
        // storage each time. The reserve is an upper bound when some keys are already present.
        ensureCapacity(this.count + map.size());
        for (Map.Entry<? extends K, ? extends V> next : map.entrySet()) {
            put(next.getKey(), next.getValue());
        }
    }

    @Override
    public Collection<V> values() {
        return getView().values();
    }
}
