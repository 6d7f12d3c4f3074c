/*
 * Robolectric tests of the computer seats and of MeldSolver. The turn tests drive a real table
 * through TableDriver and check that no card is lost or duplicated across hands, stock,
 * selectedCards and table melds. The solver tests build hands from card codes and compare
 * deadwood, the point sum of cards left outside the chosen groups.
 */
package com.dorlario.tongitslite;

import static com.dorlario.tongitslite.TableDriver.cards;
import static com.dorlario.tongitslite.TableDriver.deal;
import static com.dorlario.tongitslite.TableDriver.dragTo;
import static com.dorlario.tongitslite.TableDriver.idleUntil;
import static com.dorlario.tongitslite.TableDriver.openTable;
import static com.dorlario.tongitslite.TableDriver.setSeatHand;
import static com.dorlario.tongitslite.TableDriver.waitForMyTurn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.MeldSolver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.cards.CardGroupView;
import app.cards.MeldManager;
import app.cards.PlayingCard;
import app.tasks.CardGroup;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class ComputerTurnTest {

    /**
     * Counts every card the table holds in hands, deck, selectedCards and all melds. A full deck
     * gives 52, so a lost or doubled card shows up as a different total.
     */
    private static int cardsOnTable(Playing playing) {
        int count = playing.ownCards.size() + playing.leftCards.size() + playing.rightCards.size()
                + playing.deckCards.size() + playing.selectedCards.size();
        for (CardGroupView meld : MeldManager.getAllGroups()) {
            count += meld.getCards().size();
        }
        return count;
    }

    @Test
    public void bothComputerSeatsPlayTheirTurnAndTheTurnComesBack() {
        for (int level = 0; level < 3; level++) {
            Playing playing = openTable();
            // Difficulty is stored before the deal, so each pass of the loop plays at that level.
            GamePreferences.editor.putInt("Difficulty", level).commit();
            deal(playing, 0);
            waitForMyTurn(playing);
            // Dropping the first own card on the bottom middle spot discards it, which passes the
            // turn to the computer seats.
            dragTo(playing.ownCards.get(0), playing.findViewById(R.id.cvBottomMiddle));
            // Waiting for seat 2 first makes sure both computer seats have played before the turn
            // returns to seat 0.
            idleUntil(() -> playing.currentTurn == 2);
            waitForMyTurn(playing);
            assertEquals(52, cardsOnTable(playing));
            // each computer seat took one card, from the stock or the pile, and discarded one
            assertEquals(2, (15 - playing.deckCards.size()) + (3 - playing.selectedCards.size()));
            assertTrue(playing.leftCards.size() <= 12 && playing.rightCards.size() <= 12);
        }
    }

    @Test
    public void aComputerSeatThatEmptiesItsHandWins() {
        Playing playing = openTable();
        deal(playing, 1);
        // Three of these four cards form a run, so the seat can meld it and discard the last card,
        // emptying its hand.
        setSeatHand(playing.leftCards, "l-3", "l-4", "l-5", "k-9");
        idleUntil(() -> playing.gamePhase == 4);
        // The winner sits in slot 1 of the round's players, and its seat field must be 1.
        assertEquals(1, playing.roundState.getPlayers()[1].seat);
        assertEquals(WinnerEvent.ZERO_CARDS_OF_USER, playing.roundState.result);
        assertEquals("[l-3, l-4, l-5]", MeldManager.seatOneMelds.get(0).getCards().toString());
    }

    @Test
    public void theHardLevelGroupsAHandWithTheSolver() {
        Playing playing = Robolectric.buildActivity(Playing.class).create().get();
        ArrayList<PlayingCard> hand = cards(playing, "l-5", "l-6", "l-7", "f-7", "c-7", "l-8");
        GamePreferences.editor.putInt("Difficulty", 0).commit();
        // At easy the set of sevens is taken, leaving 5 + 6 + 8 = 19. At hard the run 5-6-7-8 is
        // taken, leaving f-7 and c-7, 7 + 7 = 14.
        assertEquals(19, PlayingCard.evaluateGroups(1, new ArrayList<>(hand))[0]);
        GamePreferences.editor.putInt("Difficulty", 2).commit();
        assertEquals(14, PlayingCard.evaluateGroups(1, new ArrayList<>(hand))[0]);
    }

    /**
     * Removes every grouped card from a copy of the hand and sums getPoint over the rest. The hand
     * passed in is not changed.
     */
    private static int deadwood(ArrayList<PlayingCard> hand, ArrayList<CardGroup> groups) {
        ArrayList<PlayingCard> left = new ArrayList<>(hand);
        for (CardGroup group : groups) {
            left.removeAll(group.cards);
        }
        int points = 0;
        for (PlayingCard card : left) {
            points += card.getPoint();
        }
        return points;
    }

    @Test
    public void theSolverFindsTheBestGrouping() {
        Playing playing = Robolectric.buildActivity(Playing.class).create().get();
        MeldSolver solver = new MeldSolver(28);
        // a run through the set's rank beats the set
        ArrayList<PlayingCard> hand = cards(playing, "l-5", "l-6", "l-7", "f-7", "c-7", "l-8");
        assertEquals(14, deadwood(hand, solver.arrangeHand(hand)));
        // the set of sevens and the run 3-4-5 together leave only the king
        hand = cards(playing, "l-7", "f-7", "c-7", "k-3", "k-4", "k-5", "c-13");
        ArrayList<CardGroup> groups = solver.arrangeHand(hand);
        assertEquals(2, groups.size());
        // Only c-13 is left, so a king counts 10 points.
        assertEquals(10, deadwood(hand, groups));
        // four of a kind and a run sharing no card: nothing is left
        hand = cards(playing, "l-9", "f-9", "c-9", "k-9", "l-1", "l-2", "l-3");
        // The four nines and the run 1-2-3 together cover all seven cards.
        assertEquals(0, deadwood(hand, solver.arrangeHand(hand)));
        // a seven that both the set and the run want goes to the set, which leaves 5 + 6 + K
        hand = cards(playing, "f-7", "c-7", "k-7", "k-5", "k-6", "k-13");
        // The set f-7, c-7, k-7 leaves k-5, k-6 and k-13: 5 + 6 + 10 = 21.
        assertEquals(21, deadwood(hand, solver.arrangeHand(hand)));
    }

    /**
     * Builds a CardGroup directly. In the cases below, type 2 marks a run and type 1 a set.
     */
    private static CardGroup group(int type, ArrayList<PlayingCard> cards) {
        CardGroup group = new CardGroup();
        group.type = type;
        group.cards = cards;
        return group;
    }

    @Test
    public void improvingMeldsKeepsEveryCardOnceAndNeverRaisesDeadwood() {
        Playing playing = Robolectric.buildActivity(Playing.class).create().get();
        // a run that gives its second card to a set loses its first card to deadwood
        ArrayList<CardGroup> groups = new ArrayList<>(List.of(group(2, cards(playing, "l-1", "l-2", "l-3", "l-4", "l-5"))));
        ArrayList<PlayingCard> deadwood = cards(playing, "f-2", "c-2");
        // improveMelds changes both lists in place. l-2 joins f-2 and c-2, so l-1 can no longer
        // stay in a run and moves to deadwood.
        MeldSolver.improveMelds(groups, deadwood);
        assertEquals("[l-3, l-4, l-5]", groups.get(0).cards.toString());
        assertEquals("[l-1]", deadwood.toString());
        // after that swap leaves 19, breaking the tens for a run would leave 22
        groups = new ArrayList<>(List.of(group(2, cards(playing, "l-2", "l-3", "l-4", "l-5", "l-6")),
                group(1, cards(playing, "k-10", "f-10", "c-10"))));
        deadwood = cards(playing, "f-3", "c-3", "k-8", "k-9");
        MeldSolver.improveMelds(groups, deadwood);
        // l-3 joins the threes and l-2 drops out, leaving 2 + 8 + 9 = 19. Taking k-10 for 8-9-10
        // would instead leave f-10 and c-10: 2 + 10 + 10 = 22.
        assertEquals(19, MeldSolver.sumDeadwood(deadwood));
        assertEquals(3, groups.size());
        // a set broken up for a run takes none of its own cards back out of deadwood
        groups = new ArrayList<>(List.of(group(1, cards(playing, "l-7", "f-7", "c-7"))));
        deadwood = cards(playing, "l-8", "l-9", "k-7");
        MeldSolver.improveMelds(groups, deadwood);
        assertEquals(1, groups.size());
        // The run 7-8-9 replaces the set, leaving f-7, c-7 and k-7: 7 + 7 + 7 = 21, below the
        // starting 8 + 9 + 7 = 24.
        assertEquals(21, MeldSolver.sumDeadwood(deadwood));
    }
}
