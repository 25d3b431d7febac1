// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class ZI {
    public static String Ig(String text, short key, short step) { return text; }
    public static String jg(String text, short key, short step) { return text; }
}
