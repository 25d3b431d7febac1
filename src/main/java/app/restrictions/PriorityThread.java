/*
 * A Thread that applies an Android thread priority to itself as it starts, then runs the given
 * Runnable.
 */
package app.restrictions;

public class PriorityThread extends Thread {
    public final int priority;

    public PriorityThread(Runnable r, String tag, int priority) {
        super(r, tag);
        this.priority = priority;
    }

    @Override
    public void run() {
        // Set inside run so it changes the new thread, not the thread that constructed it.
        android.os.Process.setThreadPriority(priority);
        super.run();
    }
}
