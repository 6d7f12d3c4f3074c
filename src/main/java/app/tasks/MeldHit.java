/*
 * An immutable triple read by ShowDownTask, which checks again that the card still fits the meld
 * before moving it.
 */
package app.tasks;

import app.cards.CardGroupView;
import app.cards.PlayingCard;

/**
 * A card a computer seat will lay off, the table meld it goes on and the side (0 front, 1 end).
 */
public final class MeldHit {
    public final CardGroupView meld;
    public final PlayingCard card;
    public final int side;

    public MeldHit(CardGroupView meld, PlayingCard card, int side) {
        this.meld = meld;
        this.card = card;
        this.side = side;
    }
}
