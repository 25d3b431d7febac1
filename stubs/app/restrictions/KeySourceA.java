// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class KeySourceA {
    public static int nextInt() { return 0; }
    public static int value() { return 0; }
}
