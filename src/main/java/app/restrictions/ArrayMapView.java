package app.restrictions;

/** The collection views of an {@link ArrayMap}. */
public class ArrayMapView<K, V> extends ArrayBackedMapView<K, V> {
    /**
     * ArrayMap is handed over as the SimpleArrayMap whose arrays the views read.
     */
    public ArrayMapView(ArrayMap<K, V> map) {
        super(map);
    }
}
