/*
 * Parses SVG-style path data strings into PathSegment arrays and into android.graphics.Path.
 * parseNodes splits the string at command letters found by nextCommandIndex, and parseFloats
 * tokenizes each segment's numbers with scanNumber. scanNumber records in ParseState where a
 * number ends and whether the ending character starts the next number. Helper methods copy segment
 * arrays, check whether two can morph (canMorph), and overwrite one with another (updateNodes)
 * when animating between shapes.
 */
package app.restrictions;

import android.graphics.Path;

import java.util.ArrayList;

public class PathParser {

    /**
     * Scans from start to the end of one number and stores that index in parseState.endIndex. A
     * space or comma ends the number and is consumed. A '-' not at start and not right after an
     * exponent, or a second '.', also ends it but sets keepEndChar so the caller restarts on that
     * character. Example: scanning "M1.5.5" from 1 stops at index 4, yielding 1.5 and then .5.
     */
    public static void scanNumber(String segment, int start, ParseState parseState) {
        parseState.keepEndChar = false;
        int i = start;
        boolean endOfNumber = false;
        boolean isExponent = false;
        boolean seenDot = false;
        for (; i < segment.length(); i++) {
            char c = segment.charAt(i);
            if (c != ' ') {
                if (c != 'E' && c != 'e') {
                    switch (c) {
                        case ',':
                            endOfNumber = true;
                            break;
                        case '-':
                            // a minus sign inside a number (not after an exponent) starts the next number
                            if (i != start && !isExponent) {
                                endOfNumber = true;
                                parseState.keepEndChar = true;
                            }
                            break;
                        case '.':
                            // a second dot starts the next number
                            if (seenDot) {
                                endOfNumber = true;
                                parseState.keepEndChar = true;
                            } else {
                                seenDot = true;
                            }
                            break;
                        default:
                            break;
                    }
                    // Any non-exponent character clears the flag, so only a '-' directly after e
                    // or E, as in 1e-5, stays inside the number.
                    isExponent = false;
                } else {
                    isExponent = true;
                }
            } else {
                endOfNumber = true;
                isExponent = false;
            }
            if (endOfNumber) {
                break;
            }
        }
        parseState.endIndex = i;
    }

    /**
     * Deep copy: each segment goes through the PathSegment copy constructor, so the result shares
     * no segment objects with source; null in gives null out.
     */
    public static PathSegment[] copyNodes(PathSegment[] source) {
        if (source == null) {
            return null;
        }
        PathSegment[] copy = new PathSegment[source.length];
        for (int i = 0; i < source.length; i++) {
            copy[i] = new PathSegment(source[i]);
        }
        return copy;
    }

    public static void addNode(ArrayList<PathSegment> nodes, char type, float[] params) {
        nodes.add(new PathSegment(type, params));
    }

