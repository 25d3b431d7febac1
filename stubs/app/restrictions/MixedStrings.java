// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class MixedStrings {
    public static String decode(String text, short key, short step) { return text; }
    public static String decodeMixed(String text, short key, short step) { return text; }
    public static String decodeShifted(String text, short key, short step) { return text; }
}
