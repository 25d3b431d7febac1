/*
 * Base for codecs that map a code point to an offset and back. select picks the codec from the
 * code point's bits, and the alias methods forward to offsetOf, decode or select.
 */
package app.restrictions;

public abstract class CharDecoder {
    public static final CharDecoder MASK_CODEC = new SurrogateRangeCodec();
    public static final CharDecoder PLAIN_CODEC = new PlainCodec();
    public static final CharDecoder ZERO_CODEC = new CyclicCodec();

    public abstract int decode(int codePoint);

    public abstract boolean isSpecial(int codePoint);

    public abstract int offsetOf(int codePoint);

    public abstract int width();

    public static CharDecoder forCodePoint(int codePoint) { return select(codePoint); }

    public int toOffset(int codePoint) { return offsetOf(codePoint); }

    public int codeOf(int codePoint) { return offsetOf(codePoint); }

    public int fromOffset(int offset) { return decode(offset); }

    public int encode(int offset) { return decode(offset); }

    /**
     * The 0xF800 test runs before the 0x0780 (1920) test. So 0xD800 uses MASK_CODEC, 0x100 uses
     * ZERO_CODEC, and 0x41 falls through to PLAIN_CODEC.
     */
    public static CharDecoder select(int codePoint) {
        if (codePoint == 0) {
            return ZERO_CODEC;
        }
        if ((0xf800 & codePoint) != 0) {
            return MASK_CODEC;
        }
        if ((codePoint & 1920) != 0) {
            return ZERO_CODEC;
        }
        return PLAIN_CODEC;
    }
}
