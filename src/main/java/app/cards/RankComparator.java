/*
 * Orders PlayingCards by ascending rank; both type values give the same order, with equal ranks
 * comparing as 0.
 */
package app.cards;

import java.util.Comparator;

public final class RankComparator implements Comparator {
    public final int type;

    public RankComparator(int type) {
        this.type = type;
    }

    /**
     * Ranks are compared, not subtracted, so only -1, 0 or 1 is returned. Collections.sort is
     * stable, so cards of equal rank keep their input order.
     */
    public final int compareRank(PlayingCard first, PlayingCard second) {
        switch (this.type) {
            case 0:
                if (first.getRank() > second.getRank()) {
                    return 1;
                } else {
                    return first.getRank() < second.getRank() ? -1 : 0;
                }
            default:
                if (first.getRank() > second.getRank()) {
                    return 1;
                } else {
                    return first.getRank() < second.getRank() ? -1 : 0;
                }
        }
    }

    @Override
    public final int compare(Object card1, Object card2) {
        switch (this.type) {
            case 0:
                return this.compareRank((PlayingCard) card1, (PlayingCard) card2);
            default:
                return this.compareRank((PlayingCard) card1, (PlayingCard) card2);
        }
    }
}
