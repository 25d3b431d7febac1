package app.restrictions;

public interface ResultCallback {
    /** The result of a whole batch: status 0 when every task ran, otherwise the first failure. */
    void onResult(int status, Throwable error);
}
