/*
 * Static helpers for sorted primitive arrays: size rounding for array growth, binary search that
 * reports an insertion point, and reference-or-equals comparison, plus shared constant arrays.
 */
package app.restrictions;

public class ArrayUtils {
    public static final int[] EMPTY_INTS = new int["".length()];
    public static final long[] EMPTY_LONGS = new long["".length()];
    public static final Object[] EMPTY_OBJECTS = new Object["".length()];

    /**
     * Rounds a byte count up to the smallest value of the form 2^shift - 12, for shift 4 through
     * 31. For example, need 20 gives 2^5 - 12 = 20 and need 21 gives 2^6 - 12 = 52. Larger
     * requests come back unchanged.
     */
    public static int idealByteArraySize(int need) {
        int shift = 4;
        while (true) {
            if (shift < 32) {
                if (need <= (-12) + (1 << shift)) {
                    return (-12) + (1 << shift);
                }
                shift += 1;
            } else {
                break;
            }
        }
        return need;
    }

    /**
     * Converts to bytes, rounds, and converts back. Five ints become 20 bytes, round to 20, and
     * give 5. Six ints become 24 bytes, round to 52, and give 13.
     */
    public static int idealIntArraySize(int need) {
        return idealByteArraySize(4 * need) / 4;
    }

    public static int idealLongArraySize(int need) {
        return idealByteArraySize(8 * need) / 8;
    }

    /** Returns the index of the value, or the bitwise complement of its insertion point. */
    public static int binarySearchInts(int[] array, int size, int value) {
        int lo = "".length();
        int hi = size - 1;
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint non-negative even when hi + lo overflows int.
            int mid = (hi + lo) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                lo = mid + 1;
            } else if (midValue > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        // When the value is absent the result is negative, and ~result is where it would be
        // inserted. Searching 5 in {1,3,7} ends with lo 2 and returns -3.
        return ~lo;
    }

    /** Returns the index of the value, or the bitwise complement of its insertion point. */
    public static int binarySearchLongs(long[] array, int size, long value) {
        int lo = "".length();
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (hi + lo) >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                lo = mid + 1;
            } else if (midValue > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }

    public static boolean equalObjects(Object first, Object second) {
        // True for the same reference, which includes two nulls. Otherwise it defers to first's
        // equals.
        return first == second || (first != null && first.equals(second));
    }
}
