/*
 * Closes the dialog whose button was pressed, ignoring which button it was; mode 0 plays the click
 * sound first, while any other mode dismisses silently. Unlike DialogButtonListener, no debounce
 * is applied here.
 */
package com.dorlario.tongitslite;

import android.content.DialogInterface;

import app.cards.SoundManager;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final BaseDialogActivity activity;

    public DialogDismissListener(BaseDialogActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                SoundManager.getInstance(activity.getApplicationContext()).play(SoundManager.CLICK_SOUND);
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
