package app.restrictions;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import org.xmlpull.v1.XmlPullParser;

/**
 * Only attributes present in the android namespace are read. A missing one gives the default
 * without consulting the TypedArray.
 */
public final class AttributeReader {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public static boolean hasAttribute(XmlPullParser parser, String attrName) {
        return parser.getAttributeValue(ANDROID_NS, attrName) != null;
    }

    public static TypedArray obtainAttributes(Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        // Without a theme, attributes are resolved by Resources alone, with no theme lookup.
        return theme == null ? res.obtainAttributes(set, attrs) : theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    public static float getFloat(TypedArray a, XmlPullParser parser, String attrName, int resId, float defaultValue) {
        return hasAttribute(parser, attrName) ? a.getFloat(resId, defaultValue) : defaultValue;
    }

    public static int getInt(TypedArray a, XmlPullParser parser, String attrName, int resId, int defaultValue) {
        return hasAttribute(parser, attrName) ? a.getInt(resId, defaultValue) : defaultValue;
    }

    public static int getColor(TypedArray a, XmlPullParser parser, String attrName, int resId, int defaultValue) {
        return hasAttribute(parser, attrName) ? a.getColor(resId, defaultValue) : defaultValue;
    }
}
