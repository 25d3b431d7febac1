package app.restrictions;

import com.google.gson.stream.JsonToken;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Collection;

/** Writes a collection as a JSON array of its elements, and reads it back. */
public final class CollectionAdapter extends TypeAdapter<Collection<Object>> {
    /**
     * Makes a fresh empty collection for each read.
     */
    public final Factory<Collection<Object>> constructor;
    public final TypeAdapter<Object> elementAdapter;

    public CollectionAdapter(Factory<Collection<Object>> constructor, TypeAdapter<Object> elementAdapter) {
        this.constructor = constructor;
        this.elementAdapter = elementAdapter;
    }

    @Override
    public void write(JsonWriter out, Collection<Object> collection) throws IOException {
        if (collection == null) {
            out.nullValue();
            return;
        }
        out.beginArray();
        for (Object element : collection) {
            // Null elements go to the element adapter like any other element.
            elementAdapter.write(out, element);
        }
        out.endArray();
    }

    @Override
    public Collection<Object> read(JsonReader in) throws MalformedURLException, UnknownHostException, ParseException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Made only after the null check, so a JSON null creates no collection.
        Collection<Object> collection = constructor.create();
        in.beginArray();
        while (in.hasNext()) {
            collection.add(elementAdapter.read(in));
        }
        in.endArray();
        return collection;
    }
}
