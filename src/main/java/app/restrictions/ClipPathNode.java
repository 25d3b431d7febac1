/*
 * A clip-path variant of VectorPathNode: isClipPath reports true, and inflate reads the node's
 * name and path data only when the parser carries a particular attribute. The path string is
 * turned into PathSegment nodes through PathParser.parseNodes.
 */
package app.restrictions;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import org.xmlpull.v1.XmlPullParser;

public class ClipPathNode extends VectorPathNode {
    public ClipPathNode(ClipPathNode node) {
        super(node);
    }

    @Override
    public boolean isClipPath() {
        return true;
    }

    public void inflate(Resources r, AttributeSet attrs, Resources.Theme theme, XmlPullParser parser) {
        // The attribute name tested below is assembled code point by code point, each offset
        // shifted by (index * step) XOR key before CharDecoder maps it back to a character.
        short key = (short) (KeySourceA.nextInt() ^ 0xffff8420);
        short step = (short) (KeySourceA.nextInt() ^ 0xffffae5e);
        int[] codePoints = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int n = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.select(codePoint);
            codePoints[n] = decoder.decode((n * step ^ key) + decoder.offsetOf(codePoint));
            n++;
        }
        // Without that attribute nothing is read, so name and pathData keep whatever the
        // constructor left.
        if (AttributeReader.hasAttribute(parser, new String(codePoints, 0, n))) {
            TypedArray a = AttributeReader.obtainAttributes(r, theme, attrs, ClipPathIds.clipPath);
            readAttributes(a);
            // The TypedArray goes back to the framework after readAttributes has finished reading
            // from it.
            a.recycle();
        }
    }

    /**
     * Index 0 holds the name and index 1 the path string; a null value leaves the existing field
     * untouched rather than clearing it.
     */
    private void readAttributes(TypedArray typedArray) {
        String name = typedArray.getString(0);
        if (name != null) {
            this.name = name;
        }
        String pathData = typedArray.getString(1);
        if (pathData != null) {
            this.pathData = PathParser.parseNodes(pathData);
        }
    }

    public ClipPathNode() {
    }
}
