package app.restrictions;

public final class XmlAttrIds {
    public static final int[] gradientColor = {android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type,
            android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode,
            android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY};
    /**
     * These are indices into gradientColor: a TypedArray from it holds attribute i at index i, so
     * they must follow the array's order.
     */
    public static final int startColor = 0;
    public static final int endColor = 1;
    public static final int type = 2;
    public static final int centerX = 3;
    public static final int centerY = 4;
    public static final int gradientRadius = 5;
    public static final int tileMode = 6;
    public static final int centerColor = 7;
    public static final int startX = 8;
    public static final int startY = 9;
    public static final int endX = 10;
    public static final int endY = 11;

    public static final int[] gradientColorItem = {android.R.attr.color, android.R.attr.offset};
    /**
     * These are indices into gradientColorItem: color at 0, offset at 1.
     */
    public static final int itemColor = 0;
    public static final int itemOffset = 1;
}
