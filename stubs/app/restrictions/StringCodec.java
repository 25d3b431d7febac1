// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class StringCodec {
    public static String decode(String text, short key, short step) { return text; }
    public static String restore(String text, short key, short step) { return text; }
}
