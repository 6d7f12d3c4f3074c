// Stand-in for AppCompat's AppCompatResources: colour lists and drawables straight from the context (the real
// one needs AppCompat's own resources, which this build does not have).
package androidx.appcompat.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public final class AppCompatResources {
    public static ColorStateList getColorStateList(Context context, int id) {
        return context.getColorStateList(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
