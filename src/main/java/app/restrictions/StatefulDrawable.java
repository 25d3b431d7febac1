/*
 * Drawable that shows one child drawable chosen for the current view state, using a StateListState
 * to map state sets to child indices. The constructors and setState keep the state field pointing
 * at the active StateListState. onStateChange looks up the exact state set and falls back to the
 * wildcard entry. mutate calls mutate on that state once, guarded by the mutated flag.
 */
package app.restrictions;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;

public class StatefulDrawable extends DrawableBase {

    public StateListState state;
    public boolean mutated;

    public StatefulDrawable(StateListState theConstantState) {
        // With a null argument no state is installed, and the state field stays null.
        if (theConstantState != null) {
            this.setState(theConstantState);
        }
    }

    public StatefulDrawable(StateListState theConstantState, Resources resources) {
        this.setState(new StateListState(theConstantState, this, resources));
        // Selects the child for the current state straight away, instead of waiting for the first
        // state change.
        this.onStateChange(this.getState());
    }

    @Override
    public void applyTheme(Resources.Theme t) {
        super.applyTheme(t);
        this.onStateChange(this.getState());
    }

    @Override
    public StateListState createConstantState() {
        return new StateListState(this.state, this, null);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public Drawable mutate() {
        if (!this.mutated) {
            super.mutate();
            this.state.mutate();
            this.mutated = true;
        }

        return this;
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean thisChanged = super.onStateChange(stateSet);
        int idx = this.state.indexOf(stateSet);

        // With no exact match, the lookup falls back to the wildcard entry. If that is also
        // absent, idx stays negative and is passed to selectChild as it is.
        if (idx < 0) {
            idx = this.state.indexOf(StateSet.WILD_CARD);
        }

        return this.selectChild(idx) || thisChanged;
    }

    public int[] stateFromAttributes(AttributeSet attributes) {
        int count = attributes.getAttributeCount();
        int[] states = new int[count];
        int stateCount = 0;

        for (int i = 0; i < count; ++i) {
            int resId = attributes.getAttributeNameResource(i);
            // Resource 0 (a name with no framework id), id and drawable are skipped. Example: a
            // state attribute with resource R gives R when its value is true and -R when false.
            // The array is then trimmed to stateCount.
            if (resId != 0 && resId != android.R.attr.id && resId != android.R.attr.drawable) {
                states[stateCount++] = attributes.getAttributeBooleanValue(i, false) ? resId : -resId;
            }
        }

        states = StateSet.trimStateSet(states, stateCount);
        return states;
    }

    @Override
    public void setState(StateSource stateSource) {
        super.setState(stateSource);

        // Only a StateListState source updates the typed field; any other source goes to the
        // superclass alone.
        if (stateSource instanceof StateListState) {
            this.state = (StateListState) stateSource;
        }
    }
}
