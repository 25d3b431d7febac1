// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class CharCodec {
    private static final CharCodec IDENTITY = new CharCodec();
    public static CharCodec of(int codePoint) { return IDENTITY; }
    public int toCode(int codePoint) { return codePoint; }
    public int fromCode(int value) { return value; }
}
