// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class ConstantSourceQ {
    public static int get() { return 0; }
    public static int value() { return 0; }
}
