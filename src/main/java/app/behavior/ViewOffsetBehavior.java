/*
 * Behavior that lays its child out and records the laid-out position as a baseline in a
 * ViewOffsetHelper, which is created on first layout. It then re-applies the stored top offset, so
 * offsets survive relayouts.
 */
package app.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewOffsetBehavior extends A.b_2 {
    public ViewOffsetHelper offsetHelper;

    public int pendingOffset = 0;

    public ViewOffsetBehavior() {}

    @Override
    public boolean g(CoordinatorLayout coordinatorLayout, View view, int i) {
        layoutChild(coordinatorLayout, view, i);
        if (this.offsetHelper == null) {
            this.offsetHelper = new ViewOffsetHelper(view);
        }
        ViewOffsetHelper viewOffsetHelper = this.offsetHelper;
        View child = viewOffsetHelper.view;
        // The baseline is read after layoutChild, so the offset applied next is measured from the
        // fresh layout.
        viewOffsetHelper.layoutTop = child.getTop();
        viewOffsetHelper.layoutLeft = child.getLeft();
        this.offsetHelper.applyOffsets();
        int offset = this.pendingOffset;
        // A nonzero pendingOffset is applied once and then cleared, so it overrides the stored
        // offset only on this pass.
        if (offset != 0) {
            ViewOffsetHelper helper = this.offsetHelper;
            if (helper.offsetTop != offset) {
                helper.offsetTop = offset;
                helper.applyOffsets();
            }
            this.pendingOffset = 0;
        }
        return true;
    }

    public void layoutChild(CoordinatorLayout coordinatorLayout, View view, int i) {
        coordinatorLayout.q(view, i);
    }

    public ViewOffsetBehavior(int i) {
        super(0);
    }
}
