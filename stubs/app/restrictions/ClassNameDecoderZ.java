// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class ClassNameDecoderZ {
    public static String decodeLiteral(String text, short key) { return text; }
    public static String decodeLiteralXor(String text, short key) { return text; }
    public static String decodeValue(String text, short key, short step) { return text; }
}
