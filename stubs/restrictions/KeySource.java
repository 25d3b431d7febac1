// Stand-in for hidden strings: decodes nothing.
package restrictions;

public class KeySource {
    public static int seed() { return 0; }
}
