/*
 * Decides round winners and fight rights on tables set up by hand, without playing any turns. Each
 * case calls table to give every seat a one-card hand and, optionally, a run on the table. It then
 * asks Playing.showRoundResult or MeldManager for the outcome. The meld lists and
 * DensityUtil.rules are static, so they are reset before every case.
 */
package com.dorlario.tongitslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.cards.CardGroupView;
import app.cards.ChallengeMode;
import app.cards.DensityUtil;
import app.cards.MeldManager;
import app.cards.PlayingCard;
import fight.FightHandler;
import rules.RuleSet;

/** The round's winner and the fight rules on made-up tables. */
@RunWith(RobolectricTestRunner.class)
public class RoundRulesTest {
    private Playing playing;

    @Before
    public void setUpTable() {
        playing = Robolectric.buildActivity(Playing.class).create().get();
        playing.initPlayers();
        playing.meldManager = new MeldManager(playing);
        // Rule set 1 is put back for each test, because the tests below change its fields.
        DensityUtil.rules = new RuleSet(1);
    }

    private void table(int[] values, int... seatsWithMelds) {
        // The seat meld lists are static and outlive each table, so they must be emptied first.
        MeldManager.seatZeroMelds.clear();
        MeldManager.seatOneMelds.clear();
        MeldManager.seatTwoMelds.clear();
        List<ArrayList<PlayingCard>> hands = List.of(playing.ownCards, playing.leftCards, playing.rightCards);
        String[] suits = {"k-", "c-", "f-"};
        for (int seat = 0; seat < 3; seat++) {
            hands.get(seat).clear();
            // One card per seat, each in its own suit, so a seat's hand value is just its number;
            // e.g. {1, 6, 5} gives 1, 6 and 5.
            hands.get(seat).addAll(TableDriver.cards(playing, suits[seat] + values[seat]));
        }
        for (int seat : seatsWithMelds) {
            new CardGroupView(playing.meldManager, playing, TableDriver.cards(playing, "l-11", "l-12", "l-13"), seat, 2);
        }
    }

    /**
     * Ends the round as a stock-out with the given last discarder and returns the winner's seat.
     * The WinnerEvent constant carries that seat, so each call sets it again.
     */
    private int stockOutWinner(int currentTurn, int lastDiscarder) {
        playing.currentTurn = currentTurn;
        playing.winnerEvent = WinnerEvent.ZERO_CARD_ON_STACK;
        playing.winnerEvent.setWinnerSeat(lastDiscarder);
        playing.showRoundResult(playing.winnerEvent);
        return playing.roundState.getPlayers()[1].seat;
    }

    private int fightWinner(int starter, int... actions) {
        // userActions holds one action per seat, copied from the arguments in seat order.
        playing.fightHandler = new FightHandler(starter, 6);
        System.arraycopy(actions, 0, playing.fightHandler.userActions, 0, 3);
        playing.winnerEvent = WinnerEvent.DRAW_AND_FIGHT;
        playing.showRoundResult(playing.winnerEvent);
        return playing.roundState.getPlayers()[1].seat;
    }

    @Test
    public void theStockRunningOutIsWonByTheLowestSeatWithMelds() {
        // Seat 0 holds the lowest card but has no meld, so the lowest melded seat wins: seat 2,
        // with 5.
        table(new int[]{1, 6, 5}, 1, 2);
        assertEquals(2, stockOutWinner(0, 1));
        // Ties between melded seats are settled by the current turn and last discarder passed in,
        // as the two calls on this table show.
        table(new int[]{1, 6, 6}, 1, 2);
        assertEquals(2, stockOutWinner(2, 2));
        assertEquals(1, stockOutWinner(0, 2));
        table(new int[]{4, 4, 9}, 0, 1, 2);
        assertEquals(1, stockOutWinner(1, 1));
        assertEquals(0, stockOutWinner(2, 2));
        table(new int[]{5, 5, 5}, 0, 1, 2);
        assertEquals(2, stockOutWinner(1, 2));
        table(new int[]{1, 1, 9}, 2);
        assertEquals(2, stockOutWinner(0, 0));
        // When no seat has a meld, the lowest hand still decides it.
        table(new int[]{7, 3, 3});
        assertEquals(1, stockOutWinner(0, 0));
        table(new int[]{3, 5, 3});
        assertEquals(0, stockOutWinner(1, 1));
    }

