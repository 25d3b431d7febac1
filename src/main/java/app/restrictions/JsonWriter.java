package app.restrictions;

import java.io.Writer;

/**
 * Unlike JsonReader, its methods keep declaring IOException.
 */
public class JsonWriter extends com.google.gson.stream.JsonWriter {
    public JsonWriter(Writer out) {
        super(out);
    }
}
