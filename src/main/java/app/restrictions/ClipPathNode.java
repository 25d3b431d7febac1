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
        short s = (short) (KeySourceA.nextInt() ^ 0xffff8420);
        short s2 = (short) (KeySourceA.nextInt() ^ 0xffffae5e);
        int[] iArr = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.nextCodePoint();
            CharDecoder select = CharDecoder.select(codePoint);
            iArr[i] = select.decode((i * s2 ^ s) + select.offsetOf(codePoint));
            i++;
        }
        if (AttributeReader.hasAttribute(parser, new String(iArr, 0, i))) {
            TypedArray obtainAttributes = AttributeReader.obtainAttributes(r, theme, attrs, ClipPathIds.clipPath);
            readAttributes(obtainAttributes);
            obtainAttributes.recycle();
        }
    }

    private void readAttributes(TypedArray typedArray) {
        String string = typedArray.getString(0);
        if (string != null) {
            this.name = string;
        }
        String string2 = typedArray.getString(1);
        if (string2 != null) {
            this.pathData = PathParser.parseNodes(string2);
        }
    }

    public ClipPathNode() {
    }
}
