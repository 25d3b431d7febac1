/*
 * Builds an Android Shader from a gradient XML element. createShader checks the element's tag name
 * and reads geometry, colors, type, tile mode and radius from the styled attributes. It then calls
 * parseColors to collect child item stops, and resolveGradient prefers those stops, falling back
 * to the start, center and end colors. The gradient type picks radial, sweep or linear (the
 * default), and toTileMode maps the stored integer to a TileMode. Attribute and tag names are
 * assembled from CharDecoder-mapped code points before being handed to AttributeReader.
 */
package app.restrictions;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class GradientParser {

    /**
     * Reads the children of the current element as color stops. innerDepth is one below the
     * current depth, so only direct children count and deeper START_TAGs are ignored. The loop
     * ends at END_DOCUMENT or at the parent's END_TAG, where the depth drops below innerDepth.
     * Returns null when no stop was found, so callers can fall back to plain colors.
     */
    public static GradientStops parseColors(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        int innerDepth = parser.getDepth() + 1;
        // Offsets and colors are appended together, so index i in each list describes the same
        // stop.
        List<Float> offsets = new ArrayList<>(20);
        List<Integer> colors = new ArrayList<>(20);
        while (true) {
            int type = parser.next();
            if (type == XmlPullParser.END_DOCUMENT) {
                break;
            }
            int depth = parser.getDepth();
            if (depth < innerDepth) {
                if (type == XmlPullParser.END_TAG) {
                    break;
                }
            }
            if (type == XmlPullParser.START_TAG && depth <= innerDepth) {
                String tagName = parser.getName();
                // The expected child tag name is assembled here; children with any other name are
                // skipped by the continue below.
                short key = (short) (ConstantSourceW.value() ^ 0xffffd63a);
                int[] codePoints = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int n = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.nextCodePoint();
                    CharDecoder decoder = CharDecoder.select(codePoint);
                    codePoints[n] = decoder.decode(key + key + key + n + decoder.offsetOf(codePoint));
                    n++;
                }
                if (!tagName.equals(new String(codePoints, 0, n))) {
                    continue;
                }
                TypedArray a = AttributeReader.obtainAttributes(r, theme, attrs, XmlAttrIds.gradientColorItem);
                // Both color and offset are required; a child missing either aborts parsing with
                // an exception that starts with the parser position.
                boolean hasColor = a.hasValue(XmlAttrIds.itemColor);
                boolean hasOffset = a.hasValue(XmlAttrIds.itemOffset);
                if (hasColor && hasOffset) {
                    int color = a.getColor(XmlAttrIds.itemColor, 0);
                    float offset = a.getFloat(XmlAttrIds.itemOffset, 0.0f);
                    a.recycle();
                    colors.add(color);
                    offsets.add(offset);
                } else {
                    throw new XmlPullParserException(parser.getPositionDescription() + ClassNameDecoderZ.decodeLiteralXor("", (short) (SaltProvider.salt() ^ 0x227c)));
                }
            }
        }
        if (colors.size() > 0) {
            return new GradientStops(colors, offsets);
        }
        return null;
    }

    /**
     * Picks the stops for the shader. Parsed child stops always win. Otherwise, with
     * hasCenterColor true, start, center and end become a three-color gradient; without it, a
     * two-color start/end gradient.
     */
    public static GradientStops resolveGradient(GradientStops parsedColors, int colorStart, int colorEnd, boolean hasCenterColor, int centerColor) {
        if (parsedColors != null) {
            return parsedColors;
        }
        if (hasCenterColor) {
            return new GradientStops(colorStart, centerColor, colorEnd);
        }
        return new GradientStops(colorStart, colorEnd);
    }

    /**
     * Maps the XML integer: 1 gives REPEAT and 2 gives MIRROR. 0 and any other value, including
     * negatives, fall back to CLAMP.
     */
    public static Shader.TileMode toTileMode(int tileMode) {
        switch (tileMode) {
            case 1:
                return Shader.TileMode.REPEAT;
            case 2:
                return Shader.TileMode.MIRROR;
            default:
                return Shader.TileMode.CLAMP;
        }
    }

    /**
     * Precondition: the parser sits on the START_TAG of the gradient element. If the tag does not
     * match the expected name, an XmlPullParserException is thrown that ends with the actual tag
     * name.
     */
    public static Shader createShader(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        String name = parser.getName();
        short tagKey = (short) (KeySourceA.nextInt() ^ 0xffffe9ea);
        short tagShift = (short) (KeySourceA.nextInt() ^ 0xffff9dda);
        int[] tagChars = new int["".length()];
        CodePointReader tagReader = new CodePointReader("");
        int tagLength = 0;
        while (tagReader.hasNext()) {
            int codePoint = tagReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.select(codePoint);
            // Each offset is reduced by the key plus the index and then by tagShift before
            // CharDecoder maps it back.
            tagChars[tagLength] = decoder.decode(decoder.offsetOf(codePoint) - (tagKey + tagLength) - tagShift);
            tagLength++;
        }
        if (name.equals(new String(tagChars, 0, tagLength))) {
            TypedArray a = AttributeReader.obtainAttributes(r, theme, attrs, XmlAttrIds.gradientColor);
            short startXKey = (short) (SeedProvider.next() ^ 0xffffef5a);
            int[] startXChars = new int["".length()];
            CodePointReader startXReader = new CodePointReader("");
            int startXLength = 0;
            while (startXReader.hasNext()) {
                int codePoint = startXReader.nextCodePoint();
                CharDecoder decoder = CharDecoder.select(codePoint);
                startXChars[startXLength] = decoder.decode(decoder.offsetOf(codePoint) - (startXKey + startXKey + startXLength));
                startXLength++;
            }
            // Each AttributeReader getter receives both the XML attribute name and the styleable
            // index, with 0 as the default when the value is absent.
            float startX = AttributeReader.getFloat(a, parser, new String(startXChars, 0, startXLength), XmlAttrIds.startX, 0.0f);
            short startYKey = (short) (Clock.current() ^ 0x202d);
            short startYShift = (short) (Clock.current() ^ 0x6d2f);
            int[] startYChars = new int["".length()];
            CodePointReader startYReader = new CodePointReader("");
            int startYLength = 0;
            while (startYReader.hasNext()) {
                int codePoint = startYReader.nextCodePoint();
                CharDecoder decoder = CharDecoder.select(codePoint);
                startYChars[startYLength] = decoder.decode(decoder.offsetOf(codePoint) - (startYKey + startYLength) + startYShift);
                startYLength++;
            }
            float startY = AttributeReader.getFloat(a, parser, new String(startYChars, 0, startYLength), XmlAttrIds.startY, 0.0f);
            float endX = AttributeReader.getFloat(a, parser, DebugStrings.decodeRange("", (short) (ConstantSourceW.value() ^ 0xffffe0cc), (short) (ConstantSourceW.value() ^ 0xffffbd5d)), XmlAttrIds.endX, 0.0f);
            float endY = AttributeReader.getFloat(a, parser, ClassNameDecoderY.decodeOffset("", (short) (XorShift.seed() ^ 0xffffb001)), XmlAttrIds.endY, 0.0f);
            float centerX = AttributeReader.getFloat(a, parser, ClassNameDecoderY.decodeText("", (short) (Clock.current() ^ 0x3c5e)), XmlAttrIds.centerX, 0.0f);
            float centerY = AttributeReader.getFloat(a, parser, DebugStrings.decodeShift("", (short) (SeededRandom.refreshSeed() ^ 0x5670), (short) (SeededRandom.refreshSeed() ^ 0x1427)), XmlAttrIds.centerY, 0.0f);
            // A missing type defaults to 0, which the switch below sends to the default linear
            // branch.
            int gradientType = AttributeReader.getInt(a, parser, LogStrings.decodeXorString("", (short) (SeededRandom.refreshSeed() ^ 0x6b6d)), XmlAttrIds.type, 0);
            short startColorKey = (short) (Clock.current() ^ 0x665c);
            short startColorStep = (short) (Clock.current() ^ 0x9f0);
            int[] startColorChars = new int["".length()];
            CodePointReader startColorReader = new CodePointReader("");
            int startColorLength = 0;
            while (startColorReader.hasNext()) {
                int codePoint = startColorReader.nextCodePoint();
                CharDecoder decoder = CharDecoder.select(codePoint);
                startColorChars[startColorLength] = decoder.decode((startColorLength * startColorStep ^ startColorKey) + decoder.offsetOf(codePoint));
                startColorLength++;
            }
            int startColor = AttributeReader.getColor(a, parser, new String(startColorChars, 0, startColorLength), XmlAttrIds.startColor, 0);
            short centerColorKey = (short) (KeySourceA.nextInt() ^ 0xffffbdcb);
            int[] centerColorChars = new int["".length()];
            CodePointReader centerColorReader = new CodePointReader("");
            int centerColorLength = 0;
            while (centerColorReader.hasNext()) {
                int codePoint = centerColorReader.nextCodePoint();
                CharDecoder decoder = CharDecoder.select(codePoint);
                centerColorChars[centerColorLength] = decoder.decode(centerColorKey + centerColorLength + decoder.offsetOf(codePoint));
                centerColorLength++;
            }
            String centerColorName = new String(centerColorChars, 0, centerColorLength);
            // Presence of the center color is checked separately from its value, because the
            // default 0 is itself a valid color and cannot tell an absent attribute from
            // transparent black.
            boolean hasCenterColor = AttributeReader.hasAttribute(parser, centerColorName);
            int centerColor = AttributeReader.getColor(a, parser, centerColorName, XmlAttrIds.centerColor, 0);
            short endColorKey = (short) (SeedProvider.next() ^ 0xffffe20f);
            int[] endColorChars = new int["".length()];
            CodePointReader endColorReader = new CodePointReader("");
            int endColorLength = 0;
            while (endColorReader.hasNext()) {
                int codePoint = endColorReader.nextCodePoint();
                CharDecoder decoder = CharDecoder.select(codePoint);
                int offset = decoder.offsetOf(codePoint);
                short[] shifts = KeyTable.shifts;
                // Java precedence makes this shifts[index % shifts.length] XOR (endColorKey +
                // index), with the table entry chosen cyclically by position.
                endColorChars[endColorLength] = decoder.decode(offset - (shifts[endColorLength % shifts.length] ^ endColorKey + endColorLength));
                endColorLength++;
            }
            int endColor = AttributeReader.getColor(a, parser, new String(endColorChars, 0, endColorLength), XmlAttrIds.endColor, 0);
            int tileMode = AttributeReader.getInt(a, parser, LogStrings.decodeSubString("", (short) (SeededRandom.refreshSeed() ^ 0x64b6)), XmlAttrIds.tileMode, 0);
            float radius = AttributeReader.getFloat(a, parser, ClassNameDecoderZ.decodeLiteral("", (short) (KeySourceA.nextInt() ^ 0xffff937c)), XmlAttrIds.gradientRadius, 0.0f);
            // The TypedArray is recycled before parseColors moves the parser into the child
            // elements; nothing is read from it afterward.
            a.recycle();
            // parseColors consumes the children, so it must run after every attribute of the
            // gradient element has been read.
            GradientStops stops = resolveGradient(parseColors(r, parser, attrs, theme), startColor, endColor, hasCenterColor, centerColor);
            switch (gradientType) {
                case GradientDrawable.RADIAL_GRADIENT:
                    // A radial gradient needs a positive radius; zero or a negative value rejects
                    // the element with an exception instead of building the shader.
                    if (radius <= 0.0f) {
                        short errorKey = (short) (SeedProvider.next() ^ 0xffff9ff3);
                        short errorShift = (short) (SeedProvider.next() ^ 0xfffffd07);
                        int[] errorChars = new int["".length()];
                        CodePointReader errorReader = new CodePointReader("");
                        int errorLength = 0;
                        while (errorReader.hasNext()) {
                            int codePoint = errorReader.nextCodePoint();
                            CharDecoder decoder = CharDecoder.select(codePoint);
                            errorChars[errorLength] = decoder.decode(errorKey + errorLength + decoder.offsetOf(codePoint) - errorShift);
                            errorLength++;
                        }
                        throw new XmlPullParserException(new String(errorChars, 0, errorLength));
                    }
                    return new RadialGradient(centerX, centerY, radius, stops.colors, stops.positions, toTileMode(tileMode));
                case GradientDrawable.SWEEP_GRADIENT:
                    // Sweep gradients use only the center and the stops; tile mode, radius and the
                    // start and end points are not passed.
                    return new SweepGradient(centerX, centerY, stops.colors, stops.positions);
                default:
                    // Linear gradients use the start and end points; the center and radius are not
                    // passed.
                    return new LinearGradient(startX, startY, endX, endY, stops.colors, stops.positions, toTileMode(tileMode));
            }
        } else {
            throw new XmlPullParserException(parser.getPositionDescription() + ClassNameDecoderE.decodeStringOffset("", (short) (ConstantSourceQ.value() ^ 0xffff91bd), (short) (ConstantSourceQ.value() ^ 0xffffbe8b)) + name);
        }
    }
}
