// Stand-in for hidden strings: decodes nothing.
package restrictions;

public class ConstantSource {
    public static int seed() { return 0; }
}
