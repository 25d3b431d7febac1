// Stand-in for hidden strings: decodes nothing.
package qo;

public class CharMapper {
    private static final CharMapper IDENTITY = new CharMapper();
    public static CharMapper of(int codePoint) { return IDENTITY; }
    public int toValue(int codePoint) { return codePoint; }
    public int fromValue(int value) { return value; }
}
