/*
 * Walks the planned hits in order and moves each card that still fits from the seat's hand onto
 * its meld, recording the hitter. Then it plays one sound, spreads the hand and saves. Last, it
 * schedules the holder's drain for after the animation time plus 300 ms.
 */
package app.tasks;

import com.dorlario.tongitslite.Playing;

import java.util.ArrayList;
import java.util.Vector;

import app.cards.PlayingCard;
import app.cards.SoundManager;
import popup.DialogHolder;
import results.ResultBuffer;

/**
 * Lays off a computer seat's cards on the table melds, then goes on to the seat's next step. A meld
 * of another seat that is laid off on keeps that seat from calling a fight on its next turn.
 */
public final class ShowDownTask {
    public final Playing playing;
    public final ResultBuffer hits;
    public final int seat;
    public final DialogHolder holder;

    public ShowDownTask(Playing playing, ResultBuffer hits, int seat, DialogHolder holder) {
        this.playing = playing;
        this.hits = hits;
        this.seat = seat;
        this.holder = holder;
    }

    public void start() {
        // Only seats 1 and 2 are expected; any seat other than 1 uses the right hand.
        ArrayList<PlayingCard> hand = seat == 1 ? playing.leftCards : playing.rightCards;
        for (MeldHit hit : (Vector<MeldHit>) hits.entries) {
            ArrayList<PlayingCard> cards = new ArrayList<>();
            cards.add(hit.card);
            // The check runs per card, because earlier hits in the same pass can change the meld's
            // ends; a card that no longer fits stays in the hand.
            if (!hit.meld.canAccept(cards)) {
                continue;
            }
            hand.remove(hit.card);
            hit.meld.absorbCards(cards);
            hit.meld.lastHitterSeat = seat;
            if (hit.meld.seatIndex != seat) {
                // A hit on the seat's own meld leaves the mark unset, so canMeld still lets the
                // seat fight with that meld.
                hit.meld.countForLastTurn = 1;
            }
            // The contains check keeps a meld that is hit twice from being listed twice.
            if (!playing.hitCards.contains(hit.meld)) {
                playing.hitCards.add(hit.meld);
            }
        }
        SoundManager.getInstance(playing).play(SoundManager.MELD_SOUND);
        playing.animateHandSpread(seat, 300, false);
        playing.saveGameState();
        if (playing.mainHandler != null) {
            playing.mainHandler.postDelayedTask(holder::drain, playing.animDuration + 300L);
        }
    }
}
