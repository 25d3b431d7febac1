// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class StringDecoder {
    public static String decodeOffset(String text, short key) { return text; }
    public static String decodeText(String text, short key) { return text; }
}
