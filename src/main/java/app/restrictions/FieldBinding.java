package app.restrictions;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

/** One field of an object, as the reflective adapter reads and writes it. */
public final class FieldBinding {
    public final String name;
    /**
     * Always true: every bound field is read back.
     */
    public final boolean deserialized = true;
    public final Field field;
    public final TypeAdapter<Object> adapter;

    /**
     * Made accessible up front so private fields can be read and written; the adapter is chosen
     * from the field's generic type.
     */
    public FieldBinding(AdapterRegistry registry, Field field) {
        field.setAccessible(true);
        this.name = field.getName();
        this.field = field;
        this.adapter = new RuntimeTypeAdapter<>(registry, (TypeAdapter) registry.getAdapter(TypeKey.get(field.getGenericType())), field.getGenericType());
    }

    /** False for a field whose value is the object itself (as Throwable's cause is by default): writing it would never end. */
    public boolean writeField(Object value) throws IllegalAccessException {
        return field.get(value) != value;
    }

    public void write(JsonWriter out, Object value) throws IOException, IllegalAccessException {
        adapter.write(out, field.get(value));
    }

    public void read(JsonReader in, Object value) throws MalformedURLException, UnknownHostException, ParseException, IllegalAccessException {
        Object fieldValue = adapter.read(in);
        // A JSON null leaves a primitive field at its current value, since Field.set with null on
        // a primitive throws.
        if (fieldValue != null || !field.getType().isPrimitive()) {
            field.set(value, fieldValue);
        }
    }
}
