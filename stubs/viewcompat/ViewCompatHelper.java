// Stand-in for AndroidX ViewCompat.hasOnClickListeners.
package viewcompat;

import android.view.View;

public final class ViewCompatHelper {
    public static boolean isPressable(View view) {
        return view.hasOnClickListeners();
    }
}
