/*
 * Keeps the last known visibility of views in a weak map, so entries disappear once a view is
 * garbage-collected. It hooks into each view's layout pass from the time the view is attached
 * until it is detached. After each global layout on releases below Android P, it compares each
 * mapped view's current visibility with the stored value. On a change it reports a pane-appeared
 * or pane-disappeared change through ViewHelper and stores the new state.
 */
package app.restrictions;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;

import java.util.Map;
import java.util.WeakHashMap;

public class VisibilityTracker implements ViewTreeObserver.OnGlobalLayoutListener, View.OnAttachStateChangeListener {
    public WeakHashMap<View, Boolean> viewVisibility = new WeakHashMap<>();

    private void registerLayoutListener(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Nothing is sent when the state is unchanged. Only VISIBLE counts as visible, so INVISIBLE
     * and GONE are treated alike.
     */
    private void updateVisibility(View view, boolean wasVisible) {
        boolean visible = view.getVisibility() == View.VISIBLE;
        if (wasVisible != visible) {
            ViewHelper.notifyAccessibilityStateChanged(view, visible ? AccessibilityEvent.CONTENT_CHANGE_TYPE_PANE_APPEARED : AccessibilityEvent.CONTENT_CHANGE_TYPE_PANE_DISAPPEARED);
            this.viewVisibility.put(view, visible);
        }
    }

    @Override
    public void onGlobalLayout() {
        // On Android P and later this callback does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            for (Map.Entry<View, Boolean> entry : this.viewVisibility.entrySet()) {
                updateVisibility(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // The listener is added to the view's tree observer when the view is attached and removed
        // when it is detached.
        registerLayoutListener(view);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
