// Stand-in for hidden strings: decodes nothing.
package app.restrictions;

public class LR {
    private final String text;
    private int index;

    public LR(String text) { this.text = text; }
    public boolean kR() { return index < text.length(); }
    public int LR() {
        int codePoint = text.codePointAt(index);
        index += Character.charCount(codePoint);
        return codePoint;
    }
}
