// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class ResponseWrapper {
    public static String decodeEntry(String text, short key) { return text; }
    public static String decodeOffset(String text, short key) { return text; }
}
