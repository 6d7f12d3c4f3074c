/*
 * Performs the meld step of a computer seat's turn. start takes the first suggested group and
 * removes its cards from the seat's hand. It then hands those cards to playing.animateDiscard with
 * this task as the callback. When onComplete fires, holder.drain posts the seat's next step, so
 * the chain waits for the animation. An empty suggestion list skips straight to drain.
 */
package suggestion;

import com.dorlario.tongitslite.Playing;

import java.util.ArrayList;

import app.cards.PlayingCard;
import app.tasks.CardGroup;
import popup.DialogHolder;
import results.ResultHandler;

/**
 * Lays the suggested meld of a computer seat on the table, then goes on to the seat's next step.
 */
public final class SuggestionTask implements MeldCallback {
    public final Playing playing;
    public final ResultHandler suggestions;
    public final int seat;
    public final DialogHolder holder;
    public final boolean matched;

    public SuggestionTask(Playing playing, ResultHandler suggestions, int seat, DialogHolder holder, boolean matched) {
        this.playing = playing;
        this.suggestions = suggestions;
        this.seat = seat;
        this.holder = holder;
        this.matched = matched;
    }

    public void start() {
        if (suggestions.items.isEmpty()) {
            holder.drain();
            return;
        }
        // Only the first suggestion is laid in one step, and the list is left unchanged.
        CardGroup group = (CardGroup) suggestions.items.get(0);
        // Any seat other than 1 is treated as the right-hand seat.
        ArrayList<PlayingCard> hand = seat == 1 ? playing.leftCards : playing.rightCards;
        // The cards leave the hand before the animation starts, so a hand count read mid-animation
        // already excludes them.
        hand.removeAll(group.cards);
        playing.animateDiscard(this, group.cards, seat, group.type);
    }

    @Override
    public void onComplete() {
        holder.drain();
    }
}
