// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class CharMasker {
    public static String decode(String text, short key) { return text; }
    public static String unmask(String text, short key) { return text; }
}
