package app.restrictions;

import java.io.IOException;
import java.io.OutputStream;

public class ByteEncoder {

    /** Writes the bytes unchanged; the caller Base64s the stream. */
    public static void encode(byte[] data, OutputStream out) throws IOException {
        // Nothing is flushed or closed here; the stream stays the caller's.
        out.write(data);
    }
}
