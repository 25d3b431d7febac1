// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class zI {
    public static String Xg(String text, short key) { return text; }
}
