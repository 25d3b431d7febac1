/*
 * Callbacks with no arguments, one to signal a start and one to signal a stop.
 */
package app.restrictions;

public interface ThreadListener {
    void onStart();

    void onStop();
}
