/*
 * Animates a dialog's background by applying each animated value as the color of its dialogHsv
 * view.
 */
package com.dorlario.tongitslite;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.view.KeyEvent;

public final class ColorAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Stored as KeyEvent.Callback, which Dialog implements; each update casts it back to Dialog,
     * and the animated value must be an Integer.
     */
    public final KeyEvent.Callback dialog;
    public final Object owner;

    public ColorAnimationListener(final Object o, final Dialog customDialogClass) {
        super();
        this.owner = o;
        this.dialog = customDialogClass;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        ((Dialog) this.dialog).findViewById(R.id.dialogHsv).setBackgroundColor((int) valueAnimator.getAnimatedValue());
    }
}
