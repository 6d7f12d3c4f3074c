package app.cards;

import java.util.ArrayList;

/**
 * Keeps the list as given, not a copy, together with its group type (1 a set, 2 a run).
 */
public final class CardGroupResult {
    public final ArrayList cards;
    public final int type;

    public CardGroupResult(ArrayList cards, int type) {
        this.cards = cards;
        this.type = type;
    }
}
