// Stand-in for hidden strings: decodes nothing.
package restrictions;

public class CodePointReader extends app.restrictions.CodePointReader {
    public CodePointReader(String text) { super(text); }
}
