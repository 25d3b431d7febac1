package app.restrictions;

import android.graphics.drawable.Drawable;

public class DrawableCallbackForwarder implements Drawable.Callback {
    public final DrawableWrapper owner;

    public DrawableCallbackForwarder(DrawableWrapper drawableWrapper) {
        this.owner = drawableWrapper;
    }

    @Override
    public void invalidateDrawable(Drawable Drawable) {
        this.owner.invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable Drawable, Runnable runnable, long j) {
        this.owner.scheduleSelf(runnable, j);
    }

    @Override
    public void unscheduleDrawable(Drawable Drawable, Runnable runnable) {
        this.owner.unscheduleSelf(runnable);
    }
}
