package app.cards;

import java.util.ArrayList;

/**
 * Keeps the list as given, not a copy, together with its point total.
 */
public final class CardGroupResult {
    public final ArrayList cards;
    public final int points;

    public CardGroupResult(ArrayList cards, int points) {
        this.cards = cards;
        this.points = points;
    }
}
