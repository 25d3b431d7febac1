// Stand-in for hidden strings: decodes nothing.
package restrictions;

public class TextDecoder {
    public static String decode(String text, short key) { return text; }
    public static String restore(String text, short key) { return text; }
    public static String unscramble(String text, short key) { return text; }
}
