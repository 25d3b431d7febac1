package app.restrictions;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.work.v;

import com.zebra.oemconfig.common.R;

public class RefreshTask {

    // binds the device service and queues the refresh
    public static void scheduleRefresh() {
        Context context = AppContextHolder.context;
        // The service component comes from a string resource in flattened package/class form.
        Intent intent = new Intent().setComponent(ComponentName.unflattenFromString(context.getString(R.string.device_service)));
        // bound once the main thread is through the start
        new Handler(Looper.getMainLooper()).post(() -> context.bindService(intent, new ServiceConnectionHandler(), Context.BIND_AUTO_CREATE));
        // Queued right away while the bind waits for the main thread; a sync run before the
        // service connects returns early and waits for the next refresh.
        v.d().a(ScheduledWork.REQUEST);
    }
}
