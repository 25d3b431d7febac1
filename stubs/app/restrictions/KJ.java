// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class KJ {
    public static int Yg() { return 0; }
}
