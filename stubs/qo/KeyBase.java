// Stand-in for hidden strings: decodes nothing.
package qo;

public class KeyBase {
    public static int get() { return 0; }
}
