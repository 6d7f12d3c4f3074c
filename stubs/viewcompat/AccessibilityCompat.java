// Stand-in for AndroidX ViewCompat's postOnAnimation and setImportantForAccessibility.
package viewcompat;

import android.view.View;

public final class AccessibilityCompat {
    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }

    public static void setImportance(View view, int mode) {
        view.setImportantForAccessibility(mode);
    }
}
