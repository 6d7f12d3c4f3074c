/*
 * Runnable posted by CardAnimationListener: action 0 selects the listener's card, and any other id
 * starts the game and re-sorts the player's own hand.
 */
package com.dorlario.tongitslite;

import android.view.View;

import app.cards.PlayingCard;

public final
class DelayedAction implements Runnable {
    public final int actionId;
    public final CardAnimationListener listener;

    public DelayedAction(CardAnimationListener listener, int actionId) {
        super();
        this.actionId = actionId;
        this.listener = listener;
    }


    @Override
    public void run() {
        switch (actionId) {
            case 0: {
                listener.card.select();
                break;
            }
            default: {
                Playing playing = listener.playing;
                Playing.startGame(playing);
                Playing playingTemp = listener.playing;
                // Flips the sort order (COLOR becomes RANK, anything else becomes COLOR), then
                // rearranges ownCards with it and animates the hand with -2 over 250 ms before
                // showing the sort button.
                SortType sortType = playingTemp.sortType == SortType.COLOR ? SortType.RANK : SortType.COLOR;
                playingTemp.sortType = sortType;
                playingTemp.ownCards = PlayingCard.arrangeCards(playingTemp.ownCards, sortType);
                playingTemp.animateHandLayout(-2, 250);
                playingTemp.findViewById(R.id.sort_button).setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
