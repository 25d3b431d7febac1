// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class TextDecoder {
    public static String decodePair(String text, short key, short step) { return text; }
    public static String decodeString(String text, short key) { return text; }
    public static String decodeText(String text, short key) { return text; }
}
