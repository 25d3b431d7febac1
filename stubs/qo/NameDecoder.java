// Stand-in for hidden strings: decodes nothing.
package qo;

public class NameDecoder {
    public static String decode(String text, short key) { return text; }
    public static String decodeMixed(String text, short key) { return text; }
}
