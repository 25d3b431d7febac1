package app.restrictions;

import com.google.gson.internal.JsonReaderInternalAccess;
import com.google.gson.stream.JsonToken;
import java.io.IOException;
import java.util.Map;
import lombok.SneakyThrows;

/** Writes a map as a JSON object whose names are its keys, and reads it back. */
public final class MapAdapter extends TypeAdapter<Map<Object, Object>> {
    public final Factory<Map<Object, Object>> constructor;
    public final TypeAdapter<Object> keyAdapter;
    public final TypeAdapter<Object> valueAdapter;

    public MapAdapter(Factory<Map<Object, Object>> constructor, TypeAdapter<Object> keyAdapter, TypeAdapter<Object> valueAdapter) {
        this.constructor = constructor;
        this.keyAdapter = keyAdapter;
        this.valueAdapter = valueAdapter;
    }

    @Override
    public void write(JsonWriter out, Map<Object, Object> map) throws IOException {
        if (map == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        for (Map.Entry<Object, Object> entry : map.entrySet()) {
            // Keys are written with String.valueOf, so a null key becomes the name "null";
            // keyAdapter is used only when reading.
            out.name(String.valueOf(entry.getKey()));
            valueAdapter.write(out, entry.getValue());
        }
        out.endObject();
    }

    @SneakyThrows
    @Override
    public Map<Object, Object> read(JsonReader in) {
        // A JSON null reads as a null map, not an empty one.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        Map<Object, Object> map = constructor.create();
        in.beginObject();
        while (in.hasNext()) {
            JsonReaderInternalAccess.INSTANCE.promoteNameToValue(in); // the name, read by the key adapter
            // The key is read before the value, in stream order; a repeated name replaces the
            // earlier value, as Map.put does.
            map.put(keyAdapter.read(in), valueAdapter.read(in));
        }
        in.endObject();
        return map;
    }
}
