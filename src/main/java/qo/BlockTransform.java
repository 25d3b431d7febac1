package qo;

/** A block cipher: transforms one block at a time. */
public interface BlockTransform {
    /**
     * Each call handles exactly one block of getBlockSize bytes.
     */
    int encryptBlock(byte[] input, int offset, byte[] output, int outOffset) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException;

    int decryptBlock(byte[] input, int offset, byte[] output, int outOffset) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException;

    void reset();

    int getBlockSize();
}
