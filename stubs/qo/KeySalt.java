// Stand-in for hidden strings: decodes nothing.
package qo;

public class KeySalt {
    public static int get() { return 0; }
}
