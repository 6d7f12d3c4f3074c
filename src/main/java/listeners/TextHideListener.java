/*
 * Clears playing.messageShowing when the status text's fade-out ends, which lets the table show
 * its next status message. On Android this also runs after a cancel, because a cancelled animator
 * still calls onAnimationEnd.
 */
package listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dorlario.tongitslite.Playing;

/**
 * Once the status text has faded out, the next status message may show.
 */
public final class TextHideListener extends AnimatorListenerAdapter {
    public final Playing playing;

    public TextHideListener(Playing playing, int kind) {
        this.playing = playing;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        playing.messageShowing = false;
    }
}
