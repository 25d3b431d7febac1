package app.restrictions;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A drawable that shows one of the children of its {@link StateSource}. */
public abstract class DrawableBase extends Drawable implements Drawable.Callback {
    public StateSource source;
    /**
     * -1 means no child is shown.
     */
    public int current = -1;
    /**
     * Kept so that a child selected later gets the same alpha.
     */
    public int alpha = 255;
    public ColorFilter colorFilter;

    public abstract StateSource createConstantState();

    public void setState(StateSource stateSource) {
        this.source = stateSource;
        // A new state source re-applies this drawable's settings to the current child.
        Drawable child = getCurrent();
        if (child != null) {
            prepare(child);
        }
    }

    @Override
    public ConstantState getConstantState() {
        return source;
    }

    @Override
    public Drawable mutate() {
        setState(createConstantState());
        return this;
    }

    @Override
    public Drawable getCurrent() {
        return current < 0 ? null : source.children.get(current);
    }

    /** Shows child {@code index} (none if out of range); returns whether the shown child changed. */
    public boolean selectChild(int index) {
        // Selecting the shown child again neither redraws nor touches the children.
        if (index == current) {
            return false;
        }
        Drawable old = getCurrent();
        if (old != null) {
            old.setVisible(false, false);
        }
        // An index out of range shows no child, as -1 does.
        current = index >= 0 && index < source.children.size() ? index : -1;
        Drawable child = getCurrent();
        if (child != null) {
            prepare(child);
        }
        invalidateSelf();
        return true;
    }

    private void prepare(Drawable child) {
        // Copies visibility, state, bounds, alpha and filter, so a newly shown child draws as this
        // drawable would.
        child.setVisible(isVisible(), true);
        child.setState(getState());
        child.setBounds(getBounds());
        child.setAlpha(alpha);
        child.setColorFilter(colorFilter);
    }

    @Override
    public void applyTheme(Resources.Theme t) {
        // Every child is themed, not only the shown one, so a later switch needs no theme.
        for (Drawable child : source.children) {
            child.applyTheme(t);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable child = getCurrent();
        if (child != null) {
            child.draw(canvas);
        }
    }

    @Override
    public boolean onStateChange(int[] state) {
        Drawable child = getCurrent();
        // True only when the shown child's look changed, which asks for a redraw.
        return child != null && child.setState(state);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        Drawable child = getCurrent();
        if (child != null) {
            child.setBounds(bounds);
        }
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        Drawable child = getCurrent();
        if (child != null) {
            child.setVisible(visible, restart);
        }
        return changed;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        Drawable child = getCurrent();
        if (child != null) {
            child.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        Drawable child = getCurrent();
        if (child != null) {
            child.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        Drawable child = getCurrent();
        // -1 means no intrinsic size, as when no child is shown.
        return child != null ? child.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        Drawable child = getCurrent();
        return child != null ? child.getIntrinsicHeight() : -1;
    }

    @Override
    public int getOpacity() {
        Drawable child = getCurrent();
        // Hidden, or showing nothing, counts as transparent.
        return child != null && isVisible() ? child.getOpacity() : PixelFormat.TRANSPARENT;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Only the shown child's invalidation redraws; hidden children are ignored.
        if (who == getCurrent()) {
            invalidateSelf();
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
