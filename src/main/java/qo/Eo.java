package qo;

/**
 * Parameters of the {@link Uf} cipher: block and word size in bytes, the key sizes it takes, the
 * round count before the key's extra words, and the two rotation amounts.
 */
public class Eo {
    public final int blockSize;
    public final int wordSize;
    public final int[] keySizes;
    public final int baseRounds;
    public final int alpha;
    public final int beta;

    public Eo(int blockSize, int[] keySizes, int baseRounds, int alpha, int beta) {
        this.blockSize = blockSize;
        // A word is half a block, e.g. a 16-byte block gives 8-byte words. An odd size drops the
        // remainder, so 15 gives 7.
        this.wordSize = blockSize / 2;
        this.keySizes = keySizes;
        this.baseRounds = baseRounds;
        this.alpha = alpha;
        this.beta = beta;
    }

    /**
     * This returns the held array, not a copy.
     */
    public int[] getKeySizes() {
        return this.keySizes;
    }
}
