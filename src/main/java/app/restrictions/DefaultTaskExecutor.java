package app.restrictions;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's one background executor: background-priority threads, idle ones end after a minute. */
public class DefaultTaskExecutor {
    public static final DefaultTaskExecutor INSTANCE = new DefaultTaskExecutor();

    /**
     * A cached pool makes a new thread whenever none is idle, with no upper limit. Idle threads
     * end after sixty seconds.
     */
    public final ExecutorService background = Executors.newCachedThreadPool(
            runnable -> new PriorityThread(runnable, DefaultTaskExecutor.class.getSimpleName(), Process.THREAD_PRIORITY_BACKGROUND));

    public static DefaultTaskExecutor getInstance() {
        return INSTANCE;
    }

    public void executeInBackground(Runnable runnable) {
        this.background.execute(runnable);
    }
}
