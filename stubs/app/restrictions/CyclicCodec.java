// Stand-in for hidden strings: decodes nothing (maps a code point to itself).
package app.restrictions;

class CyclicCodec extends CharDecoder {
    public int decode(int codePoint) { return codePoint; }
    public boolean isSpecial(int codePoint) { return false; }
    public int offsetOf(int codePoint) { return codePoint; }
    public int width() { return 1; }
}
