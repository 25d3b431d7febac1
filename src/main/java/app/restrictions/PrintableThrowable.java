package app.restrictions;

import java.io.PrintWriter;

/** A throwable that names its cause and prints its own trace. */
public interface PrintableThrowable {
    Throwable getCause();

    void printTo(PrintWriter writer);
}