    @Test
    public void aFightIsWonByTheLowestFighterWithTiesAgainstTheStarter() {
        table(new int[]{5, 5, 2});
        // Seat 2 holds the lowest card, but its action 1003 keeps it out of the fight. Of the two
        // 5s, the challenger, seat 1, beats the starter.
        assertEquals(1, fightWinner(0, 1001, 1002, 1003));
        table(new int[]{5, 5, 5});
        assertEquals(0, fightWinner(2, 1002, 1002, 1001));
        table(new int[]{4, 4, 9});
        assertEquals(1, fightWinner(0, 1001, 1002, 1002));
        table(new int[]{9, 4, 4});
        assertEquals(1, fightWinner(0, 1001, 1002, 1002));
        table(new int[]{9, 1, 1});
        // Seat 1 is the only fighter, since 1004 and 1003 do not count, so its 1 wins even though
        // seat 2 also holds 1.
        assertEquals(1, fightWinner(1, 1004, 1001, 1003));
    }

    @Test
    public void aSeatMayFightWithAMeldOnTheTableThatNoOtherSeatLaidOffOn() {
        table(new int[]{9, 9, 9});
        assertFalse(playing.meldManager.canMeld(0));
        table(new int[]{9, 9, 9}, 0);
        assertTrue(playing.meldManager.canMeld(0));
        CardGroupView meld = MeldManager.seatZeroMelds.get(0);
        meld.absorbCards(TableDriver.cards(playing, "l-10"));
        // A lay-off by the meld's owner keeps the right to fight; a lay-off by seat 2 takes it
        // away.
        meld.lastHitterSeat = 0;
        assertTrue(playing.meldManager.canMeld(0));
        meld.lastHitterSeat = 2;
        assertFalse(playing.meldManager.canMeld(0));
        meld.tintCards(0);
        meld.countForLastTurn = 1;
        assertFalse(playing.meldManager.canMeld(0));
        meld.countForLastTurn = 0;
        // With only one meld down, a minimum of two melds also bars the fight.
        DensityUtil.rules.minDroppedMelds = 2;
        assertFalse(playing.meldManager.canMeld(0));

        DensityUtil.rules.minDroppedMelds = 1;
        table(new int[]{9, 5, 9}, 1);
        assertTrue(playing.meldManager.canMeld(1));
        playing.leftCards.addAll(TableDriver.cards(playing, "k-12"));
        assertFalse(playing.meldManager.canMeld(1));
    }

    @Test
    public void aComputerSeatChallengesWhenTheRulesLetItAndItsHandIsNoWorse() {
        table(new int[]{6, 5, 9});
        // fightResult answers 2 for a challenge, 3 when the hand is worse (seat 2's 9 against 6),
        // and 4 when the seat lacks a meld the rules require.
        assertEquals(4, playing.meldManager.fightResult(0, 1));
        table(new int[]{6, 5, 9}, 1, 2);
        assertEquals(2, playing.meldManager.fightResult(0, 1));
        assertEquals(3, playing.meldManager.fightResult(0, 2));
        table(new int[]{6, 6, 9}, 1);
        assertEquals(2, playing.meldManager.fightResult(0, 1));

        DensityUtil.rules.challengeMode = ChallengeMode.AnyoneChallenge;
        table(new int[]{6, 5, 9});
        assertEquals(2, playing.meldManager.fightResult(0, 1));
        DensityUtil.rules.challengeMode = ChallengeMode.HaveSecretMelds;
        assertEquals(4, playing.meldManager.fightResult(0, 1));
        playing.leftCards.addAll(TableDriver.cards(playing, "k-2", "f-2", "l-2"));
        assertEquals(2, playing.meldManager.fightResult(0, 1));
    }
}
