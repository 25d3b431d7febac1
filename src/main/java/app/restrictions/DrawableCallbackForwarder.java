/*
 * Forwards every callback from a child Drawable to the owning DrawableWrapper's own invalidate and
 * schedule methods. Anything watching the wrapper then sees them as its own. The who argument is
 * ignored.
 */
package app.restrictions;

import android.graphics.drawable.Drawable;

public class DrawableCallbackForwarder implements Drawable.Callback {
    public final DrawableWrapper owner;

    public DrawableCallbackForwarder(DrawableWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        this.owner.invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable runnable, long when) {
        this.owner.scheduleSelf(runnable, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable runnable) {
        this.owner.unscheduleSelf(runnable);
    }
}
