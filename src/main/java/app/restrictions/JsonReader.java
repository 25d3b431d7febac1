package app.restrictions;

import com.google.gson.stream.JsonToken;
import java.io.Reader;
import lombok.SneakyThrows;

/** Gson's reader whose calls the adapters make without declaring its IOException. */
public class JsonReader extends com.google.gson.stream.JsonReader {
    public JsonReader(Reader in) {
        super(in);
    }

    @SneakyThrows @Override public void beginArray() { super.beginArray(); }

    @SneakyThrows @Override public void endArray() { super.endArray(); }

    @SneakyThrows @Override public void beginObject() { super.beginObject(); }

    @SneakyThrows @Override public void endObject() { super.endObject(); }

    @SneakyThrows @Override public boolean hasNext() { return super.hasNext(); }

    /**
     * peek does not consume, so MapAdapter can test for null before reading.
     */
    @SneakyThrows @Override public JsonToken peek() { return super.peek(); }

    @SneakyThrows @Override public String nextName() { return super.nextName(); }

    @SneakyThrows @Override public String nextString() { return super.nextString(); }

    @SneakyThrows @Override public boolean nextBoolean() { return super.nextBoolean(); }

    @SneakyThrows @Override public void nextNull() { super.nextNull(); }

    /**
     * Values that do not fit an int still fail with NumberFormatException, passed through as is.
     */
    @SneakyThrows @Override public int nextInt() { return super.nextInt(); }

    @SneakyThrows @Override public void skipValue() { super.skipValue(); }
}
