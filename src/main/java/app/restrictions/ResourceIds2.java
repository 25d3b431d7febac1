/*
 * Gathers six int constants named cancel, icon, label, message, ok and title. As compile-time
 * constants they are inlined where used.
 */
package app.restrictions;

public final class ResourceIds2 {
    public static final int cancel = 2131034130;
    public static final int icon = 2131034132;
    public static final int label = 2131034133;
    public static final int message = 2131034134;
    public static final int ok = 2131034131;
    public static final int title = 2131034135;
}
