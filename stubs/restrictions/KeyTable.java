// Stand-in for hidden strings: decodes nothing.
package restrictions;

public class KeyTable {
    public static final short[] VALUES = {};
    public static final short[] keys = {};
}
