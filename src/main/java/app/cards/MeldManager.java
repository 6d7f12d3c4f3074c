/*
 * Keeps the table melds in three static lists, one per seat, that every caller shares and that a
 * new manager empties. It answers the fight questions: whether a seat may call a fight, whether it
 * may challenge one, and how a computer seat answers. Hand values come from
 * PlayingCard.evaluateGroups on a copy of the seat's hand, read from the Playing screen: 0 is the
 * person, 1 is left and 2 is right.
 */
package app.cards;

import com.dorlario.tongitslite.Playing;

import java.util.ArrayList;

/**
 * The melds on the table, one list per seat, and the fight rules that rest on them.
 */
public final class MeldManager {
    public static final ArrayList<CardGroupView> seatZeroMelds = new ArrayList<>();
    public static final ArrayList<CardGroupView> seatOneMelds = new ArrayList<>();
    public static final ArrayList<CardGroupView> seatTwoMelds = new ArrayList<>();
    /**
     * A computer seat calls a fight only with a hand worth at most this much.
     */
    public static final int FIGHT_HAND_VALUE = 10;
    public Playing playing;

    /**
     * A new manager is a new table: the seats' meld lists start empty.
     */
    public MeldManager(Playing playing) {
        this.playing = playing;
        seatZeroMelds.clear();
        seatOneMelds.clear();
        seatTwoMelds.clear();
    }

    /**
     * Every meld on the table: seat 0's, then seat 1's, then seat 2's.
     */
    public static ArrayList<CardGroupView> getAllGroups() {
        // A fresh list is built on every call, and its order fixes the indices that indexOfCard
        // returns.
        ArrayList<CardGroupView> groups = new ArrayList<>(seatZeroMelds);
        groups.addAll(seatOneMelds);
        groups.addAll(seatTwoMelds);
        return groups;
    }

    private static ArrayList<CardGroupView> seatMelds(int seat) {
        // Any seat other than 0 or 1 falls to seat 2.
        return seat == 0 ? seatZeroMelds : seat == 1 ? seatOneMelds : seatTwoMelds;
    }

    public static boolean hasMeldsOnTable(int seat) {
        return !seatMelds(seat).isEmpty();
    }

    /**
     * The first table meld the card can be laid off on, or -1.
     */
    public int indexOfCard(PlayingCard card) {
        ArrayList<CardGroupView> groups = getAllGroups();
        for (int index = 0; index < groups.size(); index++) {
            // A side other than -1 means the card fits that end of the meld.
            if (groups.get(index).matchSide(card) != -1) {
                return index;
            }
        }
        return -1;
    }

    private ArrayList<PlayingCard> handOf(int seat) {
        return seat == 0 ? playing.ownCards : seat == 1 ? playing.leftCards : playing.rightCards;
    }

    private int handValue(int seat) {
        // A copy is passed, so the evaluation does not work on the hand list itself; element 0 of
        // the result is used as the value.
        return PlayingCard.evaluateGroups(seat, new ArrayList<>(handOf(seat)))[0];
    }

    /**
     * A seat may call a fight at the start of its turn with enough melds on the table, none of which
     * another seat has laid off on since the seat's last turn. A computer seat also needs a low hand.
     */
    public boolean canMeld(int seat) {
        ArrayList<CardGroupView> melds = seatMelds(seat);
        // At least one meld is needed even when the rules ask for zero; with minDroppedMelds at 2,
        // a seat with one meld may not fight.
        if (melds.size() < Math.max(1, DensityUtil.rules.minDroppedMelds)) {
            return false;
        }
        for (CardGroupView meld : melds) {
            // A meld marked for the last turn, or a non-white meld last hit by another seat,
            // blocks the fight. A lastHitterSeat of -1 means no seat has hit it.
            if (meld.countForLastTurn > 0 || (!meld.cardsAreWhite && meld.lastHitterSeat != -1 && meld.lastHitterSeat != seat)) {
                return false;
            }
        }
        // Seat 0 skips the hand check; a computer hand worth 10 may fight, and one worth 11 may
        // not.
        return seat == 0 || handValue(seat) <= FIGHT_HAND_VALUE;
    }

    /**
     * A computer seat's answer to a fight: 4 burned when the rules do not let it challenge, else 2
     * challenge when its hand is worth no more than the starter's, or 3 fold.
     */
    public int fightResult(int starter, int seat) {
        if (!mayChallenge(seat)) {
            return 4;
        }
        // Ties challenge: hand values of 8 against 8 give 2, while 9 against 8 gives 3.
        return handValue(seat) <= handValue(starter) ? 2 : 3;
    }

    /**
     * Whether the rules' challenge mode lets the seat challenge a fight: with a meld on the table,
     * with a meld in its hand, or always.
     */
    public boolean mayChallenge(int seat) {
        ChallengeMode mode = DensityUtil.rules.challengeMode;
        return (mode == ChallengeMode.DefaultChallengeMode && hasMeldsOnTable(seat))
                || (mode == ChallengeMode.HaveSecretMelds && PlayingCard.countSecretMelds(seat, new ArrayList<>(handOf(seat))) > 0)
                || mode == ChallengeMode.AnyoneChallenge;
    }
}
