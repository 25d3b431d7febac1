// Stand-in for hidden strings: decodes nothing.
package restrictions;

public class OffsetSource {
    public static int seed() { return 0; }
}
