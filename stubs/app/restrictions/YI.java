// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class YI {
    public static String Yg(String text, short key) { return text; }
}
