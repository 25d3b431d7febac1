// Stand-in for hidden strings: decodes nothing.
package qo;

public class StringCursor extends app.restrictions.StringCursor {
    public StringCursor(String text) { super(text); }
}
