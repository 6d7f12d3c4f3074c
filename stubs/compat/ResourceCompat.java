// Stand-in for AppCompat's AppCompatResources.getColorStateList.
package compat;

import android.content.Context;
import android.content.res.ColorStateList;

public final class ResourceCompat {
    public static ColorStateList getColorStateList(Context context, int id) {
        return context.getColorStateList(id);
    }
}
