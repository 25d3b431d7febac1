/*
 * Holds one shared mutable double, starting at 0.0, with no synchronization.
 */
package app.restrictions;

public class ScaleHolder2 {
    public static double scale = 0.0d;
}
