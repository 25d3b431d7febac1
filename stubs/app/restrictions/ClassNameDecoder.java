// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class ClassNameDecoder {
    public static String decodeShift(String text, short key) { return text; }
    public static String decodeStringAlt(String text, short key, short step) { return text; }
    public static String decodeXor2(String text, short key) { return text; }
}
