/*
 * Deferred action on the Playing activity that owns a GameTouchListener. Action 0 animates the
 * default player's hand layout with the argument 250; any other action shows the round result for
 * the activity's current winnerEvent.
 */
package com.dorlario.tongitslite;

import app.widget.GameTouchListener;

public final class PlayingAction implements Runnable {
    public final int action;
    public final GameTouchListener owner;

    public PlayingAction(final GameTouchListener gameTouchListener, final int n) {
        super();
        this.action = n;
        this.owner = gameTouchListener;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                // The listener's owner must be a Playing, or this cast throws.
                final Playing playing = (Playing) this.owner.owner;
                playing.animateHandLayout(playing.defaultPlayer, 250);
                break;
            }
            default: {
                ((Playing) this.owner.owner).showRoundResult(((Playing) this.owner.owner).winnerEvent);
                break;
            }
        }
    }
}
