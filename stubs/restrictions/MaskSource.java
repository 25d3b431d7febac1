// Stand-in for hidden strings: decodes nothing.
package restrictions;

public class MaskSource {
    public static int seed() { return 0; }
}
