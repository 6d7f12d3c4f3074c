/*
 * Runs one of two follow-up actions when onFinished is called, picked by the mode given at
 * construction. Mode 0 treats target as an OptionClickListener and restarts play: it clears the
 * shared game handler, posts message 4, then picks a new last winner and rebuilds the players. Any
 * other mode treats target as a ResultDialog and makes its window fullscreen, re-applying that
 * through a visibility listener.
 */
package com.dorlario.tongitslite;

import android.os.Build;
import android.view.View;

import app.ads.MaterialUtils;

public final class DeferredTask extends MaterialUtils {
    public final int mode;
    public final Object target;

    public DeferredTask(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onFinished() {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                Playing.gameHandler.removeCallbacks(null);
                Playing.gameHandler.clearQueue();
                android.os.Message message = new android.os.Message();
                message.what = 4;
                Playing.gameHandler.sendMessage(message);
                OptionClickListener listener = (OptionClickListener) target;
                // nextInt(3) yields 0, 1 or 2, so one of three seats is marked as last winner
                // before initPlayers runs.
                listener.game.lastWinnerIndex = new java.util.Random().nextInt(3);
                listener.game.initPlayers();

                break;
            default:
                ResultDialog dialog = (ResultDialog) target;
                int sdkInt = dialog.apiLevel = Build.VERSION.SDK_INT;

                // immersive sticky fullscreen: hide status and navigation bars
                dialog.getWindow().getDecorView().setSystemUiVisibility(5894);
                View decorView = dialog.getWindow().getDecorView();
                decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(dialog, decorView, 1));
                if (sdkInt >= 28)
                    compat.WindowHelper.applyCutoutMode(dialog.getWindow().getAttributes());

                break;
        }
    }
}
