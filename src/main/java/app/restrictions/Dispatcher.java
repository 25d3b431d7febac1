package app.restrictions;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Runs each batch's tasks one after another in the background and reports the batch once: status 0
 * when all ran, or status 1 with the first task's exception. A task that ran to the end runs again
 * only when a batch asks to reload; a reset stops the batch still running (it reports nothing).
 */
public class Dispatcher {
    public Executor executor;
    public final Set<Runnable> done = Collections.synchronizedSet(new HashSet<>());
    public volatile int generation;

    public static Runnable[] collect(Collection items) {
        return (Runnable[]) items.toArray(new Runnable[0]);
    }

    public void prepare() {
        // submit needs an executor, so call this first unless one was set.
        if (this.executor == null) {
            this.executor = new TaskExecutor();
        }
    }

    public void reset() {
        this.generation++;
    }

    public void submit(Runnable[] batch, ResultCallback callback, boolean reload) {
        // The generation is captured at submit. A later reset makes it differ, and the batch stops
        // before its next task.
        int generation = this.generation;
        CompletionCallback counter = new RetryingCallback(batch.length, (status, error) -> {
            if (callback != null) {
                callback.onResult(status, error);
            }
        });
        this.executor.execute(() -> {
            for (Runnable task : batch) {
                // Checked only between tasks; a task already running is not stopped.
                if (generation != this.generation) {
                    return;
                }
                try {
                    // A task joins done only after it ran without throwing.
                    if (reload || !this.done.contains(task)) {
                        task.run();
                        this.done.add(task);
                    }
                    // Skipped tasks are reported too, so every task counts once.
                    counter.onComplete(0, null);
                } catch (RuntimeException e) {
                    counter.onComplete(1, e);
                    return;
                }
            }
        });
    }
}
