package app.restrictions;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

/** Writes values of one type as JSON and reads them back. */
public abstract class TypeAdapter<T> {
    public abstract void write(JsonWriter out, T value) throws IOException;

    /**
     * Read errors come as these checked exceptions, not as IOException.
     */
    public abstract T read(JsonReader in) throws MalformedURLException, UnknownHostException, ParseException;
}
