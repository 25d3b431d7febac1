// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class SeedProvider {
    public static int next() { return 0; }
}
