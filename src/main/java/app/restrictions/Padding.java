package app.restrictions;

/** Pads data to whole blocks and finds where the padding starts. */
public interface Padding {
    /**
     * Returns the length of the data before the padding begins.
     */
    int unpad(byte[] data);

    byte[] pad(byte[] data, int length, int blockSize) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException;

    byte[] unpadReflective(byte[] data) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException;
}
