/*
 * Handles the end of a status message's fade-in.
 */
package rules;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dorlario.tongitslite.Playing;

/**
 * After a status message has faded in, it either fades out again or stays and lets the next one
 * replace it.
 */
public final class MessageAnimatorListener extends AnimatorListenerAdapter {
    public final Playing playing;
    public final boolean hideAfter;

    public MessageAnimatorListener(Playing playing, boolean hideAfter) {
        this.playing = playing;
        this.hideAfter = hideAfter;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // With hideAfter set, the message starts fading out now. Otherwise it stays on screen, but
        // messageShowing drops to false at once, so the next message may replace it.
        if (hideAfter) {
            playing.hideStatusText();
        } else {
            playing.messageShowing = false;
        }
    }
}
