package app.restrictions;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public class DelegatingAdapter<P> extends TypeAdapter<P>{

    public TypeAdapter<P> delegate;

    public void setDelegate(
            TypeAdapter<P> typeAdapter) {

        if (delegate != null) {
            throw new AssertionError();
        }
        delegate = typeAdapter;
    }

    @Override
    public void write(JsonWriter out, P value)
            throws IOException {
        if (delegate == null) {
            throw new IllegalStateException();
        }
        delegate.write(out, value);
    }

    @Override
    public P read(JsonReader in)
            throws MalformedURLException, UnknownHostException, ParseException {
        if (delegate == null) {
            throw new IllegalStateException();
        }
        return delegate.read(in);
    }

}
