// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class FH {
    public static int Yg() { return 0; }
}
