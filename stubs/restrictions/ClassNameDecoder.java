// Stand-in for hidden strings: decodes nothing.
package restrictions;

public class ClassNameDecoder {
    public static String decode(String text, short key, short step) { return text; }
    public static String unscramble(String text, short key, short step) { return text; }
}
