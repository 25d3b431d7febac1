// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class ClassNameDecoderE {
    public static String decodeStringAlt(String text, short key, short step) { return text; }
    public static String decodeStringOffset(String text, short key, short step) { return text; }
    public static String decodeTag(String text, short key, short step) { return text; }
}
