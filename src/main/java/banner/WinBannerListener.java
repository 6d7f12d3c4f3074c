/*
 * When the banner's animation ends, the listener waits two seconds on the main thread. It then
 * runs TaskRunner kind 18 on an OverlayTextHolder made from the screen and the banner's view.
 */
package banner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.dorlario.tongitslite.Playing;

import app.tasks.TaskRunner;
import overlay.OverlayTextHolder;

/**
 * Once the "<NAME> WON" banner has grown, it stays two seconds and is removed before the round's
 * result shows.
 */
public final class WinBannerListener extends AnimatorListenerAdapter {
    public final Playing playing;
    public final TextView textView;

    public WinBannerListener(int kind, Playing playing, TextView textView) {
        this.playing = playing;
        this.textView = textView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        new Handler(Looper.getMainLooper()).postDelayed(new TaskRunner(new OverlayTextHolder(playing, textView), 18), 2000L);
    }
}
