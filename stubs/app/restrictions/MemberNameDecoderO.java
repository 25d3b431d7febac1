// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class MemberNameDecoderO {
    public static String decodeKey(String text, short key) { return text; }
    public static String decodeText(String text, short key) { return text; }
}
