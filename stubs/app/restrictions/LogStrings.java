// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class LogStrings {
    public static String decode(String text, short key) { return text; }
    public static String decodeMessage(String text, short key) { return text; }
    public static String decodeSubString(String text, short key) { return text; }
    public static String decodeText(String text, short key) { return text; }
    public static String decodeXorString(String text, short key) { return text; }
    public static String restore(String text, short key) { return text; }
    public static String unscramble(String text, short key) { return text; }
}
