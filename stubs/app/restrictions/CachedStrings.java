// Stand-in for hidden strings: the decode methods decode nothing; internString interns for real.
package app.restrictions;

public class CachedStrings {
    public static String decode(String text, short key) { return text; }
    public static String decodePair(String text, short key, short step) { return text; }
    public static String decodeShifted(String text, short key) { return text; }
    public static String internString(String value) { return value.intern(); }
}
