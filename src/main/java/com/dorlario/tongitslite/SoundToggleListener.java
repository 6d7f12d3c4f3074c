/*
 * Persists a toggle's new checked state as a boolean preference each time it changes, with mode
 * choosing the key: 0 writes "so", 1 writes "no", and any other value writes "SapowIsOptional".
 * Every branch plays the click sound first, then commits the edit straight away through the shared
 * GamePreferences editor.
 */
package com.dorlario.tongitslite;

import android.content.Context;
import android.widget.CompoundButton;

import app.cards.SoundManager;
import utility.GamePreferences;

public final class SoundToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final BaseDialogActivity activity;

    public SoundToggleListener(BaseDialogActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int mode = this.mode;
        // The activity is used here only as a Context for reaching the application-wide sound
        // manager.
        Context activity = this.activity;
        switch (mode) {
            case 0:
                {
                    SoundManager.getInstance(activity.getApplicationContext()).play(SoundManager.CLICK_SOUND);
                    GamePreferences.editor.putBoolean("so", isChecked);
                    GamePreferences.editor.commit();
                    break;
                }
            case 1:
                {
                    SoundManager.getInstance(activity.getApplicationContext()).play(SoundManager.CLICK_SOUND);
                    GamePreferences.editor.putBoolean("no", isChecked);
                    GamePreferences.editor.commit();
                    break;
                }
            default:
                {
                    SoundManager.getInstance(activity.getApplicationContext()).play(SoundManager.CLICK_SOUND);
                    // This key is stored inverted: a checked toggle saves false and an unchecked
                    // one saves true.
                    GamePreferences.editor.putBoolean("SapowIsOptional", !isChecked);
                    GamePreferences.editor.commit();
                    break;
                }
        }
    }
}
