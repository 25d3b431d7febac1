/*
 * A RuntimeException that keeps a wrapped throwable in its own cause field, returned by getCause,
 * and builds its message from it when no message is set. Every printStackTrace overload is sent to
 * a StackTraceHelper built around this exception, while printTo prints the inherited trace
 * directly.
 */
package app.restrictions;

import java.io.PrintStream;
import java.io.PrintWriter;

public class WrappedException extends RuntimeException implements PrintableThrowable {
    public StackTraceHelper stackTraceHelper = new StackTraceHelper(this);

    public Throwable cause = null;

    public WrappedException(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final void printTo(PrintWriter writer) {
        // Calls the inherited printStackTrace, not the helper-routed overrides below.
        super.printStackTrace(writer);
    }

    @Override
    public Throwable getCause() {
        return this.cause;
    }

    @Override
    public String getMessage() {
        // An explicit message wins; otherwise the cause's toString is used, and null is returned
        // when neither exists.
        if (super.getMessage() != null)
            return super.getMessage();

        if (cause != null)
            return cause.toString();

        return null;
    }

    @Override
    public void printStackTrace() {
        stackTraceHelper.printStackTrace();
    }

    @Override
    public void printStackTrace(PrintStream printStream) {
        stackTraceHelper.printStackTrace(printStream);
    }

    @Override
    public void printStackTrace(PrintWriter printWriter) {
        stackTraceHelper.printStackTrace(printWriter);
    }
}
