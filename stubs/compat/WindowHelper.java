// Stand-in for the support library's window-attributes helper: lays the window out into the
// display cutout on the short edges.
package compat;

import android.view.WindowManager;

public final class WindowHelper {
    public static void applyCutoutMode(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
