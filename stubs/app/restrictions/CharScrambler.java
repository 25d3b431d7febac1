// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class CharScrambler {
    public static String decode(String text, short key, short step) { return text; }
    public static String unscramble(String text, short key, short step) { return text; }
}
