// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class Qz {
    private static final Qz IDENTITY = new Qz();
    public static Qz Yg(int codePoint) { return IDENTITY; }
    public int JT(int codePoint) { return codePoint; }
    public int zT(int value) { return value; }
}
