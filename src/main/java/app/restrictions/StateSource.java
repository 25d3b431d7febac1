package app.restrictions;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/** Constant state of a {@link DrawableBase}: its child drawables. */
public abstract class StateSource extends Drawable.ConstantState {
    public final DrawableBase owner;
    public final ArrayList<Drawable> children = new ArrayList<>();

    /**
     * Each child is copied through its constant state with res. A child with no constant state is
     * shared with the original.
     */
    public StateSource(StateSource orig, DrawableBase owner, Resources res) {
        this.owner = owner;
        if (orig != null) {
            for (Drawable child : orig.children) {
                Drawable.ConstantState cs = child.getConstantState();
                addChild(cs != null ? cs.newDrawable(res) : child);
            }
        }
    }

    /**
     * The index returned is the child's position and stays valid while children are only appended.
     */
    public int addChild(Drawable child) {
        child.setCallback(owner);
        children.add(child);
        return children.size() - 1;
    }

    public void mutate() {
        for (Drawable child : children) {
            child.mutate();
        }
    }

    @Override
    public int getChangingConfigurations() {
        // The result is 0 when there are no children.
        int configs = 0;
        for (Drawable child : children) {
            configs |= child.getChangingConfigurations();
        }
        return configs;
    }
}
