/*
 * Orders byte arrays shorter first. Arrays of equal length are ordered by their first differing
 * byte, compared as signed values, so 0x80 (-128) sorts before 0x7F.
 */
package app.restrictions;

import java.util.Comparator;

public class ByteArrayComparator implements Comparator<byte[]> {
    @Override
    public int compare(byte[] first, byte[] second) {
        if (first.length != second.length) {
            return first.length - second.length;
        }
        for (int i = "".length(); i < first.length; i++) {
            if (first[i] != second[i]) {
                return first[i] - second[i];
            }
        }
        return "".length();
    }
}
