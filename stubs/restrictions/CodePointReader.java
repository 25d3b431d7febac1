// Stand-in for hidden strings: decodes nothing.
package restrictions;

public class CodePointReader {
    private final String text;
    private int index;

    public CodePointReader(String text) { this.text = text; }
    public boolean hasNext() { return index < text.length(); }
    public int next() {
        int codePoint = text.codePointAt(index);
        index += Character.charCount(codePoint);
        return codePoint;
    }
    public int nextCodePoint() { return next(); }
}
