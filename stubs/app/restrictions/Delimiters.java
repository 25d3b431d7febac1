// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class Delimiters {
    public static final String separators = "";
}
