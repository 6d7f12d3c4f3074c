// Stand-in for Material's BottomSheetBehavior: drag helper, state (L) and its setter (C).
package com.google.android.material.bottomsheet;

import dragging.DragHelper;

public class BottomSheetBehavior {
    public DragHelper viewDragHelper;
    public int L;

    public void C(int state) {
        L = state;
    }
}
