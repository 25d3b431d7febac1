/*
 * Checks restriction values against RestrictionEntry definitions and runs a list of
 * RestrictionLoader rules over them, collecting each problem as an Error in one shared list.
 * validateList picks the rules that belong to the current nesting level, registers this validator
 * as each rule's listener and dispatches on the rule's mode to an apply or load call.
 * validateBundle walks each key of a context bundle, matches it to the entry with the same key and
 * compares the stored value's type with the declared type. It recurses into nested bundles and
 * bundle arrays with a longer path. Errors, extras, pending keys and the current path are public
 * fields kept on the instance between calls.
 */
package app.restrictions;

import android.content.RestrictionEntry;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * State lives on the instance across calls: errors from every validate call and every recursive
 * validateBundle call on the same object pile up in one list, and no method here clears it.
 */
public class RestrictionValidator {

    /**
     * Set by validateList to the list it was last given, so it stays null until validateList runs.
     */
    public List<RestrictionEntry> restrictions;
    /**
     * Created lazily by addError, so it stays null until the first error is added through that
     * method.
     */
    public ArrayList<Error> errors;
    /**
     * validateList runs these in array order; a null array makes validateList return without doing
     * anything.
     */
    public RestrictionLoader[] rules;

    /**
     * Starts as an empty Bundle; putExtra writes string values into it by key.
     */
    public Bundle extras = new Bundle();
    /**
     * Created lazily by addPendingKey; because it is a plain list, adding the same key twice keeps
     * both copies.
     */
    public ArrayList<String> pendingKeys = null;
    /**
     * Only read and written through the two accessors below; neither validation method touches it.
     */
    public String currentPath = null;

    public ArrayList<Error> getErrors() {
        return errors;
    }

    /**
     * Lazily creates the list on first use, so callers never see a NullPointerException from here.
     */
    public void addPendingKey(String key){
        if(pendingKeys == null){
            pendingKeys = new ArrayList<>();
        }
        pendingKeys.add(key);
    }

    /**
     * Always returns true; a second put with the same key replaces the earlier string.
     */
    public boolean putExtra(String key, String value){
        extras.putString(key, value);
        return true;
    }

    /**
     * errors is only created inside addError, which adds an element right after, so through these
     * methods a non-null list means at least one error was recorded.
     */
    public boolean hasErrors(){
        return errors != null;
    }

    /**
     * The null check is needed because extras is a public field that can be reassigned to null.
     */
    public boolean hasExtras(){
        return extras != null && !extras.isEmpty();
    }

    /**
     * Returns null when the key was never stored.
     */
    public String getExtra(String key) {
        return extras.getString(key);
    }

    public void setCurrentPath(String path){
        currentPath = path;
    }

    public String getCurrentPath(){
        return currentPath;
    }

    public List<RestrictionEntry> getRestrictions() {
        return restrictions;
    }

    /**
     * Returns null for a null array; otherwise copies the elements in order, keeping any null
     * elements, e.g. an array of three entries gives a list of three in the same order.
     */
    public static List<RestrictionEntry> toRestrictionList(RestrictionEntry[] entries){
        if (entries == null) return null;
        ArrayList<RestrictionEntry> list = new ArrayList<>();
        for (RestrictionEntry entry: entries){
            list.add(entry);
        }
        return list;
    }

    /**
     * Only the rules are fixed here; errors, restrictions and the other state start empty or null.
     */
    public RestrictionValidator(RestrictionLoader[] rules) {
        this.rules = rules;
    }

    /**
     * A null caller means top-level: only rules whose path holds no delimiter are run.
     */
    public void validate(List<RestrictionEntry> restrictions, RestrictionContext context){
        validateList(restrictions, context, null);
    }

    /**
     * A null array becomes a null list, which validateList stores as restrictions.
     */
    public void validateEntries(RestrictionEntry[] entries, RestrictionContext context, String caller){
        validateList(toRestrictionList(entries), context, caller);
    }

