// Stand-in for hidden strings: decodes nothing.
package qo;

public class KeyMask {
    public static int get() { return 0; }
}
