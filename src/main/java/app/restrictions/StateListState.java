package app.restrictions;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

import java.util.ArrayList;

/** Constant state of a {@link StatefulDrawable}: each child with the state set that selects it. */
public class StateListState extends StateSource {
    /**
     * Entry i is the state set for children.get(i); addStateSet keeps the two lists in step.
     */
    public final ArrayList<int[]> stateSets = new ArrayList<>();

    public StateListState(StateListState orig, StatefulDrawable owner, Resources res) {
        super(orig, owner, res);
        if (orig != null) {
            // The int arrays are shared with the original, not copied.
            stateSets.addAll(orig.stateSets);
        }
    }

    /**
     * Returns the index of the new entry, the same in both lists.
     */
    public int addStateSet(int[] stateSet, Drawable drawable) {
        stateSets.add(stateSet);
        return addChild(drawable);
    }

    /**
     * The first matching set wins, so add WILD_CARD last. Returns -1 when nothing matches.
     */
    public int indexOf(int[] stateSet) {
        for (int i = 0; i < stateSets.size(); i++) {
            if (StateSet.stateSetMatches(stateSets.get(i), stateSet)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Drawable newDrawable() {
        return new StatefulDrawable(this, null);
    }
}
