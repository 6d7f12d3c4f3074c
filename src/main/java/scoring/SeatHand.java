/*
 * Record of one seat's hand at the end of a round. fill sets it in one call, and the tests read
 * seat and the cards from it after the round.
 */
package scoring;

import java.util.ArrayList;

import app.cards.PlayingCard;

/**
 * One seat's hand at the end of a round.
 */
public final class SeatHand {
    public int action;
    public ArrayList<PlayingCard> handCards = new ArrayList<>();
    public int handValue;
    /**
     * How many leading cards of handCards are in melds.
     */
    public int cardGroups;
    public int seat;
    /**
     * The seat went out by emptying its hand.
     */
    public boolean handHidden;
    public String name = "";
    public boolean isLast;

    /**
     * Copies cards into a new list, so later changes to the live hand do not reach this record.
     * The PlayingCard objects themselves are shared. isLast is left as it was.
     */
    public void fill(int action, ArrayList<PlayingCard> cards, int handValue, int cardGroups, int seat, boolean handHidden, String name) {
        this.action = action;
        this.handCards = new ArrayList<>(cards);
        this.handValue = handValue;
        this.cardGroups = cardGroups;
        this.seat = seat;
        this.handHidden = handHidden;
        this.name = name;
    }
}
