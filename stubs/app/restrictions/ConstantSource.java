// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class ConstantSource {
    public static int computeSeed() { return 0; }
}
