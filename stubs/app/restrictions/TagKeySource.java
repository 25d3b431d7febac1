// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class TagKeySource {
    public static int computeSeed() { return 0; }
}
