// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class SymbolDecoder {
    public static String decodeKeyed(String text, short key, short step) { return text; }
    public static String decodeWide(String text, short key, short step) { return text; }
}
