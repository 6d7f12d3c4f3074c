/*
 * Holds a view's laid-out position and desired top offset, and computes the deltas between where
 * the view sits and where the offset puts it.
 */
package app.behavior;

import N.d0_2;

import android.view.View;

public final class ViewOffsetHelper {
    public int layoutTop;
    public int layoutLeft;
    public int offsetTop;
    public final View view;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        int i = this.offsetTop;
        View view = this.view;
        // Example: layoutTop 100, top 110 and offsetTop 30 pass 30 - 10 = 20.
        d0_2.k(view, i - (view.getTop() - this.layoutTop));
        d0_2.j(view, 0 - (view.getLeft() - this.layoutLeft));
    }
}
