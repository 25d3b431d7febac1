// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class ConstantSourceP {
    public static int value() { return 0; }
}
