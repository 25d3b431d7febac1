// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class DebugStrings {
    public static String decode(String text, short key, short step) { return text; }
    public static String decodeBackward(String text, short key, short step) { return text; }
    public static String decodeForward(String text, short key, short step) { return text; }
    public static String decodeInterleaved(String text, short key, short step) { return text; }
    public static String decodeMessage(String text, short key, short step) { return text; }
    public static String decodeMixed(String text, short key, short step) { return text; }
    public static String decodePrefix(String text, short key, short step) { return text; }
    public static String decodeRange(String text, short key, short step) { return text; }
    public static String decodeShift(String text, short key, short step) { return text; }
    public static String decodeShifted(String text, short key, short step) { return text; }
    public static String decodeSubString(String text, short key, short step) { return text; }
    public static String restore(String text, short key, short step) { return text; }
    public static String unscramble(String text, short key, short step) { return text; }
}
