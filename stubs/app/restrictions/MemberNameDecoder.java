// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class MemberNameDecoder {
    public static String decodeOffset(String text, short key) { return text; }
    public static String decodeShifted(String text, short key) { return text; }
    public static String decodeXorKeyed(String text, short key, short step) { return text; }
}
