package app.restrictions;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public final class ViewHelper {
    /** Sends a window-state-changed accessibility event with {@code changeType} (pane appeared/disappeared) for {@code view}. */
    public static void notifyAccessibilityStateChanged(View view, int changeType) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setContentChangeTypes(changeType);
        // Unchecked: sent without first checking whether accessibility is enabled.
        view.sendAccessibilityEventUnchecked(event);
    }
}
