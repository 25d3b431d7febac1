// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class Lq {
    public static int Yg() { return 0; }
}
