/*
 * Deferred action holding a kind, a target and an int. Kind 0 passes the int to
 * MaterialUtils.onLoaded; any other kind applies it through SideSheetBehavior.t to the sheet's
 * view, and does nothing if that view is gone.
 */
package app.ui;

import android.view.View;

import app.ads.MaterialUtils;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * Argument order differs from field order: the first argument becomes value and the second
     * becomes kind.
     */
    public SideSheetRunnable(int i, int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
        this.value = i;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int value = this.value;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((MaterialUtils) target).onLoaded(value);
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) target;
                View view = (View) sideSheetBehavior.p.get();
                if (view != null) {
                    sideSheetBehavior.t(view, false, value);
                    return;
                }
                return;
        }
    }
}
