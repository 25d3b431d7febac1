// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class OffsetStrings {
    public static String decode(String text, short key) { return text; }
    public static String decodePair(String text, short key, short step) { return text; }
    public static String decodeShifted(String text, short key) { return text; }
}
