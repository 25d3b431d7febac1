/*
 * Turns a RestrictionContext's Bundle into a single-line Base64 string. First it builds a
 * filtered, converted deep copy of the Bundle. That copy is written to a Parcel, its marshalled
 * bytes go through ByteEncoder, and the result is Base64-encoded. Conversion recurses into nested
 * Bundles and Bundle arrays and passes the same name set down, so the same rules apply at every
 * level. One shared instance is handed out through getInstance.
 */
package app.restrictions;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class BundleSerializer {
    public static BundleSerializer instance;
    /**
     * Log tag for this class. The static block below computes it once, when the class loads,
     * through a per-character transform.
     */
    public static String TAG;

    static {
        TAG = "";
        short key = (short) (ConstantSourceW.seed() ^ 0xffffdb87);
        short step = (short) (ConstantSourceW.seed() ^ 0xffffe2a6);
        int[] codes = new int["".length()];
        CharIterator chars = new CharIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int ch = chars.next();
            CharCodec codec = CharCodec.of(ch);
            int code = codec.toCode(ch);
            short[] keys = KeyTable.keys;
            codes[length] = codec.fromCode(code - (keys[length % keys.length] ^ length * step + key));
            length++;
        }
        TAG = new String(codes, 0, length);
    }

    /**
     * Returns a converted deep copy of the context's Bundle, or null if it meets a value type it
     * does not handle. Edits go only to the copy, so the key set being iterated is never changed.
     * The kept counter counts retained entries, so a Bundle with nothing retained can be swapped
     * out at the end.
     */
    private Bundle convertBundle(RestrictionContext rtContext) {
        Bundle deepCopy = rtContext.getBundle().deepCopy();
        int kept = 0;
        for (String key : rtContext.getBundle().keySet()) {
            Object value = rtContext.getBundle().get(key);
            if (value instanceof String) {
                String text = (String) value;
                // An empty string whose key is in the context's name set is dropped from the copy.
                // Other strings are kept.
                if (text.length() > 0 || !rtContext.containsName(key)) {
                    // For three specific keys, compared ignoring case, the string is stored as an
                    // int under the key minus its last six characters. For example, a 10-character
                    // key is stored under its first 4 characters.
                    if (key.equalsIgnoreCase(TextDecoder.decodePair("", (short) (Clock.seed() ^ 0x1003), (short) (Clock.seed() ^ 0x6919)))
                            || key.equalsIgnoreCase(StringTableDecoder.decode("", (short) (Clock.seed() ^ 0x5501)))
                            || key.equalsIgnoreCase(SymbolDecoder.decodeKeyed("", (short) (XorShift.seed() ^ 0xffffb1eb), (short) (XorShift.seed() ^ 0xffffe979)))) {
                        String baseKey = key.substring(0, key.length() - 6);
                        try {
                            int number = Integer.parseInt(text);
                            deepCopy.remove(key);
                            deepCopy.putInt(baseKey, number);
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage());
                            continue;
                        }
                    }
                    kept++;
                } else {
                    deepCopy.remove(key);
                }
            } else if (!(value instanceof Integer)) {
                if (value instanceof Boolean) {
                    kept++;
                } else if (value instanceof Bundle) {
                    // A nested Bundle is converted with the same name set. If its conversion
                    // returns null, only this key is removed; the parent does not fail.
                    Bundle converted = convertBundle(new RestrictionContext((Bundle) value, rtContext.getNames()));
                    if (converted != null) {
                        kept++;
                        deepCopy.putBundle(key, converted);
                    } else {
                        deepCopy.remove(key);
                    }
                } else if (value instanceof Parcelable[]) {
                    Parcelable[] items = (Parcelable[]) value;
                    ArrayList<Parcelable> bundles = new ArrayList<>();
                    for (Parcelable parcelable : items) {
                        // Each array element is cast to Bundle, so an element that is not a Bundle
                        // throws ClassCastException. Every converted element adds one to kept.
                        Bundle converted = convertBundle(new RestrictionContext((Bundle) parcelable, rtContext.getNames()));
                        if (converted != null) {
                            kept++;
                            // Writing the converted Bundle to a Parcel and reading it back gives
                            // the array an independent Bundle instance.
                            Parcel parcel = Parcel.obtain();
                            parcel.writeBundle(converted);
                            parcel.setDataPosition(0);
                            bundles.add(Bundle.CREATOR.createFromParcel(parcel));
                            parcel.recycle();
                        }
                    }
                    // If no element survives conversion, the array key is removed instead of being
                    // stored as an empty array.
                    if (bundles.size() > 0) {
                        Parcelable[] bundleArray = new Parcelable[bundles.size()];
                        for (int i = 0; i < bundles.size(); i++) {
                            bundleArray[i] = bundles.get(i);
                        }
                        deepCopy.putParcelableArray(key, bundleArray);
                    } else {
                        deepCopy.remove(key);
                    }
                } else {
                    // Any other value type, such as a long or a string array, makes the whole
                    // conversion at this level return null.
                    return null;
                }
            } else {
                kept++;
            }
        }
        // When nothing was kept, the Bundle from a new no-argument RestrictionContext is returned
        // in place of the copy.
        return kept == 0 ? new RestrictionContext().getBundle() : deepCopy;
    }

    /**
     * Lazily creates the shared instance on first call, with no locking.
     */
    public static BundleSerializer getInstance() {
        if (instance == null) {
            instance = new BundleSerializer();
        }
        return instance;
    }

    /**
     * Returns null for a null context, for an unsupported value type, or when encoding throws. In
     * the last case the error is logged.
     */
    public String serialize(RestrictionContext rtContext) {
        if (rtContext == null) {
            return null;
        }
        Bundle bundle = convertBundle(rtContext);
        String encoded = null;
        if (bundle == null) {
            return null;
        }
        // The Parcel is recycled in the finally block, whether encoding succeeds or fails.
        Parcel parcel = Parcel.obtain();
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            bundle.writeToParcel(parcel, 0);
            ByteEncoder.encode(parcel.marshall(), byteArrayOutputStream);
            // NO_WRAP gives Base64 text without line breaks.
            encoded = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(TAG, DebugStrings.decodeInterleaved("", (short) (ConstantSourceK.seed() ^ 0x6e5d), (short) (ConstantSourceK.seed() ^ 0x42e9)) + e.getMessage());
        } finally {
            parcel.recycle();
        }
        return encoded;
    }
}
