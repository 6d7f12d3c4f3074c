/*
 * Dismisses a dialog on a button click, with a debounce shared through the activity. Every mode
 * runs the same steps, so mode only picks an identical branch: if enough time has passed since the
 * activity's last recorded click, it stamps the new time, plays the click sound and closes the
 * dialog; otherwise the click does nothing.
 */
package com.dorlario.tongitslite;

import android.app.Dialog;
import android.os.SystemClock;

import app.cards.SoundManager;

public final class DialogButtonListener implements android.view.View.OnClickListener {
    public final int mode;
    /**
     * lastClickTime lives on the activity, so every listener built with the same activity shares
     * one debounce window across all its dialogs.
     */
    public final BaseDialogActivity activity;
    public final Dialog dialog;

    public DialogButtonListener(BaseDialogActivity activity, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View view) {
        int mode = this.mode;
        Dialog dialog = this.dialog;
        BaseDialogActivity activity = this.activity;
        // each button ignores clicks within 500 ms of the previous one
        switch (mode) {
            case 0:
                // The gap must exceed 500 ms: with a last click at 10000, a tap at 10400 fails
                // (10000 < 9900 is false), a tap at 10500 also fails, and one at 10600 passes.
                if (activity.lastClickTime < SystemClock.elapsedRealtime() - 500) {
                    // The time is stamped before the sound and the dismissal, so a second tap
                    // arriving during them is already filtered.
                    activity.lastClickTime = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(activity.getApplicationContext()).play(SoundManager.CLICK_SOUND);
                    dialog.dismiss();
                    break;
                }
                break;
            case 1:
                if (activity.lastClickTime < SystemClock.elapsedRealtime() - 500) {
                    activity.lastClickTime = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(activity.getApplicationContext()).play(SoundManager.CLICK_SOUND);
                    dialog.dismiss();
                    break;
                }
                break;
            case 2:
                if (activity.lastClickTime < SystemClock.elapsedRealtime() - 500) {
                    activity.lastClickTime = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(activity.getApplicationContext()).play(SoundManager.CLICK_SOUND);
                    dialog.dismiss();
                    break;
                }
                break;
            case 3:
                if (activity.lastClickTime < SystemClock.elapsedRealtime() - 500) {
                    activity.lastClickTime = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(activity.getApplicationContext()).play(SoundManager.CLICK_SOUND);
                    dialog.dismiss();
                    break;
                }
                break;
            default:
                if (activity.lastClickTime < SystemClock.elapsedRealtime() - 500) {
                    activity.lastClickTime = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(activity.getApplicationContext()).play(SoundManager.CLICK_SOUND);
                    dialog.dismiss();
                    break;
                }
                break;
        }
    }
}
