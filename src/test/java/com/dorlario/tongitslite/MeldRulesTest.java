/*
 * Checks the card-grouping rules on cards built from codes, where the letter before the dash is
 * the suit and the number is the rank, with 1 as the ace. The static PlayingCard checks decide
 * what counts as a set or a run. CardGroupView decides which cards may be added to a meld already
 * on the table. Only create() runs on Playing, which is enough for the card views to be built.
 */
package com.dorlario.tongitslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.cards.CardGroupView;
import app.cards.MeldManager;
import app.cards.PlayingCard;

@RunWith(RobolectricTestRunner.class)
public class MeldRulesTest {
    private Playing playing;

    @Before
    public void openTable() {
        playing = Robolectric.buildActivity(Playing.class).create().get();
    }

    private ArrayList<PlayingCard> cards(String... codes) {
        return TableDriver.cards(playing, codes);
    }

    @Test
    public void setsAreOneRankAndRunsAreOneSuitInARowWithTheAceLow() {
        assertTrue(PlayingCard.isSameRankSet(cards("l-7", "f-7", "k-7")));
        assertTrue(PlayingCard.isSameRankSet(cards("l-7", "f-7", "k-7", "c-7")));
        assertFalse(PlayingCard.isSameRankSet(cards("l-7", "f-7")));
        assertFalse(PlayingCard.isSameRankSet(cards("l-7", "f-7", "k-8")));

        assertTrue(PlayingCard.isSequence(cards("c-5", "c-3", "c-4")));
        assertTrue(PlayingCard.isSequence(cards("k-1", "k-2", "k-3")));
        assertTrue(PlayingCard.isSequence(cards("k-11", "k-12", "k-13")));
        // Queen, king, ace does not wrap: the ace sits only below the 2.
        assertFalse(PlayingCard.isSequence(cards("k-12", "k-13", "k-1")));
        assertFalse(PlayingCard.isSequence(cards("c-3", "c-4", "l-5")));
        assertFalse(PlayingCard.isSequence(cards("c-3", "c-4", "c-6")));
        assertFalse(PlayingCard.isSequence(cards("c-3", "c-4")));
    }

    @Test
    public void cardsAreLaidOffOnASetOfTheirRankAndAtEitherEndOfARun() {
        playing.meldManager = new MeldManager(playing);
        // The fourth argument, 0, is the seat; the last is 2 for the runs here and 1 for the set
        // of 9s.
        CardGroupView run = new CardGroupView(playing.meldManager, playing, cards("l-3", "l-4", "l-5"), 0, 2);
        // matchSide tells which end a card fits: 0 below the run, 1 above it and -1 nowhere. A set
        // answers 1 for a card of its rank.
        assertEquals(0, run.matchSide(cards("l-2").get(0)));
        assertEquals(1, run.matchSide(cards("l-6").get(0)));
        assertEquals(-1, run.matchSide(cards("f-6").get(0)));
        assertTrue(run.canAccept(cards("l-2")));
        // Cards are judged together: l-6 with l-7 extends 3 to 5 upward, but l-7 alone leaves a
        // gap and l-4 is already inside.
        assertTrue(run.canAccept(cards("l-6", "l-7")));
        assertFalse(run.canAccept(cards("l-7")));
        assertFalse(run.canAccept(cards("l-4")));

        CardGroupView high = new CardGroupView(playing.meldManager, playing, cards("f-11", "f-12", "f-13"), 0, 2);
        assertFalse(high.canAccept(cards("f-1")));
        assertEquals(-1, high.matchSide(cards("f-1").get(0)));

        CardGroupView set = new CardGroupView(playing.meldManager, playing, cards("l-9", "f-9", "c-9"), 0, 1);
        assertEquals(1, set.matchSide(cards("k-9").get(0)));
        assertTrue(set.canAccept(cards("k-9")));
        assertFalse(set.canAccept(cards("k-10")));

        run.absorbCards(cards("l-2"));
        run.absorbCards(cards("l-6"));
        assertEquals("[l-2, l-3, l-4, l-5, l-6]", run.getCards().toString());
    }
}
