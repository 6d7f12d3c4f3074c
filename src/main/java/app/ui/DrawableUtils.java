/*
 * Static wrapper that loads a drawable resource at a given screen density.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public abstract class DrawableUtils {

    public static Drawable getDensityDrawable(Resources resources, int i, int i2) {
        return resources.getDrawableForDensity(i, i2);
    }
}
