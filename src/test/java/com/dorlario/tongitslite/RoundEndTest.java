/*
 * Plays whole rounds on a real Playing table through TableDriver and checks how each one ends: a
 * fight the person calls, a fight a computer seat calls, the stock running out, and the deal of
 * the next round. Hands are forced with setSeatHand between turns so the outcome is known in
 * advance. Results are read from roundState, the result dialog and the per-level counters in
 * GamePreferences. Index 1 of getPlayers() holds the winner in every case here, and in the fight
 * cases the person is at index 2.
 */
package com.dorlario.tongitslite;

import static com.dorlario.tongitslite.TableDriver.click;
import static com.dorlario.tongitslite.TableDriver.deal;
import static com.dorlario.tongitslite.TableDriver.dragTo;
import static com.dorlario.tongitslite.TableDriver.idleUntil;
import static com.dorlario.tongitslite.TableDriver.myFirstTurn;
import static com.dorlario.tongitslite.TableDriver.openTable;
import static com.dorlario.tongitslite.TableDriver.cards;
import static com.dorlario.tongitslite.TableDriver.meld;
import static com.dorlario.tongitslite.TableDriver.setSeatHand;
import static com.dorlario.tongitslite.TableDriver.waitForMyTurn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.cards.CardGroupView;
import app.cards.MeldManager;
import app.cards.PlayingCard;
import scoring.SeatHand;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class RoundEndTest {

    /**
     * Waits until the newest dialog is the result, because it opens only after the round's end has
     * played out.
     */
    private static ResultDialog resultDialog() {
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ResultDialog);
        return (ResultDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aFightIsWonByTheLowestHandAmongTheFightersAndTheResultShowsTheAnswers() {
        Playing playing = openTable();
        int fights = GamePreferences.prefs.getInt("fightEasy", 0);
        deal(playing, 0);
        waitForMyTurn(playing);
        meld(playing, "l-3", "l-4", "l-5");
        // These are ten cards, with l-13 to be discarded next. The nine that remain are expected
        // to count 30, which fits three face cards at 10 each, with the sets of 1s and 2s left
        // out.
        setSeatHand(playing.ownCards, "k-1", "f-1", "c-1", "k-2", "f-2", "c-2", "k-12", "f-13", "c-13", "l-13");
        dragTo(playing.ownCards.get(9), playing.findViewById(R.id.cvBottomMiddle));
        // nobody can lay off on the person's meld: no l-2 or l-6 is left to draw or hold
        setSeatHand(playing.leftCards, "k-13", "c-13", "k-11", "c-11", "k-9", "c-9", "k-7", "c-7", "k-5", "c-5", "f-12", "f-10");
        setSeatHand(playing.rightCards, "f-13", "l-12", "f-11", "l-10", "f-9", "l-8", "f-7", "k-12", "c-12", "k-10", "c-10", "k-8");
        // Any l-2 or l-6 still in the stock becomes f-4, so no seat can draw a card that fits the
        // person's run.
        for (PlayingCard card : playing.deckCards) {
            if (card.toString().equals("l-2") || card.toString().equals("l-6")) {
                card.setFromCode("f-4");
            }
        }
        waitForMyTurn(playing);
        // The fight button shows because no other seat has laid off on the person's meld.
        assertEquals(View.VISIBLE, playing.findViewById(R.id.dump_Button).getVisibility());
        // seat 1 has a meld on the table and a hand worth 3, less than the person's 30
        new CardGroupView(playing.meldManager, playing, cards(playing, "k-9", "c-9", "f-9"), 1, 1);
        setSeatHand(playing.leftCards, "k-1", "c-2");
        int won = GamePreferences.prefs.getInt("fwEasy", 0);
        click(playing.findViewById(R.id.dump_Button));
        // The fight asks for confirmation; its positive button starts it.
        AlertDialog fight = (AlertDialog) ShadowDialog.getLatestDialog();
        fight.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> playing.gamePhase == 4);

        SeatHand[] hands = playing.roundState.getPlayers();
        assertEquals(1, hands[1].seat);
        assertEquals(3, hands[1].handValue);
        // 1002 is the challenger's action, shown as CHALLENGE below; the person who called the
        // fight gets 1001, shown as FIGHT.
        assertEquals(1002, hands[1].action);
        for (SeatHand hand : hands) {
            // Every seat that fought or challenged holds at least the winner's 3.
            assertTrue(hand.action != 1001 && hand.action != 1002 || hand.handValue >= 3);
        }
        assertEquals(1001, hands[2].action);
        assertEquals(30, hands[2].handValue);
        assertNotNull(((ImageView) playing.findViewById(R.id.discard_pile_2)).getDrawable());
        assertNotNull(((ImageView) playing.findViewById(R.id.discard_pile_3)).getDrawable());
        assertEquals(fights + 1, GamePreferences.prefs.getInt("fightEasy", 0));
        // The person lost the fight, so the fights-won counter stays the same while fightEasy
        // rises by one.
        assertEquals(won, GamePreferences.prefs.getInt("fwEasy", 0));

        ResultDialog result = resultDialog();
        // The dialog does not follow the table's seats: the right player is drawn on its left, the
        // left player in front and the person on its right.
        assertEquals(playing.rightPlayer.getName().toUpperCase(), text(result, R.id.tvLeftName));
        assertEquals(playing.leftPlayer.getName().toUpperCase(), text(result, R.id.tvFrontName));
        assertEquals("YOU", text(result, R.id.tvRightName));
        assertEquals(Playing.actionLabel(hands[0].action), text(result, R.id.tvActionLeft));
        assertEquals("CHALLENGE", text(result, R.id.tvActionFront));
        assertEquals("FIGHT", text(result, R.id.tvActionRight));
        assertEquals("HAND'S VALUE : 3", text(result, R.id.tvTopPoint));
        assertEquals("HAND'S VALUE : 30", text(result, R.id.tvRightPoint));
    }

    @Test
    public void aPersonWithoutAMeldOnTheTableIsBurnedWhenAComputerSeatFights() {
        Playing playing = openTable();
        int burned = GamePreferences.prefs.getInt("burnedEasy", 0);
        deal(playing, 0);
        waitForMyTurn(playing);
        // seat 1 has a meld on the table and a hand worth 3: it calls a fight at its turn
        new CardGroupView(playing.meldManager, playing, cards(playing, "k-9", "c-9", "f-9"), 1, 1);
        setSeatHand(playing.leftCards, "k-1", "c-2");
        // The person discards, so seat 1 plays next and calls the fight.
        dragTo(playing.ownCards.get(0), playing.findViewById(R.id.cvBottomMiddle));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog burnedNotice = (AlertDialog) ShadowDialog.getLatestDialog();
        // With no meld of their own down, the person cannot answer the fight, and only the
        // negative button is left.
        assertEquals(View.GONE, burnedNotice.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        burnedNotice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleUntil(() -> playing.gamePhase == 4);
        assertEquals(1, playing.roundState.getPlayers()[1].seat);
        assertEquals(1001, playing.roundState.getPlayers()[1].action);
        // 1004 marks the person as burned, which also adds one to burnedEasy.
        assertEquals(1004, playing.roundState.getPlayers()[2].action);
        assertEquals(burned + 1, GamePreferences.prefs.getInt("burnedEasy", 0));
    }

    @Test
    public void whenTheStockRunsOutOnlySeatsWithMeldsCanWin() {
        Playing playing = myFirstTurn(0);
        // Only one card is left in the stock, so the round ends on the stock running out soon
        // after the person's discard.
        setSeatHand(playing.deckCards, playing.deckCards.get(0).toString());
        playing.updateDiscardPile();
        // the person's hand is worth 1 but has no meld on the table; seat 2 has one
        setSeatHand(playing.ownCards, "k-1", "c-2");
        new CardGroupView(playing.meldManager, playing, cards(playing, "k-9", "c-9", "f-9"), 2, 1);
        setSeatHand(playing.rightCards, "k-13", "c-12", "f-11");
        dragTo(playing.ownCards.get(1), playing.findViewById(R.id.cvBottomMiddle));
        idleUntil(() -> playing.gamePhase == 4);
        assertEquals(WinnerEvent.ZERO_CARD_ON_STACK, playing.roundState.result);
        int winner = playing.roundState.getPlayers()[1].seat;
        // The person's hand of 1 cannot win without a meld down, and no melded seat may hold less
        // than the winner.
        assertTrue(winner != 0 && MeldManager.hasMeldsOnTable(winner));
        for (SeatHand hand : playing.roundState.getPlayers()) {
            assertTrue(!MeldManager.hasMeldsOnTable(hand.seat) || hand.handValue >= playing.roundState.getPlayers()[1].handValue);
        }
    }

    @Test
    public void closingTheResultDealsTheNextRoundThatTheWinnerStarts() {
        Playing playing = openTable();
        deal(playing, 2);
        int played = GamePreferences.prefs.getInt("gpmEasy", 0);
        int won = GamePreferences.prefs.getInt("gwEasy", 0);
        int emptied = GamePreferences.prefs.getInt("tongitsEasy", 0);
        waitForMyTurn(playing);
        // Draws from the stock, then the hand is forced to a single run, so laying it down empties
        // the hand and wins at once.
        click(playing.deckCards.get(0));
        setSeatHand(playing.ownCards, "l-3", "l-4", "l-5");
        meld(playing, "l-3", "l-4", "l-5");
        ResultDialog result = resultDialog();
        assertEquals(won + 1, GamePreferences.prefs.getInt("gwEasy", 0));
        assertEquals(emptied + 1, GamePreferences.prefs.getInt("tongitsEasy", 0));
        assertEquals(View.VISIBLE, result.findViewById(R.id.tvFrontPoint).getVisibility());

        // The imgShare view closes the result. The next deal follows, started by the winner at
        // seat 0 holding 13 cards, and it counts one more game in gpmEasy.
        click(result.findViewById(R.id.imgShare));
        assertTrue(!result.isShowing());
        idleUntil(() -> playing.gamePhase == 2);
        assertEquals(0, playing.currentTurn);
        assertEquals(13, playing.ownCards.size());
        assertEquals(played + 1, GamePreferences.prefs.getInt("gpmEasy", 0));
    }
}
