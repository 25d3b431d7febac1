// Stand-in for hidden strings: decodes nothing.
package qo;

public class KeyBias {
    public static int get() { return 0; }
}
