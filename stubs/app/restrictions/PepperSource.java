// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class PepperSource {
    public static int value() { return 0; }
}