    /**
     * Rules are filtered by their path so that each call handles only one nesting level.
     */
    public void validateList(List<RestrictionEntry> restrictions, RestrictionContext context, String caller){
        // Returns before restrictions is assigned, so with no rules the previous restrictions
        // value is kept.
        if (rules == null) return;
        this.restrictions = restrictions;
        for (RestrictionLoader rule: rules){
            // Built from the same arguments on every pass, so every rule is checked against the
            // same delimiter.
            String delimiter = ZI.Ig("", (short) (WO.Yg() ^ 0xffffe484), (short) (WO.Yg() ^ 0xffffed61));
            // With no caller, any rule whose path contains the delimiter is nested and skipped.
            // With caller "net", only rules whose path starts with "net" followed by the delimiter
            // are kept.
            if (caller == null || caller.length() <= 0){
                if (rule.path.contains(delimiter)) continue;
            } else {
                if (!rule.path.startsWith(caller + delimiter)) continue;
            }
            // The listener is set before initialize runs, so this validator is attached for the
            // whole of the rule's work.
            rule.setListener(this);
            // A rule is skipped when initialize reports failure or when it holds no value
            // afterwards; hasValue is only asked once initialize succeeded.
            if (!rule.initialize(context,caller) || !rule.hasValue()) continue;
            // Mode 1 applies from the source bundle, modes 2 and 4 share applyRestrictions, mode 3
            // loads, and any other mode does nothing.
            switch(rule.mode){
                case 1:
                {
                    rule.applyFromSource(context.getBundle(),caller);
                    break;
                }
                case 2:
                case 4:
                {
                    rule.applyRestrictions(context.getBundle(),caller);
                    break;
                }
                case 3:
                {
                    rule.loadRestrictions(context.getBundle(),caller);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Maps the lazily created null list to 0 so callers need no null check.
     */
    public int errorCount(){
        return errors == null ? 0 : errors.size();
    }

    /**
     * Adds to the same list for top-level and nested calls, so a recursive validateBundle reports
     * into the caller's list.
     */
    public void addError(Error error){
        if (errors == null){
            errors = new ArrayList<>();
        }
        errors.add(error);
    }

    /**
     * Preconditions: restrictions must be non-null because it is iterated for each key, and the
     * context's bundle must be non-null. caller is the path of the enclosing entry, or null at the
     * top level.
     */
    public void validateBundle(List<RestrictionEntry> restrictions, RestrictionContext context, String caller){
        // A null context returns at once with no error recorded.
        if (context == null) return;
        // Only keys present in the bundle are checked. A declared restriction with no stored value
        // produces no error.
        for (String key: context.getBundle().keySet()){
            // The separator is rebuilt for each key from the same arguments, so it is the same for
            // every key and nested path.
            short sepShift = (short) (Xe.Yg() ^ 0x629f);
            int[] sepChars = new int["".length()];
            LR sepReader = new LR("");
            int sepLength = 0;
            while (sepReader.kR()) {
                int code = sepReader.LR();
                Qz glyph = Qz.Yg(code);
                sepChars[sepLength] = glyph.zT(sepShift + sepShift + sepLength + glyph.JT(code));
                sepLength++;
            }
            final String separator = new String(sepChars, 0, sepLength);
            // For example, key "b" gives path "b" at the top level, and "a" + separator + "b" when
            // caller is "a".
            String path = caller == null ? key : caller + separator + key;
            RestrictionEntry restriction = null;
            // The first entry with an equal key wins; later duplicates are never looked at.
            for (RestrictionEntry item: restrictions){
                if (key.equals(item.getKey())){
                    restriction = item;
                    break;
                }
            }
            // Each message built in the try block below starts with this prefix followed by the
            // path. The ClassCastException handler builds its message without them.
            final String MAIN_MSG = YI.Yg("", (short) (kX.Yg() ^ 0xffffc6b7));
            // A bundle key with no matching entry is recorded as an error and validation moves on
            // to the next key.
            if (restriction == null) {
                short shift = (short) (kX.Yg() ^ 0xffffbd00);
                short step = (short) (kX.Yg() ^ 0xffffefa6);
                int[] chars = new int["".length()];
                LR reader = new LR("");
                int length = 0;
                while (reader.kR()) {
                    int code = reader.LR();
                    Qz glyph = Qz.Yg(code);
                    chars[length] = glyph.zT(glyph.JT(code) - (length * step ^ shift));
                    length++;
                }
                String msg = MAIN_MSG + path + new String(chars, 0, length);
                addError(new Error(msg));
            } else {
                // The try wraps the whole type switch, so a ClassCastException from any cast
                // inside becomes an error for this key and the loop goes on with the next key.
                try {
                    switch(restriction.getType()){
                        case RestrictionEntry.TYPE_BUNDLE_ARRAY:
                        {
                            Parcelable[] items = context.getBundle().getParcelableArray(key);
                            // An absent or null value is skipped silently; only a present value
                            // that is not a parcelable array reaches the error below.
                            if (context.getBundle().get(key) == null) continue;
                            if (items == null){
                                short shift = (short) (QR.Yg() ^ 0xffff89f1);
                                int[] chars = new int["".length()];
                                LR reader = new LR("");
                                int length = 0;
                                while (reader.kR()) {
                                    int code = reader.LR();
                                    Qz glyph = Qz.Yg(code);
                                    int offset = glyph.JT(code);
                                    short[] table = Vm.Yg;
                                    chars[length] = glyph.zT((table[length % table.length] ^ shift + shift + length) + offset);
                                    length++;
                                }
                                String msg = MAIN_MSG + path + new String(chars, 0, length);
                                addError(new Error(msg));
                                continue;
                            }
                            // A bundle-array entry must declare child entries; a null child array
                            // is reported as an error.
                            List<RestrictionEntry> subRestrictions = toRestrictionList(restriction.getRestrictions());
                            if (subRestrictions == null){
                                short shift = (short) (KJ.Yg() ^ 0x143a);
                                short step = (short) (KJ.Yg() ^ 0x376e);
                                int[] chars = new int["".length()];
                                LR reader = new LR("");
                                int length = 0;
                                while (reader.kR()) {
                                    int code = reader.LR();
                                    Qz glyph = Qz.Yg(code);
                                    chars[length] = glyph.zT((length * step ^ shift) + glyph.JT(code));
                                    length++;
                                }
                                addError(new Error(MAIN_MSG + path + new String(chars, 0, length)));
                                continue;
                            }
                            // Exactly one child entry is taken as the schema of every array
                            // element, and that child's own children are the entries each element
                            // bundle is checked against.
                            if (subRestrictions.size() == 1){
                                RestrictionEntry subRestriction = subRestrictions.get(0);
                                // The child's key is added to the path, e.g. "list" + separator +
                                // "item", so nested errors name the element entry.
                                String subPath = path + separator + subRestriction.getKey();
                                subRestrictions = toRestrictionList(subRestriction.getRestrictions());
                                if (subRestrictions == null){
                                    short shift = (short) (WO.Yg() ^ 0xffffd690);
                                    int[] chars = new int["".length()];
                                    LR reader = new LR("");
                                    int length = 0;
                                    while (reader.kR()) {
                                        int code = reader.LR();
                                        Qz glyph = Qz.Yg(code);
                                        int offset = glyph.JT(code);
                                        short[] table = Vm.Yg;
                                        chars[length] = glyph.zT(offset - (table[length % table.length] ^ shift + length));
                                        length++;
                                    }
                                    addError(new Error(MAIN_MSG + subPath + new String(chars, 0, length)));
                                    continue;
                                }
                                // Null elements are skipped. Each remaining element is cast to
                                // Bundle; a different Parcelable throws ClassCastException, which
                                // the handler below catches, and the remaining elements of this
                                // key are then not checked.
                                for (Parcelable item: items){
                                    if (item == null) continue;
                                    Bundle bundle = (Bundle) item;
                                    RestrictionContext subContext = new RestrictionContext(bundle, context.getNames());
                                    validateBundle(subRestrictions,subContext,subPath);
                                }
                            } else {
                                short shift = (short) (Xe.Yg() ^ 0x2f52);
                                int[] chars = new int["".length()];
                                LR reader = new LR("");
                                int length = 0;
                                while (reader.kR()) {
                                    int code = reader.LR();
                                    Qz glyph = Qz.Yg(code);
                                    chars[length] = glyph.zT(shift + length + glyph.JT(code));
                                    length++;
                                }
                                addError(new Error(MAIN_MSG + path + new String(chars, 0, length)));
                            }
                            // The switch is inside the key loop, so continue moves on to the next
                            // key rather than only leaving the switch.
                            continue;
                        }
                        case RestrictionEntry.TYPE_BUNDLE:
                        {
                            Object value = context.getBundle().get(key);
                            // As with arrays, a missing or null value is not an error.
                            if (value == null) continue;
                            // The value must be of the bundle type before it is cast below; any
                            // other type is reported and the key is skipped.
                            if (RestrictionLoader.getValueType(value) != RestrictionEntry.TYPE_BUNDLE){
                                short shift = (short) (FH.Yg() ^ 0xffffa786);
                                int[] chars = new int["".length()];
                                LR reader = new LR("");
                                int length = 0;
                                while (reader.kR()) {
                                    int code = reader.LR();
                                    Qz glyph = Qz.Yg(code);
                                    chars[length] = glyph.zT(glyph.JT(code) - (shift ^ length));
                                    length++;
                                }
                                String msg = MAIN_MSG + path + new String(chars, 0, length);
                                addError(new Error(msg));
                                continue;
                            }
                            // A bundle entry without a child array cannot be checked further, so
                            // it is reported.
                            List<RestrictionEntry> subRestrictions = toRestrictionList(restriction.getRestrictions());
                            if (subRestrictions == null){
                                short shift = (short) (KJ.Yg() ^ 0x1dd0);
                                int[] chars = new int["".length()];
                                LR reader = new LR("");
                                int length = 0;
                                while (reader.kR()) {
                                    int code = reader.LR();
                                    Qz glyph = Qz.Yg(code);
                                    chars[length] = glyph.zT(glyph.JT(code) - (shift + shift + shift + length));
                                    length++;
                                }
                                addError(new Error(MAIN_MSG + path + new String(chars, 0, length)));
                                continue;
                            }
                            // The cast follows the bundle-type check above, which has just passed.
                            Bundle bundle = (Bundle) value;
                            RestrictionContext subContext = new RestrictionContext(bundle, context.getNames());
                            // Recurses with the path of this key only; unlike the array case, no
                            // child key is added, because the children here describe the bundle's
                            // own keys.
                            validateBundle(subRestrictions,subContext,path);
                            continue;
                        }
                        case RestrictionEntry.TYPE_NULL:
                        case RestrictionEntry.TYPE_BOOLEAN:
                        case RestrictionEntry.TYPE_CHOICE:
                        case RestrictionEntry.TYPE_INTEGER:
                        case RestrictionEntry.TYPE_STRING:
                        {
                            Object entryValue = context.getBundle().get(key);
                            // Only the four cases below act. A value whose type matches none of
                            // them adds no error.
                            switch(RestrictionLoader.getValueType(entryValue)){
                                case RestrictionEntry.TYPE_BOOLEAN:
                                {
                                    // A boolean value is accepted only for a boolean entry.
                                    if (restriction.getType() != RestrictionEntry.TYPE_BOOLEAN) {
                                        short shift = (short) (Xe.Yg() ^ 0x77f0);
                                        short step = (short) (Xe.Yg() ^ 0x3871);
                                        int[] chars = new int["".length()];
                                        LR reader = new LR("");
                                        int length = 0;
                                        while (reader.kR()) {
                                            int code = reader.LR();
                                            Qz glyph = Qz.Yg(code);
                                            chars[length] = glyph.zT(glyph.JT(code) - (shift + length) - step);
                                            length++;
                                        }
                                        String msg = MAIN_MSG + path + new String(chars, 0, length);
                                        addError(new Error(msg));
                                    }
                                    break;
                                }
                                // -1 is the result of getValueType that none of the known
                                // restriction types matches, and it is always reported.
                                case -1:
                                {
                                    short shift = (short) (kX.Yg() ^ 0xfffff8b6);
                                    int[] chars = new int["".length()];
                                    LR reader = new LR("");
                                    int length = 0;
                                    while (reader.kR()) {
                                        int code = reader.LR();
                                        Qz glyph = Qz.Yg(code);
                                        chars[length] = glyph.zT(glyph.JT(code) - (shift + shift + length));
                                        length++;
                                    }
                                    String msg = MAIN_MSG + path + new String(chars, 0, length);
                                    addError(new Error(msg));
                                    break;
                                }
                                // An integer value is accepted only for an integer entry.
                                case RestrictionEntry.TYPE_INTEGER:
                                {
                                    if (restriction.getType() != RestrictionEntry.TYPE_INTEGER) {
                                        short shift = (short) (pX.Yg() ^ 0xffffe8e9);
                                        short step = (short) (pX.Yg() ^ 0xffff8f7d);
                                        int[] chars = new int["".length()];
                                        LR reader = new LR("");
                                        int length = 0;
                                        while (reader.kR()) {
                                            int code = reader.LR();
                                            Qz glyph = Qz.Yg(code);
                                            int offset = glyph.JT(code);
                                            short[] table = Vm.Yg;
                                            chars[length] = glyph.zT(offset - (table[length % table.length] ^ length * step + shift));
                                            length++;
                                        }
                                        String msg = MAIN_MSG + path + new String(chars, 0, length);
                                        addError(new Error(msg));
                                    }
                                    break;
                                }
                                case RestrictionEntry.TYPE_STRING:
                                {
                                    int type = restriction.getType();
                                    // A string value fits three declared types: string, choice and
                                    // null. Any other declared type is reported and the choice
                                    // check is skipped.
                                    if (type != RestrictionEntry.TYPE_STRING &&
                                        type != RestrictionEntry.TYPE_CHOICE &&
                                        type != RestrictionEntry.TYPE_NULL){
                                        String msg = MAIN_MSG + path + ZI.jg("", (short) (kX.Yg() ^ 0xffffa035), (short) (kX.Yg() ^ 0xffffb99d));
                                        addError(new Error(msg));
                                        break;
                                    }
                                    // Only choice entries go on to check the value against the
                                    // allowed list.
                                    if (restriction.getType() == RestrictionEntry.TYPE_CHOICE){
                                        String[] choices = restriction.getChoiceValues();
                                        // A choice entry with no allowed values cannot accept
                                        // anything, so it is reported.
                                        if (choices == null){
                                            short shift = (short) (WO.Yg() ^ 0xffffc4fd);
                                            short step = (short) (WO.Yg() ^ 0xffffc732);
                                            int[] chars = new int["".length()];
                                            LR reader = new LR("");
                                            int length = 0;
                                            while (reader.kR()) {
                                                int code = reader.LR();
                                                Qz glyph = Qz.Yg(code);
                                                chars[length] = glyph.zT(shift + length + glyph.JT(code) + step);
                                                length++;
                                            }
                                            addError(new Error(MAIN_MSG + path + new String(chars, 0, length)));
                                            break;
                                        }
                                        boolean found = false;
                                        // The cast follows getValueType reporting a string type
                                        // for this value.
                                        String value = (String)entryValue;
                                        // The search stops at the first equal choice; e.g. value
                                        // "b" against choices {"a","b"} sets found on the second
                                        // element.
                                        for (String choiceValue: choices){
                                            if (choiceValue.equals(value)) {
                                                found = true;
                                                break;
                                            }
                                        }
                                        if (!found){
                                            short shift = (short) (Lq.Yg() ^ 0x1bbe);
                                            int[] chars = new int["".length()];
                                            LR reader = new LR("");
                                            int length = 0;
                                            while (reader.kR()) {
                                                int code = reader.LR();
                                                Qz glyph = Qz.Yg(code);
                                                chars[length] = glyph.zT(shift + shift + shift + length + glyph.JT(code));
                                                length++;
                                            }
                                            // The rejected value is placed in the message between
                                            // the built text and the closing piece.
                                            String msg = MAIN_MSG + path + new String(chars, 0, length) + value + zI.Xg("", (short) (kX.Yg() ^ 0xffff901d));
                                            addError(new Error(msg));
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                            // Leaves the inner switch's outcome behind and moves to the next key.
                            // A restriction type outside the listed cases matches no branch of the
                            // outer switch and adds no error.
                            continue;
                        }
                    }
                } catch (ClassCastException e) {
                    // Cast exceptions when trying to get the value
                    short shift = (short) (kX.Yg() ^ 0xffffdc51);
                    short step = (short) (kX.Yg() ^ 0xffff9aec);
                    int[] chars = new int["".length()];
                    LR reader = new LR("");
                    int length = 0;
                    while (reader.kR()) {
                        int code = reader.LR();
                        Qz glyph = Qz.Yg(code);
                        chars[length] = glyph.zT(glyph.JT(code) - (shift + length) + step);
                        length++;
                    }
                    // Unlike the other errors, this message has no prefix and no path; it is the
                    // built text followed by the exception's own message.
                    String msg = new String(chars, 0, length) + e.getMessage();
                    short tagShift = (short) (Xe.Yg() ^ 0x57c4);
                    short tagStep = (short) (Xe.Yg() ^ 0x2ca2);
                    int[] tagChars = new int["".length()];
                    LR tagReader = new LR("");
                    int tagLength = 0;
                    while (tagReader.kR()) {
                        int code = tagReader.LR();
                        Qz glyph = Qz.Yg(code);
                        int offset = glyph.JT(code);
                        short[] table = Vm.Yg;
                        tagChars[tagLength] = glyph.zT((table[tagLength % table.length] ^ tagShift + tagShift + tagLength * tagStep) + offset);
                        tagLength++;
                    }
                    // The same message is both logged at error level under the built tag and
                    // recorded in the error list.
                    Log.e(new String(tagChars, 0, tagLength), msg);
                    addError(new Error(msg));
                }
            }
        }
    }

}
