// Stand-in for hidden strings: decodes nothing.
package qo;

public class KeyStride {
    public static int get() { return 0; }
}
