package app.restrictions;

import android.content.RestrictionEntry;
import android.os.Bundle;
import android.os.Parcelable;

/**
 * One rule for the restriction at {@link #path}, run by {@link RestrictionValidator#validateList}:
 * mode 1 takes the value from the source as an extra, 2 and 4 queue the path as a pending key,
 * 3 makes it the path being loaded.
 */
public class RestrictionLoader {

    public String path;
    public int mode;

    private RestrictionValidator listener;
    private Object value;

    public RestrictionLoader(String path, int mode) {
        this.path = path;
        this.mode = mode;
    }

    public void setListener(RestrictionValidator listener) {
        this.listener = listener;
    }

    /** Finds the value at the rule's key under caller; false when it is absent or of no entry type. */
    public boolean initialize(RestrictionContext context, String caller) {
        String delimiter = ZI.Ig("", (short) (WO.Yg() ^ 0xffffe484), (short) (WO.Yg() ^ 0xffffed61));
        // With a caller, the key is what follows the caller's prefix and the delimiter; path must
        // be at least that long or substring throws.
        String key = caller == null ? path : path.substring(caller.length() + delimiter.length());
        value = context.getBundle().get(key);
        // An empty string under a schema key counts as unset and reads as null.
        if ("".equals(value) && context.containsName(key)) value = null;
        // Only a value of an unsupported type is an error; null maps to TYPE_NULL and passes.
        if (getValueType(value) == -1) {
            listener.addError(new Error(path));
            return false;
        }
        // True whenever the key is present, even when its value reads as unset.
        return context.getBundle().containsKey(key);
    }

    public boolean hasValue() {
        return value != null;
    }

    public void applyFromSource(Bundle bundle, String caller) {
        // A null value is passed on as the string "null".
        listener.putExtra(path, String.valueOf(value));
    }

    public void applyRestrictions(Bundle bundle, String caller) {
        listener.addPendingKey(path);
    }

    public void loadRestrictions(Bundle bundle, String caller) {
        listener.setCurrentPath(path);
    }

    /**
     * Returns -1 for any other type, such as Long or int[].
     */
    public static int getValueType(Object value) {
        if (value == null) return RestrictionEntry.TYPE_NULL;
        if (value instanceof Boolean) return RestrictionEntry.TYPE_BOOLEAN;
        if (value instanceof Integer) return RestrictionEntry.TYPE_INTEGER;
        if (value instanceof String) return RestrictionEntry.TYPE_STRING;
        if (value instanceof String[]) return RestrictionEntry.TYPE_MULTI_SELECT;
        if (value instanceof Bundle) return RestrictionEntry.TYPE_BUNDLE;
        if (value instanceof Parcelable[]) return RestrictionEntry.TYPE_BUNDLE_ARRAY;
        return -1;
    }
}
