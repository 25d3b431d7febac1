// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class ClassNameDecoderY {
    public static String decodeLogTag(String text, short key) { return text; }
    public static String decodeLookupKey(String text, short key) { return text; }
    public static String decodeOffset(String text, short key) { return text; }
    public static String decodeStoreKey(String text, short key) { return text; }
    public static String decodeText(String text, short key) { return text; }
}
