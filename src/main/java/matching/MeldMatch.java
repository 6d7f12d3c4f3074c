/*
 * Immutable record that pairs a table meld able to take a card with the MeldManager that owns it
 * and the side value where the card would join.
 */
package matching;

import app.cards.CardGroupView;
import app.cards.MeldManager;

/**
 * A table meld that takes a card, and on which side.
 */
public final class MeldMatch {
    public final MeldManager manager;
    public final CardGroupView meld;
    public final int side;

    public MeldMatch(MeldManager manager, CardGroupView meld, int side) {
        this.manager = manager;
        this.meld = meld;
        this.side = side;
    }
}
