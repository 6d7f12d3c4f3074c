/*
 * Each tap must pass the shared 500 ms guard first, which also plays the click, and an action
 * other than 7, 0 or 1 does nothing.
 */
package com.dorlario.tongitslite;

import android.view.View;
import android.widget.TextView;

import utility.GamePreferences;

/**
 * The table's options: 7 asks to start a new game, 0 turns the sound on or off, 1 asks to quit
 * the table.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final BaseDialogActivity activity;
    public final Playing game;
    public final int action;

    public MenuClickListener(BaseDialogActivity activity, Playing game, int action) {
        this.activity = activity;
        this.game = game;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (!activity.acceptTap()) {
            return;
        }
        if (action == 7) {
            activity.showResultDialog(activity, "NEW GAME", "Leave this round and deal a new game?", 1);
        } else if (action == 0) {
            // Flips the stored sound flag, where unset counts as on, and relabels the tapped view,
            // which must therefore be a TextView.
            boolean soundOn = !GamePreferences.prefs.getBoolean("so", true);
            GamePreferences.editor.putBoolean("so", soundOn);
            GamePreferences.editor.commit();
            ((TextView) view).setText(soundOn ? "SOUND: ON" : "SOUND: OFF");
        } else if (action == 1) {
            // Handled as a back press, so quitting goes the same way as the back key.
            game.onBackPressed();
        }
    }
}
