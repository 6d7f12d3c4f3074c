/*
 * Reacts to animation events in one of two modes chosen by the visibility value. Mode 0 brings the
 * view to the front on every repeat and does nothing when the animation ends. Any other value
 * makes the view visible when the animation ends. Start and cancel are ignored.
 */
package app.cards;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

public final class VisibilityAnimListener implements Animator.AnimatorListener {
    public final ImageView view;
    public final int visibility;

    public VisibilityAnimListener(ImageView view, int visibility) {
        this.visibility = visibility;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (visibility) {
            case 0:
                return;
            default:
                this.view.setVisibility(View.VISIBLE);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        switch (visibility) {
            case 0:
                this.view.bringToFront();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
