// Stand-in for Material's SideSheetBehavior: the sheet's view reference (p) and its settle call (t).
package com.google.android.material.sidesheet;

import android.view.View;
import java.lang.ref.WeakReference;

public abstract class SideSheetBehavior {
    public WeakReference<View> p;

    public abstract void t(View child, boolean releasing, int state);
}
