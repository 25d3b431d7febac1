package app.restrictions;

import java.io.PrintStream;
import java.io.PrintWriter;

/** Prints a {@link PrintableThrowable}'s trace, followed by its chain of causes, to a stream or writer. */
public class StackTraceHelper {
    public final PrintableThrowable throwable;

    public StackTraceHelper(PrintableThrowable throwable) {
        this.throwable = throwable;
    }

    public void printStackTrace() {
        // Defaults to standard error, as Throwable.printStackTrace() does.
        printStackTrace(System.err);
    }

    public void printStackTrace(PrintStream stream) {
        // Autoflush is off; the flush afterwards pushes the whole trace to the stream at once.
        PrintWriter writer = new PrintWriter(stream, false);
        printStackTrace(writer);
        writer.flush();
    }

    public void printStackTrace(PrintWriter writer) {
        // the throwable's own printing walks getCause() ("Caused by: ...")
        this.throwable.printTo(writer);
    }
}
