// Stand-in for AndroidX core's GradientColorInflaterCompat.ColorStops: colours and their offsets.
package resources;

import java.util.List;

public final class GradientStops {
    public final int[] colors;
    public final float[] positions;

    public GradientStops(List<Integer> colorList, List<Float> offsetList) {
        int n = colorList.size();
        colors = new int[n];
        positions = new float[n];
        for (int i = 0; i < n; i++) {
            colors[i] = colorList.get(i);
            positions[i] = offsetList.get(i);
        }
    }

    public GradientStops(int start, int end) {
        colors = new int[]{start, end};
        positions = new float[]{0f, 1f};
    }

    public GradientStops(int start, int center, int end) {
        colors = new int[]{start, center, end};
        positions = new float[]{0f, 0.5f, 1f};
    }
}
