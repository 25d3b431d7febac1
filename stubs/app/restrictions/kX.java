// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class kX {
    public static int Yg() { return 0; }
}
