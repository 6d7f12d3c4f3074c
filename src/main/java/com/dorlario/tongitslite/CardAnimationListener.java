/*
 * Listens to card animations and passes their starts and ends on to the game activity, with
 * behaviour chosen by mode. In mode 0, used for the deal, the start of an animation shows the
 * deck's top card with the chosen card back and shows the moving card face down and unselected.
 * The end of a mode 0 animation posts a TaskRunner with code 12 to the activity's main handler. In
 * any other mode, the start schedules a DelayedAction that selects the card, and only the card at
 * the last index of the list posts the follow-up DelayedAction, after a delay scaled by the speed
 * factor.
 */
package com.dorlario.tongitslite;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import app.cards.PlayingCard;
import app.tasks.TaskRunner;
import scheduler.DelayedTaskQueue;
import utility.GamePreferences;

public final class CardAnimationListener implements Animator.AnimatorListener {
    public final int mode;
    public final Playing playing;
    public final PlayingCard card;
    public final int group;
    public final int index;
    /**
     * Raw list used only for its size: index is compared with size minus one to find the last card
     * of the batch.
     */
    public final ArrayList cards;

    public CardAnimationListener(Playing playing, PlayingCard card, int group, int index, ArrayList cards, int mode) {
        this.mode = mode;
        this.playing = playing;
        this.card = card;
        this.group = group;
        this.index = index;
        this.cards = cards;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0:
                // When the activity has no main handler, the end event is dropped and nothing is
                // posted.
                DelayedTaskQueue delayedTaskQueue = playing.mainHandler;
                if (delayedTaskQueue == null) {
                    return;
                }
                delayedTaskQueue.postTask(new TaskRunner(this, 12));
                break;

            default:
                int i = index;
                int size = cards.size() - 1;
                // Only the last card of the batch triggers the follow-up
                if (i == size) {
                    DelayedTaskQueue delayedTaskQueue2 = playing.mainHandler;
                    if (delayedTaskQueue2 == null) {
                        return;
                    }
                    // The delay is the speed factor times 100 ms, so a factor of 1.5 waits 150 ms
                    // before DelayedAction id 1 runs.
                    delayedTaskQueue2.postDelayedTask(new DelayedAction(this, 1), (long) (GamePreferences.getSpeedFactor() * 100.0f));
                }
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (mode) {
            case 0:
                playing.findViewById(R.id.top_card).setVisibility(View.VISIBLE);
                ((ImageView) playing.findViewById(R.id.top_card)).setImageResource(PlayingCard.cardResIds[GamePreferences.getCardBackIndex()]);
                this.card.setVisibility(View.VISIBLE);
                this.card.selected = false;
                this.card.faceDown = true;
                this.card.invalidate();
                break;

            default:
                // Here group is used as a delay of group / 2 ms with integer division, so a group
                // of 5 waits 2 ms before the card is selected. The Handler is bound to the calling
                // thread's looper.
                new Handler().postDelayed(new DelayedAction(this, 0), (long) (group / 2));
                break;
        }
    }
}
