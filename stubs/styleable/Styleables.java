// Stand-in for AndroidX core's styleable arrays for <gradient> and its <item> children.
package styleable;

public final class Styleables {
    public static final int[] gradient = {android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type,
            android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode,
            android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX,
            android.R.attr.endY};
    public static final int[] item = {android.R.attr.color, android.R.attr.offset};
}
