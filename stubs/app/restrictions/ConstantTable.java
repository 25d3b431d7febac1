// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class ConstantTable {
    public static int seed() { return 0; }
}
