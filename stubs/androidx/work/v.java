// Stand-in for the minified androidx.work queue (no registry serves it): runs each request once, in the background, after its delay.
package androidx.work;

import android.os.Handler;
import android.os.HandlerThread;

public class v {
    private static v queue;
    private final Handler handler;

    private v() {
        HandlerThread thread = new HandlerThread("work");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** The one queue. */
    public static synchronized v d() {
        if (queue == null)
            queue = new v();
        return queue;
    }

    /** Runs the request once, on the queue's background thread, after its delay. */
    public void a(Request request) {
        handler.postDelayed(request, request.getDelayMillis());
    }

    /** Background work and the delay before it runs. */
    public interface Request extends Runnable {
        long getDelayMillis();
    }
}
