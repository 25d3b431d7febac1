package app.restrictions;

public final class ClipPathIds {
    /**
     * In the obtained TypedArray, index 0 is name and index 1 is pathData.
     */
    public static final int[] clipPath = {android.R.attr.name, android.R.attr.pathData};
}
