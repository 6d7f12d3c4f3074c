/*
 * On every animation frame, the animator's value becomes the alpha of the card's plainPaint, and
 * the card is redrawn.
 */
package animation;

import android.animation.ValueAnimator;

import app.cards.PlayingCard;

/**
 * Pulses a card's flash overlay with the animated alpha.
 */
public final class FlashUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PlayingCard card;

    public FlashUpdateListener(PlayingCard card, int kind) {
        this.card = card;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast needs an integer animator, such as ValueAnimator.ofInt over the Paint alpha
        // range of 0 to 255.
        card.plainPaint.setAlpha((Integer) animator.getAnimatedValue());
        card.invalidate();
    }
}
