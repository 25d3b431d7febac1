// Stand-in for hidden strings: decodes nothing.
package qo;

public class WordDecoder {
    public static String decode(String text, short key) { return text; }
}
