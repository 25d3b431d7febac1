package app.restrictions;

import com.google.gson.stream.JsonToken;
import java.io.IOException;
import java.lang.reflect.Array;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/** Writes an array as a JSON array of its components, and reads it back. */
public final class ArrayAdapter<E> extends TypeAdapter<Object> {
    public final TypeAdapter<E> componentTypeAdapter;
    public final Class<E> componentType;

    /**
     * The given component adapter is used through a RuntimeTypeAdapter, never directly.
     */
    public ArrayAdapter(AdapterRegistry registry, TypeAdapter<E> componentTypeAdapter, Class<E> componentType) {
        this.componentTypeAdapter = new RuntimeTypeAdapter<>(registry, componentTypeAdapter, componentType);
        this.componentType = componentType;
    }

    @Override
    public void write(JsonWriter out, Object array) throws IOException {
        if (array == null) {
            out.nullValue();
            return;
        }
        out.beginArray();
        for (int i = 0, length = Array.getLength(array); i < length; i++) {
            componentTypeAdapter.write(out, (E) Array.get(array, i));
        }
        out.endArray();
    }

    @Override
    public Object read(JsonReader in) throws MalformedURLException, UnknownHostException, ParseException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // The length is unknown until the array ends, so elements are collected into a list first.
        List<E> list = new ArrayList<>();
        in.beginArray();
        while (in.hasNext()) {
            list.add(componentTypeAdapter.read(in));
        }
        in.endArray();
        // For a primitive component type, Array.set unboxes each element. A null element then
        // throws IllegalArgumentException.
        Object array = Array.newInstance(componentType, list.size());
        for (int i = 0; i < list.size(); i++) {
            Array.set(array, i, list.get(i));
        }
        return array;
    }
}
