/*
 * Plays single moves of a round through the real Playing activity as the person in seat 0, using
 * TableDriver to open and deal. Card faces are rewritten so each move has a known outcome. Results
 * are read from the table's lists (ownCards, leftCards, rightCards, deckCards, and selectedCards
 * as the discard pile), from MeldManager and from the status text. The starter picks the person's
 * opening count: with myFirstTurn(0) the person holds 13 and acts first, while with myFirstTurn(2)
 * the person holds 12 and must draw.
 */
package com.dorlario.tongitslite;

import static com.dorlario.tongitslite.TableDriver.click;
import static com.dorlario.tongitslite.TableDriver.deal;
import static com.dorlario.tongitslite.TableDriver.dragTo;
import static com.dorlario.tongitslite.TableDriver.idle;
import static com.dorlario.tongitslite.TableDriver.idleUntil;
import static com.dorlario.tongitslite.TableDriver.myFirstTurn;
import static com.dorlario.tongitslite.TableDriver.meld;
import static com.dorlario.tongitslite.TableDriver.openTable;
import static com.dorlario.tongitslite.TableDriver.setHand;
import static com.dorlario.tongitslite.TableDriver.setSeatHand;
import static com.dorlario.tongitslite.TableDriver.tap;
import static com.dorlario.tongitslite.TableDriver.waitForMyTurn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.cards.CardGroupView;
import app.cards.MeldManager;
import app.cards.PlayingCard;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class TableTest {

    private static String status(Playing playing) {
        // Reads the text the table shows in its status line.
        return ((TextView) playing.findViewById(R.id.game_status_text)).getText().toString();
    }

    @Test
    public void theDealGivesThirteenToTheStarterWhoPlaysFirst() {
        Playing playing = openTable();
        // The list is ordered by seat index (0 own, 1 left, 2 right), so currentTurn can pick the
        // hand of the seat to play.
        List<ArrayList<PlayingCard>> hands = List.of(playing.ownCards, playing.leftCards, playing.rightCards);
        // The seat to play holds 13 and the others 12: 37 in hands and 15 in stock. The card_count
        // label must show the same 15.
        assertEquals(13, hands.get(playing.currentTurn).size());
        assertEquals(37, playing.ownCards.size() + playing.leftCards.size() + playing.rightCards.size());
        for (ArrayList<PlayingCard> hand : hands) {
            assertTrue(hand.size() == 12 || hand.size() == 13);
        }
        assertEquals(15, playing.deckCards.size());
        assertEquals("15", ((TextView) playing.findViewById(R.id.card_count)).getText().toString());
    }

    @Test
    public void theSideCardStripsStandWhereTheyArePlacedBeforeTheDeal() {
        // This table is not given focus, and the test does not wait for a deal. After 200 ms each
        // side strip must already sit at its layout margin with its layout width.
        Playing playing = Robolectric.buildActivity(Playing.class).setup().get();
        idle(200);
        for (int id : new int[]{R.id.right_cards_container, R.id.left_cards_container}) {
            View strip = playing.findViewById(id);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) strip.getLayoutParams();
            assertTrue(params.leftMargin > 0);
            assertEquals(params.leftMargin, strip.getLeft());
            assertEquals(params.width, strip.getWidth());
        }
    }

    @Test
    public void drawingTakesTheStocksTopCard() {
        // The person starts with 12. Clicking the stock's first card moves it into the hand,
        // making 13 and leaving the stock one card shorter.
        Playing playing = myFirstTurn(2);
        PlayingCard top = playing.deckCards.get(0);
        int stock = playing.deckCards.size();
        click(top);
        assertTrue(playing.ownCards.contains(top));
        assertEquals(13, playing.ownCards.size());
        assertEquals(stock - 1, playing.deckCards.size());
        assertTrue(playing.cardTakenFromDeck);
    }

    @Test
    public void theTopDiscardTakenIntoAMeldPutsTheMeldOnTheTable() {
        Playing playing = myFirstTurn(2);
        // The pile's top card is re-faced to l-5, so together with l-3 and l-4 from the hand it
        // makes the expected meld.
        PlayingCard discard = playing.selectedCards.get(0);
        discard.setFromCode("l-5");
        ArrayList<PlayingCard> cards = setHand(playing, "l-3", "l-4");
        int pile = playing.selectedCards.size();
        click(discard);
        assertTrue(playing.cardSelectedOnDiscard);
        tap(cards.get(0));
        tap(cards.get(1));
        click(playing.findViewById(R.id.tongits_Button));
        assertEquals(1, MeldManager.seatZeroMelds.size());
        assertEquals("[l-3, l-4, l-5]", MeldManager.seatZeroMelds.get(0).getCards().toString());
        // 12 cards less the two melded from the hand leave 10, and the pile loses its top card.
        assertEquals(10, playing.ownCards.size());
        assertEquals(pile - 1, playing.selectedCards.size());
    }

    @Test
    public void anInvalidMeldShowsWhyAndChangesNothing() {
        Playing playing = myFirstTurn(0);
        ArrayList<PlayingCard> cards = setHand(playing, "l-3", "f-4", "k-9");
        tap(cards.get(0));
        tap(cards.get(1));
        click(playing.findViewById(R.id.tongits_Button));
        // Two selected cards are refused before any meld check.
        assertEquals("Select at least 3 cards to create meld", status(playing));
        TableDriver.idle(3000);
        tap(cards.get(2));
        click(playing.findViewById(R.id.tongits_Button));
        // Three selected cards that do not meld give a different message. Neither try changes the
        // hand or MeldManager.
        assertEquals("Invalid Meld", status(playing));
        assertEquals(13, playing.ownCards.size());
        assertTrue(MeldManager.getAllGroups().isEmpty());
    }

    /** Lays the person's meld l-3 l-4 l-5 from a 13-card first hand. */
    private static CardGroupView layMeld(Playing playing) {
        // The person starts with 13, so laying these three leaves 10 in hand.
        meld(playing, "l-3", "l-4", "l-5");
        return MeldManager.seatZeroMelds.get(0);
    }

    @Test
    public void aCardLaidOffGrowsTheMeld() {
        Playing playing = myFirstTurn(0);
        CardGroupView meld = layMeld(playing);
        TableDriver.idle(1000);
        PlayingCard six = setHand(playing, "l-6").get(0);
        // Selecting the card and then clicking the meld lays it off. The meld is recorded in
        // hitCards.
        tap(six);
        click(meld);
        assertEquals("[l-3, l-4, l-5, l-6]", meld.getCards().toString());
        assertFalse(playing.ownCards.contains(six));
        assertTrue(playing.hitCards.contains(meld));
    }

    @Test
    public void aDiscardLandsOnThePileAndPassesTheTurn() {
        Playing playing = myFirstTurn(0);
        PlayingCard card = setHand(playing, "k-13").get(0);
        dragTo(card, playing.findViewById(R.id.cvBottomMiddle));
        // The dragged card becomes the pile's top, the hand drops from 13 to 12, and play passes
        // to seat 1.
        assertSame(card, playing.selectedCards.get(0));
        assertEquals(12, playing.ownCards.size());
        idleUntil(() -> playing.currentTurn == 1);
    }

    @Test
    public void aCardThatFitsAMeldCannotBeDiscardedWhenLayingOffIsRequired() {
        Playing playing = openTable();
        // Set before the deal, so the round that follows requires laying off.
        GamePreferences.editor.putBoolean("SapowIsOptional", false).commit();
        deal(playing, 0);
        waitForMyTurn(playing);
        layMeld(playing);
        TableDriver.idle(3000);
        PlayingCard six = setHand(playing, "l-6").get(0);
        dragTo(six, playing.findViewById(R.id.cvBottomMiddle));
        // The pile is empty here because seat 0 started and no one has discarded yet. A refused
        // drop must leave both the hand and the pile as they were.
        assertEquals(playing.getString(R.string.drop_on_discard), status(playing));
        assertTrue(playing.ownCards.contains(six));
        assertTrue(playing.selectedCards.isEmpty());
    }

    @Test
    public void sortingPutsTheHandInRankOrder() {
        Playing playing = myFirstTurn(0);
        setHand(playing, "k-13", "l-2", "c-9", "f-1", "k-2", "l-11", "c-4", "f-7", "k-5", "l-10", "c-12", "f-3", "k-8");
        // The button sets the table's sort type to RANK. The check only needs ranks that never
        // decrease along the hand.
        click(playing.findViewById(R.id.sort_button));
        assertEquals(SortType.RANK, playing.sortType);
        for (int index = 1; index < playing.ownCards.size(); index++) {
            assertTrue(playing.ownCards.get(index - 1).getRank() <= playing.ownCards.get(index).getRank());
        }
    }

    @Test
    public void layingOffTheLastCardWinsTheRound() {
        Playing playing = myFirstTurn(0);
        CardGroupView meld = layMeld(playing);
        TableDriver.idle(1000);
        // After the meld the hand is cut to a single card that fits the meld. Laying it off
        // empties the hand.
        setSeatHand(playing.ownCards, "l-6");
        PlayingCard six = playing.ownCards.get(0);
        dragTo(six, meld);
        assertTrue(playing.ownCards.isEmpty());
        // The round ends in phase 4, and the round state records seat 0 and ZERO_CARDS_OF_USER.
        idleUntil(() -> playing.gamePhase == 4);
        assertEquals(0, playing.roundState.getPlayers()[1].seat);
        assertEquals(WinnerEvent.ZERO_CARDS_OF_USER, playing.roundState.result);
        assertEquals("[l-3, l-4, l-5, l-6]", meld.getCards().toString());
    }
}
