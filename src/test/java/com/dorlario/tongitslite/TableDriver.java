/*
 * Static helpers that act on the real Playing activity under Robolectric the way a person would:
 * opening the table, redealing with a chosen starter, tapping, clicking, dragging and rewriting
 * card faces. Simulated time moves only when a helper idles the main looper. So each action ends
 * with a short idle, and every wait is a polling loop over the table's fields. The usual order is
 * openTable or myFirstTurn, then setHand or setSeatHand to fix the faces, then tap, click, meld or
 * dragTo.
 */
package com.dorlario.tongitslite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.cards.PlayingCard;

/**
 * Drives the table the way a person does: opens it from the main menu, waits, taps and drags.
 */
final class TableDriver {
    private TableDriver() {
    }

    /**
     * Polls at most 1200 times with 100 ms of looper time between checks, which is 120 s of
     * simulated time. The condition is checked before each idle, so one that is already true costs
     * no time. The final assert fails with the message if the condition never became true.
     */
    static void idleUntil(BooleanSupplier condition) {
        for (int step = 0; step < 1200 && !condition.getAsBoolean(); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("the table did not get there", condition.getAsBoolean());
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The table as the main menu opens it, once its first round is dealt. */
    static Playing openTable() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Playing.class);
        // setup does not report window focus to the activity, so focus is given separately after
        // it.
        Playing playing = Robolectric.buildActivity(Playing.class, intent).setup().windowFocusChanged(true).get();
        idleUntil(() -> playing.gamePhase == 2);
        return playing;
    }

    /**
     * Deals a new round that the given seat starts: the queues stop as for a new game from the
     * table's options, and the seat gets the extra card as a last winner does.
     */
    static void deal(Playing playing, int starter) {
        // Stops the table's queued work as a new game from the options does. Turns still pending
        // from the old round then cannot run into the new one.
        playing.clockTask.shutdown();
        playing.mainHandler.shutdown();
        // Seat 0 is the person, as waitForMyTurn shows, so deal(playing, 0) gives the person the
        // first turn.
        playing.lastWinnerIndex = starter;
        Message message = new Message();
        message.what = 4;
        Playing.gameHandler.sendMessage(message);
        // The phase is already 2 from the previous deal. Waiting for 1 first makes sure the 2 that
        // ends the wait belongs to the new round.
        idleUntil(() -> playing.gamePhase == 1);
        idleUntil(() -> playing.gamePhase == 2);
    }

    /** A table dealt with the given seat starting, at the person's first turn. */
    static Playing myFirstTurn(int starter) {
        Playing playing = openTable();
        deal(playing, starter);
        waitForMyTurn(playing);
        return playing;
    }

    static void waitForMyTurn(Playing playing) {
        // All three must hold at once: the person's turn, seat 0 and no pause. The extra 600 ms
        // lets work started with the turn run before the caller acts.
        idleUntil(() -> playing.bottomTurn && playing.currentTurn == 0 && !playing.isGamePaused);
        idle(600);
    }

    /** Gives the first hand cards new faces. */
    static ArrayList<PlayingCard> setHand(Playing playing, String... codes) {
        // Changes the faces of cards already in the hand instead of adding cards, so the hand size
        // stays the same. More codes than hand cards throws IndexOutOfBoundsException. The
        // returned list holds the same card objects as ownCards.
        ArrayList<PlayingCard> cards = new ArrayList<>();
        for (int index = 0; index < codes.length; index++) {
            playing.ownCards.get(index).setFromCode(codes[index]);
            cards.add(playing.ownCards.get(index));
        }
        return cards;
    }

    /**
     * Builds new cards that belong to no hand, with the activity as their context.
     */
    static ArrayList<PlayingCard> cards(Playing playing, String... codes) {
        ArrayList<PlayingCard> cards = new ArrayList<>();
        for (String code : codes) {
            PlayingCard card = new PlayingCard(playing);
            card.setFromCode(code);
            cards.add(card);
        }
        return cards;
    }

    /** Gives a seat exactly this hand: its first cards get these faces, the others are taken away. */
    static void setSeatHand(ArrayList<PlayingCard> hand, String... codes) {
        // Keeps removing the card at index codes.length and passes each one to removeViews. For
        // example, a 13-card hand and one code take 12 removals and leave one card, which is then
        // given that face.
        while (hand.size() > codes.length) {
            Playing.removeViews(new ArrayList<>(List.of(hand.remove(codes.length))));
        }
        for (int index = 0; index < codes.length; index++) {
            hand.get(index).setFromCode(codes[index]);
        }
    }

    /** The person selects the first hand cards, given these faces, and taps MELD. */
    static void meld(Playing playing, String... codes) {
        // Each tap selects one of the re-faced cards, and the tongits_Button then acts as MELD on
        // the selection.
        for (PlayingCard card : setHand(playing, codes)) {
            tap(card);
        }
        click(playing.findViewById(R.id.tongits_Button));
    }

    static void click(View view) {
        // Idles 600 ms before the click so delayed work from earlier actions has run, then 100 ms
        // after it.
        idle(600);
        view.performClick();
        idle(100);
    }

    static void tap(PlayingCard card) {
        long now = SystemClock.uptimeMillis();
        // A press and release at (10, 10) with the same event time make a tap rather than a drag.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(100);
    }

    /** Drags a hand card and lets it go over the middle of the view. */
    static void dragTo(PlayingCard card, View target) {
        Rect rect = new Rect();
        // The release point is the centre of the target's visible rectangle in window coordinates.
        target.getGlobalVisibleRect(rect);
        long now = SystemClock.uptimeMillis();
        // The press comes at the card's position. The events are then timed 150 and 200 ms later,
        // and the looper idles 150 ms between press and move.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, card.getX(), card.getY(), 0));
        idle(150);
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_MOVE, rect.centerX(), rect.centerY(), 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
        idle(100);
    }
}
