// Stand-in for hidden strings: decodes nothing.
package qo;

public class MixTable {
    public static final short[] values = {};
}
