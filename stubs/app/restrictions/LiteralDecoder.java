// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class LiteralDecoder {
    public static String decodeLiteral(String text, short key) { return text; }
    public static String decodeLiteralOffset(String text, short key) { return text; }
}
