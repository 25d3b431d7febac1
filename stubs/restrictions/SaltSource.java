// Stand-in for hidden strings: decodes nothing.
package restrictions;

public class SaltSource {
    public static int seed() { return 0; }
}
