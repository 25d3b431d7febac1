// Stand-in for hidden strings: decodes nothing.
package qo;

public class KeyOffset {
    public static int get() { return 0; }
}
