/*
 * Converts an object to JSON and back through a map of field bindings keyed by JSON name. write
 * emits one name/value pair for each binding whose writeField check passes. read creates an
 * instance with the factory, fills each known deserializable field and skips unknown names. JSON
 * null maps to Java null in both directions.
 */
package app.restrictions;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Map;

public final class ReflectiveTypeAdapter<T> extends TypeAdapter<T> {
    public final Map<String, FieldBinding> boundFields;
    public final Factory<T> instanceCreator;

    public ReflectiveTypeAdapter(Factory<T> instanceCreator, Map<String, FieldBinding> boundFields) {
        this.instanceCreator = instanceCreator;
        this.boundFields = boundFields;
    }


    @Override
    public void write(JsonWriter out, T value)  throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        try {
            for (FieldBinding boundField : boundFields.values()) {
                if (boundField.writeField(value))
                {
                    out.name(boundField.name);

                    boundField.write(out, value);

                }
            }
        } catch (IllegalAccessException e) {
            // An access failure on a bound field is treated as an internal error rather than a
            // data or I/O problem.
            throw new AssertionError(e);
        }
        out.endObject();
    }



    @Override public T read(JsonReader in) throws MalformedURLException, UnknownHostException, ParseException {
        if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        // The instance is created before beginObject, so an empty JSON object still yields a fresh
        // instance with the factory's defaults.
        T instance = instanceCreator.create();
        try {
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                FieldBinding field = boundFields.get(name);
                // Unknown names and bindings not marked deserialized have their whole value
                // skipped, so the reader stays positioned on the next name.
                if (field == null || !field.deserialized) {
                    in.skipValue();
                } else {
                    field.read(in, instance);
                }
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException from the reader, such as an unexpected token type, is
            // rethrown as MalformedDataException.
            throw new MalformedDataException(e);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        in.endObject();
        return instance;
    }
}
