// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class Clock {
    public static int current() { return 0; }
    public static long longSeed() { return 0; }
    public static int seed() { return 0; }
    public static int value() { return 0; }
}
