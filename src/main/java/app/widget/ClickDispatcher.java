/*
 * One listener class serves two buttons, told apart by kind; any kind other than 1 treats the
 * target as a CardGroupView. The lay-off path checks the turn state and the selection, moves the
 * chosen cards from the hand to the meld, and saves. When this empties the hand, it records the
 * person as winner and schedules DeferredTask kind 1 after one second.
 */
package app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Message;
import android.view.View;

import com.dorlario.tongitslite.Playing;
import com.dorlario.tongitslite.WinnerEvent;

import java.util.ArrayList;

import app.cards.CardGroupView;
import app.cards.DeferredTask;
import app.cards.PlayingCard;
import app.cards.SoundManager;

/**
 * Kind 3, on a table meld: lays the person's selected cards off on it. Kind 1, on the round's
 * result: closes it and deals the next round.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            SoundManager.getInstance(view.getContext()).play(SoundManager.CLICK_SOUND);
            if (target instanceof Dialog) {
                ((Dialog) target).dismiss();
            } else {
                ((Activity) target).finish();
            }
            Message message = new Message();
            message.what = 4;
            Playing.gameHandler.sendMessage(message);
            return;
        }
        CardGroupView group = (CardGroupView) target;
        Playing playing = group.activity;
        // The cards are copied so the set to move is fixed before the selection is reset.
        ArrayList<PlayingCard> chosen = new ArrayList<>((ArrayList<PlayingCard>) playing.selection.values);
        // The tap is refused unless it is the person's turn, a card has been taken, no discard is
        // chosen and some cards are selected. A selection of another kind passes only as a single
        // card or when its kind is 0, and the meld must accept it.
        if (!playing.bottomTurn || !playing.cardTakenActionPerformed || playing.cardSelectedOnDiscard || chosen.isEmpty()
                || (group.getCardType() != playing.selection.kind && playing.selection.kind != 0 && chosen.size() != 1)
                || !group.canAccept(chosen)) {
            return;
        }
        for (PlayingCard card : chosen) {
            // Removing the touch listener stops a card now on the table from being dragged as part
            // of the hand.
            card.setOnTouchListener(null);
            playing.ownCards.remove(card);
        }
        playing.selection.reset();
        playing.selection.kind = 0;
        group.lastHitterSeat = 0;
        group.absorbCards(chosen);
        playing.hitCards.add(group);
        playing.setBlinkVisible(false);
        SoundManager.getInstance(playing).play(SoundManager.MELD_SOUND);
        playing.saveGameState();
        playing.animateHandLayout(-1, 100);
        // Emptying the hand by laying off wins outright, and the dealer is recorded on the event
        // with the winner.
        if (playing.ownCards.isEmpty()) {
            playing.winnerEvent = WinnerEvent.ZERO_CARDS_OF_USER;
            playing.winnerEvent.setDealerSeat(playing.dealer);
            playing.winnerEvent.setWinnerSeat(0);
            playing.mainHandler.postDelayedTask(new DeferredTask(this, 1), 1000L);
        }
    }
}
