// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class SaltKeys {
    public static int value() { return 0; }
}
