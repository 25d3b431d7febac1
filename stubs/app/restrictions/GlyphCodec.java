// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class GlyphCodec {
    private static final GlyphCodec IDENTITY = new GlyphCodec();
    public static GlyphCodec of(int codePoint) { return IDENTITY; }
    public int toValue(int codePoint) { return codePoint; }
    public int fromValue(int value) { return value; }
}
