// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class StringMasker {
    public static String decode(String text, short key) { return text; }
}
