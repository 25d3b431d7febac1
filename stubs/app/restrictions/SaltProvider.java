// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class SaltProvider {
    public static int salt() { return 0; }
}
