package app.restrictions;

public class DebugFlags {

    /**
     * Static and mutable; off until something sets it.
     */
    public static boolean debugFlag = false;

    public static boolean isEnabled() {
        return debugFlag;
    }
}
