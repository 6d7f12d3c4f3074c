/*
 * Click handler whose behavior is fixed by an action code chosen at construction. Codes 0, 1 and 2
 * play the click sound and then cancel the dialog, dismiss it and finish the Playing activity, or
 * clear the dialogHsv background and dismiss it. Any other code forwards a home ActionMenuItem to
 * a DialogHolder's window callback. The owner and target fields are cast differently for each
 * code, so each code must be paired with the constructor that stores matching types.
 */
package com.dorlario.tongitslite;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.menu.ActionMenuItem;

import app.cards.SoundManager;
import app.widget.DialogHolder;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;
    public final Object target;

    /**
     * Codes 0 to 2 belong with this constructor, because their branches cast owner to Playing and
     * target to Dialog.
     */
    public DialogClickListener(final Playing playing, final Dialog dialog, final int n) {
        super();
        this.action = n;
        this.owner = playing;
        this.target = dialog;
    }

    /**
     * Always uses action 3, so clicks take the default branch, which hands the ActionMenuItem to the
     * holder's window callback. The ActionMenuItem is built from the holder view's context and
     * itemTitle.
     */
    public DialogClickListener(final DialogHolder owner) {
        super();
        this.action = 3;
        this.owner = owner;
        this.target = new ActionMenuItem(owner.view.getContext(), 0, android.R.id.home, 0, 0, owner.itemTitle);
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            default: {
                final Window.Callback callback = ((DialogHolder) this.owner).windowCallback;
                // With no window callback set, the click does nothing.
                if (callback != null) {
                    callback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, (ActionMenuItem) this.target);
                }
                break;
            }
            case 2: {
                SoundManager.getInstance(((Playing) this.owner).getApplicationContext()).play(SoundManager.CLICK_SOUND);
                final Dialog dialog = (Dialog) this.target;
                // Color 0 is fully transparent, so the dialogHsv background is cleared before the
                // dialog is dismissed.
                dialog.findViewById(R.id.dialogHsv).setBackgroundColor(0);
                dialog.dismiss();
                break;
            }
            case 1: {
                SoundManager.getInstance(((Playing) this.owner).getApplicationContext()).play(SoundManager.CLICK_SOUND);
                ((Dialog) this.target).dismiss();
                ((Playing) this.owner).finish();
                break;
            }
            case 0: {
                SoundManager.getInstance(((Playing) this.owner).getApplicationContext()).play(SoundManager.CLICK_SOUND);
                ((Dialog) this.target).cancel();
                break;
            }
        }
    }
}
