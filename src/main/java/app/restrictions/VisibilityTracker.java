package app.restrictions;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Map;
import java.util.WeakHashMap;

public class VisibilityTracker implements ViewTreeObserver.OnGlobalLayoutListener, View.OnAttachStateChangeListener {
    public WeakHashMap<View, Boolean> viewVisibility = new WeakHashMap<>();

    private void registerLayoutListener(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void updateVisibility(View view, boolean z) {
        boolean z2 = view.getVisibility() == 0;
        if (z != z2) {
            ViewHelper.notifyAccessibilityStateChanged(view, z2 ? 16 : 32);
            this.viewVisibility.put(view, Boolean.valueOf(z2));
        }
    }

    @Override
    public void onGlobalLayout() {
        if (Build.VERSION.SDK_INT < 28) {
            for (Map.Entry<View, Boolean> next : this.viewVisibility.entrySet()) {
                updateVisibility(next.getKey(), next.getValue().booleanValue());
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        registerLayoutListener(view);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
