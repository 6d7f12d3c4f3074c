// Stand-in for Material's ripple factory: a highlight-coloured ripple masked by a rounded rectangle.
package ripple;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

public final class RippleDrawableFactory {
    public static Drawable create(Context context, int radius) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorControlHighlight});
        int color = a.getColor(0, 0x1F000000);
        a.recycle();
        GradientDrawable mask = new GradientDrawable();
        mask.setColor(-1);
        mask.setCornerRadius(radius);
        return new RippleDrawable(ColorStateList.valueOf(color), null, mask);
    }
}
