/*
 * Both kinds first check the turn state on the Playing screen and show a message when the tap is
 * not allowed. A draw clears the table choice and moves the stock's first card into the hand,
 * draggable and selected. It then marks the turn as having taken a card, hides the dump button,
 * saves and posts TaskRunner kind 10 on the main handler.
 */
package com.dorlario.tongitslite;

import android.view.View;

import app.cards.PlayingCard;
import app.cards.SoundManager;
import app.tasks.TaskRunner;
import app.ui.ColorStateHolder;

/**
 * Kind 1 draws the stock's top card into the person's hand. Kind 0 chooses the top discard, to be
 * melded at once with cards from the hand; tapping it again drops the choice. Both only on the
 * person's turn before a card was taken.
 */
public final class DeckClickListener implements View.OnClickListener {
    public final Playing playing;
    public final int kind;

    public DeckClickListener(Playing playing, int kind) {
        this.playing = playing;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Playing playing = this.playing;
        if (!playing.bottomTurn) {
            playing.showMessage(playing.getString(R.string.selectCards), true);
            return;
        }
        // One card per turn; ClickDispatcher's lay-off also waits for this same flag.
        if (playing.cardTakenActionPerformed) {
            playing.showMessage("You have already taken a card", true);
            return;
        }
        if (kind == 1) {
            // An empty stock ignores the tap without a message.
            if (playing.deckCards.isEmpty()) {
                return;
            }
            Playing.resetTable(playing);
            PlayingCard card = playing.deckCards.remove(0);
            // The card loses its stock click listener and gets the hand's drag listener, so from
            // here on it acts as a hand card.
            card.setOnClickListener(null);
            playing.updateDiscardPile();
            playing.ownCards.add(card);
            card.setOnTouchListener(playing.dragListener);
            card.select();
            playing.cardTakenFromDeck = true;
            playing.cardTakenActionPerformed = true;
            playing.findViewById(R.id.dump_Button).setVisibility(View.GONE);
            SoundManager.getInstance(playing).play(SoundManager.cardSound);
            playing.saveGameState();
            playing.mainHandler.postTask(new TaskRunner(this, 10));
        } else if (!playing.selectedCards.isEmpty()) {
            if (playing.cardSelectedOnDiscard) {
                Playing.resetTable(playing);
                return;
            }
            PlayingCard top = playing.selectedCards.get(0);
            playing.cardSelectedOnDiscard = true;
            ColorStateHolder.addCard(playing.selection, top, true);
            top.setColorFil(playing.highlightColor);
            playing.showMessage("Select the cards to meld it with", true);
        }
    }
}
