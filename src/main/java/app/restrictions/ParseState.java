package app.restrictions;

/**
 * endIndex and keepEndChar start at 0 and false until a parser sets them.
 */
public class ParseState {
    public int endIndex;
    public boolean keepEndChar;
}
