package app.restrictions;

import androidx.work.v;

import java.util.concurrent.TimeUnit;

// The restriction refresh: run by the work queue, it syncs in the background.
public class ScheduledWork implements v.Request {
    /**
     * One shared request, so the busy flag of its single PayloadWorker covers every run.
     */
    public static final ScheduledWork REQUEST = new ScheduledWork();

    private final PayloadWorker worker = new PayloadWorker();

    @Override
    public long getDelayMillis() {
        // Fifteen minutes between refreshes.
        return TimeUnit.MINUTES.toMillis(15);
    }

    @Override
    public void run() {
        new BackgroundTaskRunnable(worker).run();
    }
}
