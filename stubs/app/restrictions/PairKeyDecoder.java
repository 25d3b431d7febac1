// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class PairKeyDecoder {
    public static String decode(String text, short key, short step) { return text; }
}
