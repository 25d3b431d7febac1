package app.restrictions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.RestrictionEntry;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// Hidden strings evaluate to "" here: error messages are just the path (plus the value for a
// choice), and the validator's path delimiter/separator is "".
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Keys listed here count as unset when their string is empty; other empty strings stay set
     * values.
     */
    private static final List<String> NAMES = Collections.singletonList("blank");

    private static List<RestrictionEntry> schema() {
        Application app = RuntimeEnvironment.getApplication();
        RestrictionsManager manager = (RestrictionsManager) app.getSystemService(Context.RESTRICTIONS_SERVICE);
        // The schema is the app manifest's restrictions as Robolectric reads them.
        return manager.getManifestRestrictions(app.getPackageName());
    }

    private static Set<String> errors(Bundle bundle) {
        RestrictionValidator validator = new RestrictionValidator(null);
        validator.validateBundle(schema(), new RestrictionContext(bundle, NAMES), null);
        Set<String> messages = new HashSet<>();
        if (validator.getErrors() != null) {
            for (Error error : validator.getErrors()) messages.add(error.getMessage());
            // Each error must have its own message, or the set would hide one of them.
            assertEquals(messages.size(), validator.errorCount());
        }
        return messages;
    }

    private static Set<String> set(String... items) {
        return new HashSet<>(Arrays.asList(items));
    }

    /**
     * Only String, Integer and Long are put; any other value leaves the bundle empty.
     */
    private static Bundle bundle(String key, Object value) {
        Bundle bundle = new Bundle();
        if (value instanceof String) bundle.putString(key, (String) value);
        else if (value instanceof Integer) bundle.putInt(key, (Integer) value);
        else if (value instanceof Long) bundle.putLong(key, (Long) value);
        return bundle;
    }

    @Test
    public void validateBundle_acceptsSchemaTypes_andReportsEachWrongType() {
        Bundle valid = new Bundle();
        valid.putBoolean("enabled", true);
        valid.putInt("count", 3);
        valid.putString("name", "n");
        valid.putString("mode", "high");
        valid.putBundle("settings", bundle("level", 2));
        valid.putParcelableArray("items", new Bundle[]{bundle("label", "a"), bundle("label", "b")});
        assertEquals(set(), errors(valid));

        Bundle wrong = new Bundle();
        wrong.putString("enabled", "yes");   // string for a bool
        wrong.putBoolean("count", true);     // bool for an integer
        wrong.putInt("name", 5);             // integer for a string
        wrong.putString("mode", "medium");   // outside the choice's values
        wrong.putString("settings", "x");    // not a bundle
        wrong.putInt("items", 1);            // not a bundle array
        // With the hidden strings empty, a choice error is its path followed by the rejected
        // value, as in "modemedium".
        assertEquals(set("enabled", "count", "name", "modemedium", "settings", "items"), errors(wrong));
    }

    @Test
    public void validateBundle_reportsUnknownKeysAndUntypedValuesUnderNestedPaths() {
        Bundle settings = bundle("level", "x");
        settings.putInt("unknown", 1);
        Bundle wrong = new Bundle();
        wrong.putInt("other", 1);
        // A long is not a schema type, so a key that exists in the schema is still reported.
        wrong.putLong("count", 1L);
        wrong.putBundle("settings", settings);
        wrong.putParcelableArray("items", new Bundle[]{bundle("label", 7L), bundle("label", "ok")});
        // An array item's key sits under the array key and an "item" segment, joined with no
        // separator.
        assertEquals(set("other", "count", "settingslevel", "settingsunknown", "itemsitemlabel"), errors(wrong));

        // an array item that is no bundle is reported, not only logged
        Bundle cast = new Bundle();
        // Intent is Parcelable but not a Bundle.
        cast.putParcelableArray("items", new Parcelable[]{new Intent()});
        assertEquals(1, errors(cast).size());
    }

    @Test
    public void validateList_runsEachRuleByItsMode() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("flag", true);
        bundle.putBundle("sub", new Bundle());
        bundle.putString("blank", "");
        bundle.putLong("big", 1L);
        RestrictionContext context = new RestrictionContext(bundle, NAMES);

        // a rule under caller "cfg" has the path "cfg" + delimiter + key
        RestrictionValidator validator = new RestrictionValidator(new RestrictionLoader[]{
                new RestrictionLoader("cfgflag", 1), new RestrictionLoader("cfgblank", 1),
                new RestrictionLoader("cfgmissing", 1), new RestrictionLoader("cfgsub", 2),
                new RestrictionLoader("cfgflag", 4), new RestrictionLoader("cfgsub", 3),
                new RestrictionLoader("cfgbig", 3), new RestrictionLoader("otherflag", 1)});
        // Mode 1 stores a set value as an extra, and empty "blank" and absent keys give none.
        // Modes 2 and 4 queue keys in rule order. Mode 3 moves into a bundle or reports any other
        // value. Rules under another caller are skipped.
        validator.validateList(null, context, "cfg");
        assertEquals("true", validator.getExtra("cfgflag"));
        assertEquals(1, validator.extras.size());
        assertEquals(Arrays.asList("cfgsub", "cfgflag"), validator.pendingKeys);
        assertEquals("cfgsub", validator.getCurrentPath());
        assertEquals(1, validator.errorCount());
        assertEquals("cfgbig", validator.getErrors().get(0).getMessage());

        // top level takes only paths without the delimiter: with "" every path has it
        RestrictionValidator top = new RestrictionValidator(new RestrictionLoader[]{new RestrictionLoader("flag", 1)});
        // With an empty delimiter every path contains it, so no rule counts as top level.
        top.validate(null, context);
        assertFalse(top.hasExtras());
        assertFalse(top.hasErrors());
    }

    private static String serialize(Bundle bundle) {
        return BundleSerializer.getInstance().serialize(new RestrictionContext(bundle, NAMES));
    }

    private static Bundle read(String text) {
        // The serialized form is an unwrapped Base64 string of a marshalled Parcel that holds one
        // Bundle.
        byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // The position is rewound after unmarshall, or readBundle would start at the end of the
        // data.
        parcel.setDataPosition(0);
        Bundle bundle = parcel.readBundle(Bundle.class.getClassLoader());
        parcel.recycle();
        return bundle;
    }

    @Test
    public void serialize_dropsUnsetStrings_andReadsBack() {
        Bundle sub = bundle("blank", "");
        sub.putString("s", "x");
        Bundle item = bundle("blank", "");
        item.putInt("n", 1);
        Bundle bundle = bundle("blank", "");
        bundle.putString("kept", "");
        bundle.putString("s", "v");
        bundle.putInt("n", 3);
        bundle.putBoolean("t", true);
        bundle.putBundle("sub", sub);
        bundle.putParcelableArray("arr", new Bundle[]{item});

        Bundle back = read(serialize(bundle));
        // "blank" is dropped at every level, while "kept" stays even though it is empty, because
        // only names in NAMES count as unset.
        assertEquals(set("kept", "s", "n", "t", "sub", "arr"), back.keySet());
        assertEquals("", back.getString("kept"));
        assertEquals("v", back.getString("s"));
        assertEquals(3, back.getInt("n"));
        assertTrue(back.getBoolean("t"));
        assertEquals(set("s"), back.getBundle("sub").keySet());
        assertEquals("x", back.getBundle("sub").getString("s"));
        Bundle itemBack = (Bundle) back.getParcelableArray("arr")[0];
        assertEquals(set("n"), itemBack.keySet());
        assertEquals(1, itemBack.getInt("n"));
        // Serializing leaves the input bundle unchanged.
        assertTrue(bundle.containsKey("blank"));

        // only unset values: an empty bundle; a value of another type: nothing
        assertTrue(read(serialize(bundle("blank", ""))).isEmpty());
        // A value of a type outside the handled ones makes the whole result null.
        assertNull(serialize(bundle("l", 1L)));
    }
}
