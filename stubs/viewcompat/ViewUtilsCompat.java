// Stand-in for AndroidX ViewCompat: its per-view map and getElevation.
package viewcompat;

import android.view.View;
import java.util.WeakHashMap;

public final class ViewUtilsCompat {
    public static final WeakHashMap viewMap = new WeakHashMap();

    public static float getElevation(View view) {
        return view.getElevation();
    }
}
