package app.restrictions;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class RestrictionContext {

    private final Bundle bundle;
    private final List<String> names;

    /**
     * An empty bundle with no names: nothing is set, and no empty string counts as unset.
     */
    public RestrictionContext() {
        this(new Bundle(), new ArrayList<>());
    }

    /** names: the keys whose empty string value means "unset". */
    public RestrictionContext(Bundle bundle, List<String> names) {
        this.bundle = bundle;
        this.names = names;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Returns the list itself, so changes made through it change what containsName reports.
     */
    public List<String> getNames() {
        return names;
    }

    public boolean containsName(String name) {
        return names.contains(name);
    }
}
