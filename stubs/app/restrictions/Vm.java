// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class Vm {
    public static final short[] Yg = {};
}
