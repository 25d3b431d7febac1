// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class CharTransform {
    private static final CharTransform IDENTITY = new CharTransform();
    public static CharTransform forCodePoint(int codePoint) { return IDENTITY; }
    public int toOffset(int codePoint) { return codePoint; }
    public int fromOffset(int value) { return value; }
}
