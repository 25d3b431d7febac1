// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class KeyTable {
    public static final short[] KEYS = {};
    public static final short[] keys = {};
    public static final short[] shifts = {};
    public static final short[] values = {};
}