    /**
     * Two arrays can morph only if both are non-null, have the same length, and each pair of
     * segments has the same command letter and parameter count.
     */
    public static boolean canMorph(PathSegment[] nodesA, PathSegment[] nodesB) {
        if (nodesA == null || nodesB == null) {
            return false;
        }
        if (nodesA.length != nodesB.length) {
            return false;
        }
        for (int i = 0; i < nodesA.length; i++) {
            if (nodesA[i].type != nodesB[i].type || nodesA[i].params.length != nodesB[i].params.length) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each pass takes the substring from prev up to the next command letter, so a segment is one
     * letter plus its numbers. start begins at 1 so the opening command letter is not itself a
     * boundary. Example: "M0,0L1,1" finds 'L' at 4, giving "M0,0", then runs to the end for
     * "L1,1".
     */
    public static PathSegment[] parseNodes(String data) {
        if (data == null) {
            return null;
        }
        int start = 1;
        int prev = 0;
        ArrayList<PathSegment> nodeList = new ArrayList<>();
        while (start < data.length()) {
            int end = nextCommandIndex(data, start);
            String segStr = data.substring(prev, end).trim();
            if (segStr.length() > 0) {
                float[] segFloats = parseFloats(segStr);
                addNode(nodeList, segStr.charAt(0), segFloats);
            }
            prev = end;
            start = end + 1;
        }
        // When the last command letter is the final character, as in "M0,0z", the loop exits
        // without adding it, so it is added here with no parameters.
        if (start - prev == 1 && prev < data.length()) {
            addNode(nodeList, data.charAt(prev), new float[0]);
        }
        return nodeList.toArray(new PathSegment[nodeList.size()]);
    }

    /**
     * Returns the index of the next ASCII letter other than e or E at or after start, or
     * data.length() if there is none. Each product is non-positive exactly when the character lies
     * within A..Z or a..z.
     */
    public static int nextCommandIndex(String data, int start) {
        int i = start;
        for (; i < data.length(); i++) {
            char current = data.charAt(i);
            if (((current - 'A') * (current - 'Z') <= 0 || (current - 'a') * (current - 'z') <= 0) && current != 'e' && current != 'E') {
                return i;
            }
        }
        return i;
    }

    /**
     * Range copy: the result has end - start elements, takes what exists in original and leaves
     * any remaining tail as zero. start greater than end throws IllegalArgumentException; a
     * negative start or one past the array length throws ArrayIndexOutOfBoundsException.
     */
    public static float[] copyFloats(float[] original, int start, int end) {
        if (start > end) {
            throw new IllegalArgumentException();
        }
        int originalLength = original.length;
        if (start < 0 || start > originalLength) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int resultLength = end - start;
        int copyLength = Math.min(resultLength, originalLength - start);
        float[] result = new float[resultLength];
        System.arraycopy(original, start, result, 0, copyLength);
        return result;
    }

    /**
     * Returns null when parseNodes gives null (null data). A RuntimeException while building the
     * path is rethrown with the data appended to the message and the original as cause.
     */
    public static Path createPath(String data) {
        Path path = new Path();
        PathSegment[] nodes = parseNodes(data);
        if (nodes != null) {
            try {
                PathSegment.nodesToPath(nodes, path);
                return path;
            } catch (RuntimeException re) {
                throw new RuntimeException(LogStrings.decodeXorString("", (short) (KeySourceA.nextInt() ^ 0xffff9aff)) + data, re);
            }
        }
        return null;
    }

    /**
     * Overwrites target in place with source's types and parameter values. target needs at least
     * as many segments, each with a params array at least as long, which canMorph guarantees when
     * it returns true.
     */
    public static void updateNodes(PathSegment[] target, PathSegment[] source) {
        for (int i = 0; i < source.length; i++) {
            target[i].type = source[i].type;
            for (int j = 0; j < source[i].params.length; j++) {
                target[i].params[j] = source[i].params[j];
            }
        }
    }

    /**
     * Numbers start after the command letter at index 0. 'z' or 'Z' closes the path and takes no
     * numbers. results is sized by the string length, an upper bound because each number takes at
     * least one character, and is trimmed to count at the end.
     */
    public static float[] parseFloats(String s) {
        if (s.charAt(0) == 'z' || s.charAt(0) == 'Z') {
            return new float[0];
        }
        try {
            float[] results = new float[s.length()];
            ParseState parseState = new ParseState();
            int count = 0;
            int end = s.length();
            int start = 1;
            while (start < end) {
                scanNumber(s, start, parseState);
                int numberEnd = parseState.endIndex;
                // Empty tokens, such as a space right after a comma, are skipped rather than
                // parsed.
                if (start < numberEnd) {
                    results[count] = Float.parseFloat(s.substring(start, numberEnd));
                    count++;
                }
                // When the ending character begins the next number ('-' or '.'), scanning restarts
                // on it instead of skipping past it.
                if (parseState.keepEndChar) {
                    start = numberEnd;
                } else {
                    start = numberEnd + 1;
                }
            }
            return copyFloats(results, 0, count);
        } catch (NumberFormatException nfe) {
            StringBuilder builder = new StringBuilder()
                    .append(ClassNameDecoderE.decodeStringAlt("", (short) (SeedProvider.next() ^ 0xffff8110),
                            (short) (SeedProvider.next() ^ 0xffffca11))).append(s);
            short key = (short) (SaltProvider.salt() ^ 0x1cbd);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int n = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                CharDecoder decoder = CharDecoder.select(codePoint);
                codePoints[n] = decoder.decode(key + n + decoder.offsetOf(codePoint));
                n++;
            }
            String message = builder.append(new String(codePoints, 0, n)).toString();
            throw new RuntimeException(message, nfe);
        }
    }
}
