// Stand-in for hidden strings: decodes nothing.
package qo;

public class KeyTwist {
    public static int get() { return 0; }
}
