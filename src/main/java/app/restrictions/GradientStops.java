package app.restrictions;

import java.util.List;

public final class GradientStops {
    public final int[] colors;
    public final float[] positions;

    /**
     * offsetList must be at least as long as colorList; extra offsets are ignored, and a null
     * element throws on unboxing.
     */
    public GradientStops(List<Integer> colorList, List<Float> offsetList) {
        int size = colorList.size();
        colors = new int[size];
        positions = new float[size];
        for (int i = 0; i < size; i++) {
            colors[i] = colorList.get(i);
            positions[i] = offsetList.get(i);
        }
    }

    /**
     * The two colors sit at the gradient's ends, positions 0 and 1.
     */
    public GradientStops(int startColor, int endColor) {
        colors = new int[]{startColor, endColor};
        positions = new float[]{0.0f, 1.0f};
    }

    /**
     * The center color sits at the midpoint, 0.5.
     */
    public GradientStops(int startColor, int centerColor, int endColor) {
        colors = new int[]{startColor, centerColor, endColor};
        positions = new float[]{0.0f, 0.5f, 1.0f};
    }
}
