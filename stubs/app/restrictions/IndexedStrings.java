// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class IndexedStrings {
    public static String decode(String text, short key) { return text; }
    public static String decodeShifted(String text, short key) { return text; }
    public static String decodeSigned(String text, short key) { return text; }
}
