/*
 * Pads byte arrays so that each added byte holds the pad length, and unpad checks those bytes and
 * returns the unpadded length. Before padding, pad rebuilds a class name and a method name from
 * code points at run time and invokes that static method with the block size. unpadReflective
 * resolves a method by rebuilt names, invokes it on this object with the data, and trims to the
 * length it returns. Any throwable from these steps is rethrown unchanged through sneakyThrow.
 */
package app.restrictions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class BlockPadding implements Padding {
    public static final int MAX_PAD_LENGTH = 255;
    public static final int MIN_PAD_LENGTH = 2;

    @Override
    public int unpad(byte[] data) {
        // The last byte, read unsigned, gives the pad length n, and the n-1 bytes before it must
        // equal it. For ...04 04 04 04 the result is the length minus 4. An empty array fails on
        // this read.
        byte padByte = data[data.length - 1];
        int padLength = padByte & 255;
        for (int i = 1; i < padLength; i++) {
            if (data[(data.length - 1) - i] != padByte) {
                throw new IllegalArgumentException();
            }
        }
        // A pad byte of zero skips the loop and returns the full length. A pad length larger than
        // the array can run the index below zero.
        return data.length - padLength;
    }

    @Override
    public byte[] pad(byte[] data, int length, int blockSize) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        try {
            // Rebuilds the class name. Each code point from the reader is routed to a CharDecoder
            // by select, its offset is shifted by the seed XOR its position, and the result is
            // decoded into classCodePoints.
            int classKey = ConstantPool.seed() ^ 0x89f00aad;
            short classSeed = (short) (XorShift.seed() ^ classKey);
            int[] classCodePoints = new int["".length()];
            CodePointReader classReader = new CodePointReader("");
            int i = "".length();
            while (classReader.hasNext()) {
                int codePoint = classReader.nextCodePoint();
                CharDecoder decoder = CharDecoder.select(codePoint);
                classCodePoints[i] = decoder.decode((classSeed ^ i) + decoder.offsetOf(codePoint));
                i++;
            }
            Class<?> cls = Class.forName(new String(classCodePoints, 0, i));
            Class<?>[] parameterTypes = {int.class};
            Object[] arguments = {blockSize};
            // The method name is rebuilt the same way, except that each offset is reduced by a
            // KeyTable entry XORed with a seed that advances by methodStep per position.
            int methodKey = ConstantStore.seed() ^ 0xe022ef2a;
            short methodSeed = (short) (ConstantTable.seed() ^ methodKey);
            short methodStep = (short) (ConstantTable.seed() ^ -8464);
            int[] methodCodePoints = new int["".length()];
            CodePointReader methodReader = new CodePointReader("");
            int j = "".length();
            while (methodReader.hasNext()) {
                int codePoint = methodReader.nextCodePoint();
                CharDecoder decoder = CharDecoder.select(codePoint);
                int offset = decoder.offsetOf(codePoint);
                methodCodePoints[j] = decoder.decode(offset - (KeyTable.KEYS[j % KeyTable.KEYS.length] ^ ((j * methodStep) + methodSeed)));
                j++;
            }
            Method declaredMethod = cls.getDeclaredMethod(new String(methodCodePoints, 0, j), parameterTypes);
            try {
                declaredMethod.setAccessible(true);
                // The null receiver means the resolved method is static. Anything it throws is
                // unwrapped from InvocationTargetException and rethrown as itself.
                declaredMethod.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // Every pad byte holds the pad length.
            int padLength = blockSize - (length % blockSize);
            // For a positive blockSize the pad length runs from 1 to blockSize, so aligned input
            // gains a full block. With block 16, length 16 gets 16 pad bytes and length 13 gets 3.
            int paddedLength = length + padLength;
            // The caller's array is reused only when it already has the padded size; otherwise a
            // copy is made. Callers must therefore use the returned array.
            if (data.length != paddedLength) {
                data = Arrays.copyOf(data, paddedLength);
            }
            Arrays.fill(data, length, data.length, (byte) padLength);
            return data;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public byte[] unpadReflective(byte[] data) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        try {
            // The class name is rebuilt by subtracting a position-shifted seed and a second key
            // from each offset before decoding.
            short seed = (short) (ConstantTable.seed() ^ -26757);
            short offsetKey = (short) (ConstantTable.seed() ^ -18409);
            int[] codePoints = new int["".length()];
            CodePointReader codePointReader = new CodePointReader("");
            int i = "".length();
            while (codePointReader.hasNext()) {
                int codePoint = codePointReader.nextCodePoint();
                CharDecoder decoder = CharDecoder.select(codePoint);
                codePoints[i] = decoder.decode(decoder.offsetOf(codePoint) - (seed + i) - offsetKey);
                i++;
            }
            Class<?> cls = Class.forName(new String(codePoints, 0, i));
            Class<?>[] parameterTypes = {byte[].class};
            Object[] arguments = {data};
            Method method = cls.getMethod(MemberNameDecoder.decodeOffset("", (short) (ConstantStore.seed() ^ 19399)), parameterTypes);
            Object result;
            try {
                method.setAccessible(true);
                // Invoked on this object with data as its single byte[] argument. The Integer it
                // returns is taken as the number of bytes to keep.
                result = method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            return Arrays.copyOf(data, (Integer) result);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked at run time, so the throwable leaves as it is without a
        // throws clause. The RuntimeException return type only lets callers write throw
        // sneakyThrow(th).
        throw (T) thrown;
    }
}
