/*
 * A plain holder with no logic; the cards list starts empty, and callers fill it or replace it.
 */
package app.tasks;

import java.util.ArrayList;

import app.cards.PlayingCard;

/**
 * A meld found in a hand: type 1 is a set of one rank, type 2 a run of one suit.
 */
public final class CardGroup {
    public ArrayList<PlayingCard> cards = new ArrayList<>();
    public int type;
    public boolean isQuad;
}
