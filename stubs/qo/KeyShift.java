// Stand-in for hidden strings: decodes nothing.
package qo;

public class KeyShift {
    public static int get() { return 0; }
}
