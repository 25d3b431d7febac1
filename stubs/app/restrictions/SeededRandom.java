// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class SeededRandom {
    public static int refreshSeed() { return 0; }
    public static int seed() { return 0; }
    public static int value() { return 0; }
}
