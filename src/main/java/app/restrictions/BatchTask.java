/*
 * Runs one batch of items through a Dispatcher as a Runnable, with the dispatcher, items, callback
 * and reload flag fixed at construction. An empty batch goes straight to the callback.
 */
package app.restrictions;

import java.util.Collection;

public class BatchTask implements Runnable {
    public final ResultCallback callback;
    public final Dispatcher dispatcher;
    public final Collection items;
    public final boolean reload;

    public BatchTask(Dispatcher dispatcher, Collection collection, ResultCallback callback, boolean reload) {
        this.dispatcher = dispatcher;
        this.items = collection;
        this.callback = callback;
        this.reload = reload;
    }

    @Override
    public void run() {
        // An empty collection never touches the dispatcher. It reports a result of 0 with null to
        // the callback, or does nothing if there is no callback.
        if (this.items.isEmpty()) {
            if (this.callback != null) {
                this.callback.onResult(0, null);
                return;
            }
            return;
        }
        // The dispatcher is prepared, then reset, and only then given the collected items, the
        // callback and the reload flag.
        this.dispatcher.prepare();
        this.dispatcher.reset();
        this.dispatcher.submit(Dispatcher.collect(this.items), this.callback, this.reload);
    }
}
