package app.restrictions;

/**
 * Dispatcher reports each finished task through one of these.
 */
public interface CompletionCallback {
    /** Status 0 is success; {@code error} is what failed, if anything. */
    void onComplete(int status, Throwable error);
}
