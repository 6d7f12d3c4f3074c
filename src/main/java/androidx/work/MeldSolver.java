/*
 * Splits a hand of playing cards into type 1 groups of one rank and type 2 same-suit runs, and
 * picks groupings by the deadwood points left over, where each card counts its rank capped at 10.
 * arrangeHand builds a sets-first and a runs-first grouping, keeps the one with fewer points, then
 * passes its group list and deadwood list to formMeld or improveMelds, which move cards between
 * groups and deadwood in place. findRun and findSameRankGroup sort the list they are given in
 * place. The same class also serves as a Provider whose get() result depends on kind, a JSON
 * settings parser, a WorkSpec migration and a component-list rewriter.
 */
package androidx.work;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import appcore.FirebaseContainer;
import cache.CachedValues;
import app.cards.CardGroupResult;
import app.cards.RankComparator;
import app.cards.PlayingCard;
import component.ComponentInfo;
import component.ComponentSource;
import database.SupportDatabase;
import factory.ValueFactory;
import app.tasks.CardGroup;
import migration.DatabaseMigration;
import session.SessionConfig;
import sessions.SessionGenerator;
import settings.AppSettings;
import settings.FeatureFlags;
import settings.SettingsParser;
import sqlite.SqliteStatement;
import wrapper.ComponentFactoryWrapper;

public final class MeldSolver implements Provider, DatabaseMigration, SettingsParser, ComponentSource {
    /**
     * Chooses what get() returns; the no-argument constructor sets 10 and the JSON constructor 4,
     * both of which fall to the default case.
     */
    public int kind;

    public MeldSolver() {
        this.kind = 10;
    }

    // Group type 1 holds cards of one rank, type 2 a run of one suit.
    public static void improveMelds(ArrayList groups, ArrayList deadwood) {
        // Sets and runs made here wait in newGroups and are appended to groups only after the
        // scan, so they are never broken up or laid off onto in this call. groups and deadwood are
        // changed in place, and findRun sorts both deadwood and group card lists.
        ArrayList newGroups = new ArrayList();
        // Current deadwood points, kept in step with deadwood when a swap is taken or a card is
        // laid off below.
        int points = 0;
        for (int i = 0; i < deadwood.size(); i++) {
            // Each card scores its rank capped at 10, so a rank of 12 adds 10 and a rank of 3 adds
            // 3.
            points += Math.min(((PlayingCard) deadwood.get(i)).getRank(), 10);
        }
        // The scan starts over from the first group whenever a group was dropped.
        boolean restart = true;
        while (restart) {
            restart = false;
            for (int i = 0; i < groups.size(); i++) {
                CardGroup group = (CardGroup) groups.get(i);
                ArrayList cards = group.cards;
                int index = 0;
                // The first card whose swap lowers the points ends this walk through break, so at
                // most one card leaves the group per visit.
                while (index < cards.size()) {
                    PlayingCard card = (PlayingCard) cards.get(index);
                    int type = group.type;
                    if (type == 2) {
                        // A run card can join deadwood cards of its rank only if at least two such
                        // cards are already in deadwood.
                        ArrayList set = findSameRankCards(card, deadwood);
                        if (set != null) {
                            int tailStart;
                            // tailStart and the index < size - 3 test pick which run cards must
                            // leave with the taken card. Size 5: indices 0 and 1 cut off the cards
                            // before them (none or one), indices 3 and 4 cut off the cards after
                            // them, and index 2 sends the rest of the run to deadwood. Size 4:
                            // index 0 is head, 3 is tail, 1 and 2 are middle.
                            if (cards.size() <= 4) {
                                tailStart = 3;
                            } else {
                                tailStart = cards.size() - 2;
                            }
                            ArrayList leftover = new ArrayList();
                            if (index < cards.size() - 3) {
                                for (int j = 0; j < index; j++) {
                                    leftover.add(cards.get(j));
                                }
                            } else if (index >= tailStart) {
                                // The range starts at the taken card itself; removeAll(set) below
                                // takes it back out because set holds it.
                                for (int j = index; j < cards.size(); j++) {
                                    leftover.add(cards.get(j));
                                }
                            } else {
                                leftover.addAll(cards);
                                leftover.remove(index);
                            }
                            // Deadwood cards used in the set leave the leftover, so leftoverPoints
                            // is the deadwood total if this swap is taken.
                            leftover.addAll(deadwood);
                            leftover.removeAll(set);
                            int leftoverPoints = 0;
                            for (int j = 0; j < leftover.size(); j++) {
                                leftoverPoints += Math.min(((PlayingCard) leftover.get(j)).getRank(), 10);
                            }
                            // Only a strict drop in points takes the swap; ties keep the current
                            // melds.
                            if (points > leftoverPoints) {
                                points = leftoverPoints;
                                deadwood.clear();
                                deadwood.addAll(leftover);
                                boolean removeGroup = true;
                                // The group survives only if three consecutive positions other
                                // than index remain. Size 5, index 1: positions 2, 3 and 4 give a
                                // streak of 3, so the run is kept.
                                if (cards.size() >= 3) {
                                    int streak = 0;
                                    for (int j = 0; j < cards.size(); j++) {
                                        if (j == index) {
                                            streak = 0;
                                        } else {
                                            streak++;
                                        }
                                        if (streak >= 3) {
                                            removeGroup = false;
                                            break;
                                        }
                                    }
                                }
                                if (removeGroup) {
                                    groups.remove(i);
                                }
                                cards.remove(index);
                                // The cut-off cards went to deadwood above, so they leave the run.
                                cards.removeAll(leftover);
                                newGroups.add(new CardGroupResult(set, 1));
                                // A dropped group shifts the later groups down by one, so the scan
                                // starts again from the first group; a kept group lets the for
                                // loop go on to the next group in the same pass.
                                restart = removeGroup;
                                break;
                            }
                        }
                    } else {
                        if (type != 1) {
                            continue;
                        }
                        // The set card sits in deadwood only while findRun looks for a run;
                        // findRun also leaves deadwood sorted.
                        deadwood.add(card);
                        ArrayList run = findRun(deadwood);
                        deadwood.remove(card);
                        // The run returned is the first one findRun meets and need not contain
                        // card.
                        if (run != null) {
                            ArrayList leftover = new ArrayList();
                            // A 4-card set can lose one card and stay a set, so its cards are not
                            // counted; any other size sends all its cards to the leftover.
                            // Example: a 3-card set whose card joins a run leaves its other two
                            // cards in deadwood.
                            if (cards.size() != 4) {
                                leftover.addAll(cards);
                            }
                            leftover.addAll(deadwood);
                            leftover.removeAll(run);
                            int leftoverPoints = 0;
                            for (int j = 0; j < leftover.size(); j++) {
                                leftoverPoints += Math.min(((PlayingCard) leftover.get(j)).getRank(), 10);
                            }
                            if (points > leftoverPoints) {
                                points = leftoverPoints;
                                deadwood.clear();
                                deadwood.addAll(leftover);
                                cards.remove(index);
                                // The group is dropped unless the cards left all share one rank.
                                boolean removeGroup = true;
                                if (cards.size() >= 3) {
                                    removeGroup = false;
                                    for (int j = 0; j < cards.size() - 1; j++) {
                                        if (((PlayingCard) cards.get(j)).getRank() != ((PlayingCard) cards.get(j + 1)).getRank()) {
                                            removeGroup = true;
                                            break;
                                        }
                                    }
                                }
                                if (removeGroup) {
                                    groups.remove(i);
                                }
                                // The run's cards were removed from the leftover, so they are no
                                // longer in deadwood when the run becomes a type 2 group.
                                newGroups.add(new CardGroupResult(run, 2));
                                restart = removeGroup;
                                break;
                            }
                        }
                    }
                    index++;
                }
                // Lay-off step: try to add one deadwood card to this group, whether or not a card
                // was taken above, unless the group was dropped.
                int type = group.type;
                PlayingCard layOff = null;
                if (type == 2) {
                    // A candidate fits only if findRun returns the whole group plus that card, so
                    // it must extend the run without leaving a card out. findRun sorts cards, so
                    // the run stays sorted after the candidate is removed.
                    for (int j = 0; j < deadwood.size(); j++) {
                        PlayingCard candidate = (PlayingCard) deadwood.get(j);
                        cards.add(candidate);
                        ArrayList run = findRun(cards);
                        cards.remove(candidate);
                        if (run != null && cards.size() + 1 == run.size()) {
                            layOff = candidate;
                            break;
                        }
                    }
                } else if (type == 1) {
                    // The returned list has cards.size() + 1 entries only when every card in the
                    // group shares the candidate's rank and the group holds at least two cards.
                    for (int j = 0; j < deadwood.size(); j++) {
                        PlayingCard candidate = (PlayingCard) deadwood.get(j);
                        ArrayList set = findSameRankCards(candidate, cards);
                        if (set != null && cards.size() + 1 == set.size()) {
                            layOff = candidate;
                            break;
                        }
                    }
                }
                // At most one card is laid off per visit, and none when the group was just
                // dropped.
                if (layOff != null && !restart) {
                    group.cards.add(layOff);
                    // points drops by the laid-off card's capped value so it stays equal to the
                    // deadwood total.
                    points -= Math.min(layOff.getRank(), 10);
                    deadwood.remove(layOff);
                }
                if (restart) {
                    break;
                }
            }
        }
        for (int i = 0; i < newGroups.size(); i++) {
            // Each CardGroupResult becomes a fresh CardGroup that takes over its card list and
            // type.
            CardGroup group = new CardGroup();
            group.cards = ((CardGroupResult) newGroups.get(i)).cards;
            group.type = ((CardGroupResult) newGroups.get(i)).type;
            groups.add(group);
        }
    }

    public static int collectAdjacentCards(int i, int low, int high, ArrayList run, ArrayList collected) {
        // low and high are the end-position bounds from formMeld. At or below low, card i and
        // every card before it are collected; at or above high, card i and every card after it;
        // between them nothing is collected and 0 is returned. The return counts only the cut-off
        // cards, not card i. Example: run of 5, low 1, high 3: i = 1 collects run[1] and run[0]
        // and returns run[0]'s value; i = 4 collects run[4] and returns 0.
        if (i <= low) {
            collected.add(run.get(i));
            int points = 0;
            for (int j = 0; j < i; j++) {
                collected.add(run.get(j));
                points += Math.min(((PlayingCard) run.get(j)).getRank(), 10);
            }
            return points;
        }
        if (i < high) {
            return 0;
        }
        collected.add(run.get(i));
        int points = 0;
        while (true) {
            i++;
            if (i >= run.size()) {
                return points;
            }
            collected.add(run.get(i));
            points += Math.min(((PlayingCard) run.get(i)).getRank(), 10);
        }
    }

    public static int sumDeadwood(ArrayList cards) {
        int total = 0;
        // A null list or null element raises NullPointerException, which is printed; the total
        // summed before it is returned, 0 for a null list.
        try {
            for (int i = 0; i < cards.size(); i++) {
                total += Math.min(((PlayingCard) cards.get(i)).getRank(), 10);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return total;
    }

    public static void formMeld(ArrayList arrayList, ArrayList arrayList2) {
        // Needs at least two groups and looks only at the first two, choosing a branch by their
        // sizes and types; any new group is appended to arrayList. The special branches read the
        // deadwood list without removing cards from it; only the improveMelds fallback changes it.
        CardGroup cardGroup = (CardGroup) arrayList.get(0);
        CardGroup cardGroup2 = (CardGroup) arrayList.get(1);
        // Two 4-card sets: look for a deadwood card d, a set card s of d's suit within two ranks
        // of d, and a card t of the other set in s's suit one or two ranks below s. Example: sets
        // of 7s and 6s with an 8 in deadwood give s as the 7 and t as the 6 of that suit. findRun
        // must confirm the three form a run; then s and t leave their sets, each keeping three
        // cards.
        if (cardGroup.cards.size() == 4 && cardGroup2.cards.size() == 4 && cardGroup.type == 1 && cardGroup2.type == 1) {
            ArrayList arrayList3 = cardGroup.cards;
            ArrayList arrayList4 = cardGroup2.cards;
            for (int i = 0; i < arrayList2.size(); i++) {
                PlayingCard playingCard = (PlayingCard) arrayList2.get(i);
                for (int i2 = 0; i2 < arrayList3.size(); i2++) {
                    PlayingCard playingCard2 = (PlayingCard) arrayList3.get(i2);
                    if (playingCard.getSuit().equals(playingCard2.getSuit())) {
                        if (playingCard.getRank() + 1 == playingCard2.getRank() || playingCard.getRank() + 2 == playingCard2.getRank() || playingCard.getRank() - 1 == playingCard2.getRank() || playingCard.getRank() - 2 == playingCard2.getRank()) {
                            for (int i3 = 0; i3 < arrayList4.size(); i3++) {
                                PlayingCard playingCard3 = (PlayingCard) arrayList4.get(i3);
                                if (playingCard2.getSuit().equals(playingCard3.getSuit()) && (playingCard2.getRank() - 1 == playingCard3.getRank() || playingCard2.getRank() - 2 == playingCard3.getRank())) {
                                    CardGroup cardGroup3 = new CardGroup();
                                    cardGroup3.cards.add(playingCard);
                                    cardGroup3.cards.add(playingCard2);
                                    cardGroup3.cards.add(playingCard3);
                                    if (findRun(cardGroup3.cards) != null) {
                                        cardGroup3.type = 2;
                                        arrayList3.remove(playingCard2);
                                        arrayList4.remove(playingCard3);
                                        arrayList.add(cardGroup3);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // With no match, both sets stay as they are and improveMelds is not tried.
            return;
        }
        if (cardGroup.cards.size() >= 4 && cardGroup2.cards.size() >= 4 && cardGroup.type == 2 && cardGroup2.type == 2) {
            // The swap reorders arrayList only; cardGroup and cardGroup2 still name the groups
            // read before it, so the searches below keep the original order.
            if (cardGroup.cards.size() != cardGroup2.cards.size() && cardGroup.cards.size() < cardGroup2.cards.size()) {
                Collections.swap(arrayList, 0, 1);
            }
            // First try to pull an end card of either run into a set with deadwood cards of its
            // rank.
            CardGroup findSetWithCard = findSetWithCard(cardGroup.cards, arrayList2);
            if (findSetWithCard != null) {
                arrayList.add(findSetWithCard);
                return;
            }
            CardGroup findSetWithCard2 = findSetWithCard(cardGroup2.cards, arrayList2);
            if (findSetWithCard2 != null) {
                arrayList.add(findSetWithCard2);
                return;
            }
            // With no deadwood, no set can be built from the two runs.
            if (arrayList2.size() <= 0) {
                return;
            }
            ArrayList arrayList5 = cardGroup.cards;
            ArrayList arrayList6 = cardGroup2.cards;
            // size and i5 bound the first run's end positions, size2 and i4 the second's: a
            // position at or below size - 4 leaves three or more cards after it, one at or above
            // the upper bound leaves three or more before it.
            int size = arrayList5.size() - 4;
            int i4 = 3;
            int i5 = arrayList5.size() == 4 ? 3 : arrayList5.size() - 2;
            int size2 = arrayList6.size() - 4;
            if (arrayList6.size() != 4) {
                i4 = arrayList6.size() - 2;
            }
            // When both runs have five cards, the second run offers only positions 0 and 4.
            if (arrayList5.size() == 5 && arrayList6.size() == 5) {
                i4 = arrayList6.size() - 1;
                size2 = 0;
            }
            // i6 is the current deadwood total that a swap has to beat.
            int i6 = 0;
            for (int i7 = 0; i7 < arrayList2.size(); i7++) {
                i6 += Math.min(((PlayingCard) arrayList2.get(i7)).getRank(), 10);
            }
            for (int i8 = 0; i8 < arrayList5.size(); i8++) {
                if (i8 <= size || i8 >= i5) {
                    for (int i9 = 0; i9 < arrayList6.size(); i9++) {
                        // Equal ranks at end positions of both runs, plus a deadwood card of that
                        // rank, make a three-card set.
                        if ((i9 <= size2 || i9 >= i4) && ((PlayingCard) arrayList5.get(i8)).getRank() == ((PlayingCard) arrayList6.get(i9)).getRank()) {
                            int i10 = 0;
                            while (true) {
                                if (i10 >= arrayList2.size()) {
                                    break;
                                }
                                if (((PlayingCard) arrayList6.get(i9)).getRank() == ((PlayingCard) arrayList2.get(i10)).getRank()) {
                                    ArrayList arrayList7 = new ArrayList();
                                    // The swap's cost is the cut-off cards of both runs plus every
                                    // deadwood card other than the one used; cards are told apart
                                    // by toString, so any card with the same text as the chosen
                                    // one is left out of the sum.
                                    int collectAdjacentCards = collectAdjacentCards(i8, size, i5, arrayList5, arrayList7) + collectAdjacentCards(i9, size2, i4, arrayList6, arrayList7);
                                    for (int i11 = 0; i11 < arrayList2.size(); i11++) {
                                        if (!((PlayingCard) arrayList2.get(i11)).toString().equals(((PlayingCard) arrayList2.get(i10)).toString())) {
                                            collectAdjacentCards += Math.min(((PlayingCard) arrayList2.get(i11)).getRank(), 10);
                                        }
                                    }
                                    // Only a strict drop below the current total is taken, and the
                                    // first such match wins.
                                    if (i6 > collectAdjacentCards) {
                                        CardGroup cardGroup4 = new CardGroup();
                                        cardGroup4.cards.add((PlayingCard) arrayList5.get(i8));
                                        cardGroup4.cards.add((PlayingCard) arrayList6.get(i9));
                                        cardGroup4.cards.add((PlayingCard) arrayList2.get(i10));
                                        cardGroup4.type = 1;
                                        // arrayList7 holds the taken card and the cut-off cards of
                                        // each run; removeAll on both runs drops them.
                                        arrayList5.removeAll(arrayList7);
                                        arrayList6.removeAll(arrayList7);
                                        arrayList.add(cardGroup4);
                                        return;
                                    }
                                }
                                i10++;
                            }
                        }
                    }
                }
            }
            return;
        }
        // One run of four or more with a group of at most three; in each half of the test the
        // longer group is the type 2 one, so only that run is offered to findSetWithCard.
        if (cardGroup2.cards.size() >= 4 && cardGroup.cards.size() <= 3 && cardGroup2.type == 2 || (cardGroup.cards.size() >= 4 && cardGroup2.cards.size() <= 3 && cardGroup.type == 2)) {
            if (cardGroup2.cards.size() >= 4) {
                CardGroup findSetWithCard3 = findSetWithCard(cardGroup2.cards, arrayList2);
                if (findSetWithCard3 != null) {
                    arrayList.add(findSetWithCard3);
                    return;
                }
            }
            if (cardGroup.cards.size() >= 4) {
                CardGroup findSetWithCard4 = findSetWithCard(cardGroup.cards, arrayList2);
                if (findSetWithCard4 != null) {
                    arrayList.add(findSetWithCard4);
                    return;
                }
                return;
            }
            return;
        }
        // Other size and type pairings, such as two 3-card groups, fall through to improveMelds,
        // which may change both lists.
        improveMelds(arrayList, arrayList2);
    }

    public static SessionGenerator getSessionGenerator() {
        // Looks up the SessionGenerator registered in the FirebaseContainer instance;
        // checkNotNullExpressionValue throws a NullPointerException naming that expression if the
        // lookup returns null.
        Object b = FirebaseContainer.getInstance().get(SessionGenerator.class);
        Intrinsics.checkNotNullExpressionValue(b, "Firebase.app[SessionGenerator::class.java]");
        return (SessionGenerator) b;
    }

    /**
     * Returns the cards of card's rank in cards, with card appended, when there are at least two
     * such cards; otherwise null. card itself is not searched for, so if it is already in cards it
     * appears twice.
     */
    public static ArrayList findSameRankCards(PlayingCard card, ArrayList cards) {
        ArrayList sameRank = new ArrayList(4);
        for (int i = 0; i < cards.size(); i++) {
            if (card.getRank() == ((PlayingCard) cards.get(i)).getRank()) {
                sameRank.add(cards.get(i));
            }
        }
        // card is appended only after the count, so it never counts toward the two matches needed.
        if (sameRank.size() >= 2) {
            sameRank.add(card);
            return sameRank;
        }
        return null;
    }

    /**
     * Sorts cards in place, then returns the first stretch of at least three same-suit
     * neighbours whose ranks rise by exactly one, or null. Example: ranks 4, 5, 6 of one suit in a
     * row give those three; a gap or suit change before three restarts the count.
     */
    public static ArrayList findRun(ArrayList cards) {
        Collections.sort(cards);
        ArrayList run = new ArrayList();
        String suit = "";
        int count = 0;
        // lastRank of -1 marks that no card has been seen yet.
        int lastRank = -1;
        for (int i = 0; i < cards.size(); i++) {
            PlayingCard card = (PlayingCard) cards.get(i);
            if (lastRank == -1) {
                lastRank = card.getRank();
                suit = card.getSuit();
                run.add(card);
                count = 1;
            } else if (card.getSuit().contentEquals(suit) && card.getRank() == lastRank + 1) {
                count++;
                lastRank = card.getRank();
                run.add(card);
            } else if (count >= 3) {
                break;
            } else {
                run.clear();
                lastRank = card.getRank();
                suit = card.getSuit();
                run.add(card);
                count = 1;
            }
        }
        // count reflects the last stretch, so a run that reaches the end of the list is also
        // returned.
        if (count < 3) {
            return null;
        }
        return run;
    }

    public static CardGroup findSetWithCard(ArrayList arrayList, ArrayList arrayList2) {
        int size;
        ArrayList arrayList3 = new ArrayList();
        // Only end positions are tried: for a run of 5, indices 0 and 1 (at most size - 4) and 3
        // and 4 (at least size - 2); for a run of 4, indices 0 and 3.
        int size3 = arrayList.size() - 4;
        if (arrayList.size() == 4) {
            size = 3;
        } else {
            size = arrayList.size() - 2;
        }
        int i = 0;
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            if (i2 <= size3 || i2 >= size) {
                PlayingCard playingCard = (PlayingCard) arrayList.get(i2);
                arrayList3.clear();
                arrayList3.add(playingCard);
                // The run card plus every deadwood card of its rank form the candidate set, so two
                // deadwood matches are needed.
                for (int i3 = 0; i3 < arrayList2.size(); i3++) {
                    PlayingCard playingCard2 = (PlayingCard) arrayList2.get(i3);
                    if (playingCard.getRank() == playingCard2.getRank()) {
                        arrayList3.add(playingCard2);
                    }
                }
                if (arrayList3.size() >= 3) {
                    ArrayList arrayList4 = new ArrayList();
                    // The taken card leaves the run together with the cards cut off beside it.
                    // Example: run of 5 and i2 = 1 removes indices 0 and 1, leaving three cards.
                    if (i2 <= size3) {
                        while (i <= i2) {
                            arrayList4.add((PlayingCard) arrayList.get(i));
                            i++;
                        }
                    } else if (i2 >= size) {
                        for (int i4 = i2; i4 < arrayList.size(); i4++) {
                            arrayList4.add((PlayingCard) arrayList.get(i4));
                        }
                    }
                    arrayList.removeAll(arrayList4);
                    CardGroup cardGroup = new CardGroup();
                    // The set holds the run card and its deadwood matches; arrayList2 itself is
                    // not changed here.
                    cardGroup.cards = arrayList3;
                    cardGroup.type = 1;
                    return cardGroup;
                }
            }
        }
        return null;
    }

    /**
     * Sorts arrayList in place with RankComparator(3) and returns the first stretch of at
     * least three equal ranks in that order, or null.
     */
    public final ArrayList findSameRankGroup(ArrayList arrayList) {
        Collections.sort(arrayList, new RankComparator(3));
        ArrayList arrayList2 = new ArrayList();
        int i = 0;
        int i2 = -1;
        for (int i3 = 0; i3 < arrayList.size(); i3++) {
            PlayingCard playingCard = (PlayingCard) arrayList.get(i3);
            // The first card sets the rank and falls through to be counted; a rank change after
            // three or more ends the search, otherwise the count restarts at 1 with that card.
            if (i2 == -1) {
                i2 = playingCard.getRank();
            } else if (playingCard.getRank() != i2) {
                if (i >= 3) {
                    break;
                }
                i2 = playingCard.getRank();
                arrayList2.clear();
                arrayList2.add(playingCard);
                i = 1;
                continue;
            }
            i++;
            arrayList2.add(playingCard);
        }
        if (i < 3) {
            return null;
        }
        return arrayList2;
    }

    public final ArrayList arrangeHand(ArrayList arrayList) {
        // Both groupings work on copies, so the caller's list is neither sorted nor emptied: sets
        // then runs here, runs then sets on arrayList4 below.
        ArrayList arrayList2 = new ArrayList(arrayList);
        ArrayList arrayList3 = new ArrayList();
        while (true) {
            ArrayList findSameRankGroup = findSameRankGroup(arrayList2);
            if (findSameRankGroup == null) {
                break;
            }
            arrayList2.removeAll(findSameRankGroup);
            CardGroup cardGroup = new CardGroup();
            cardGroup.cards = findSameRankGroup;
            cardGroup.type = 1;
            arrayList3.add(cardGroup);
        }
        while (true) {
            ArrayList findRun = findRun(arrayList2);
            if (findRun == null) {
                break;
            }
            arrayList2.removeAll(findRun);
            CardGroup cardGroup2 = new CardGroup();
            cardGroup2.cards = findRun;
            cardGroup2.type = 2;
            arrayList3.add(cardGroup2);
        }
        // Deadwood points left by the sets-first grouping.
        int sumDeadwood = sumDeadwood(arrayList2);
        ArrayList arrayList4 = new ArrayList(arrayList);
        ArrayList arrayList5 = new ArrayList();
        while (true) {
            ArrayList findRun2 = findRun(arrayList4);
            if (findRun2 == null) {
                break;
            }
            arrayList4.removeAll(findRun2);
            CardGroup cardGroup4 = new CardGroup();
            cardGroup4.cards = findRun2;
            cardGroup4.type = 2;
            arrayList5.add(cardGroup4);
        }
        while (true) {
            ArrayList findSameRankGroup2 = findSameRankGroup(arrayList4);
            if (findSameRankGroup2 == null) {
                break;
            }
            arrayList4.removeAll(findSameRankGroup2);
            CardGroup cardGroup3 = new CardGroup();
            cardGroup3.cards = findSameRankGroup2;
            cardGroup3.type = 1;
            arrayList5.add(cardGroup3);
        }
        // Sets-first wins only with strictly fewer points; ties go to runs-first. Example: 17
        // points against 14 keeps the runs-first grouping.
        if (sumDeadwood < sumDeadwood(arrayList4)) {
            // Sets-first is refined by improveMelds with three groups or formMeld with two; any
            // other group count refines and returns the runs-first grouping instead.
            if (arrayList3.size() == 3) {
                improveMelds(arrayList3, arrayList2);
                return arrayList3;
            }
            if (arrayList3.size() == 2) {
                formMeld(arrayList3, arrayList2);
                return arrayList3;
            }
            improveMelds(arrayList5, arrayList4);
            return arrayList5;
        }
        // Only the groups are returned; the deadwood lists are not handed back to the caller.
        if (arrayList5.size() == 2) {
            formMeld(arrayList5, arrayList4);
            return arrayList5;
        }
        improveMelds(arrayList5, arrayList4);
        return arrayList5;
    }

    @Override // component.ComponentSource
    public final List getComponents(ComponentRegistrar componentRegistrar) {
        // Each named component becomes a new ComponentInfo with the same name, interfaces,
        // dependencies, instantiation, type and published events, plus a ComponentFactoryWrapper
        // built from the name and the original entry. The constructor takes these in a different
        // order from how they are read. Unnamed components are added unchanged, and registrar
        // order is kept.
        ArrayList arrayList = new ArrayList();
        for (ComponentInfo componentInfo : (List<ComponentInfo>) componentRegistrar.getComponents()) {
            String str = componentInfo.name;
            if (str != null) {
                ComponentFactoryWrapper componentFactoryWrapper = new ComponentFactoryWrapper(str, componentInfo, 1);
                int i = componentInfo.type;
                Set set = componentInfo.publishedEvents;
                Set set2 = componentInfo.providedInterfaces;
                Set set3 = componentInfo.dependencies;
                int i2 = componentInfo.instantiation;
                componentInfo = new ComponentInfo(str, set2, set3, i2, i, componentFactoryWrapper, set);
            }
            arrayList.add(componentInfo);
        }
        return arrayList;
    }

    @Override // settings.SettingsParser
    public final AppSettings parseSettings(MeldSolver meldSolver, JSONObject jSONObject) throws JSONException {
        jSONObject.optInt("settings_version", 0);
        // cache_duration is in seconds (default 3600) and only matters when expires_at is absent.
        int optInt = jSONObject.optInt("cache_duration", 3600);
        double optDouble = jSONObject.optDouble("on_demand_upload_rate_per_minute", 10.0d);
        double optDouble2 = jSONObject.optDouble("on_demand_backoff_base", 1.2d);
        int optInt2 = jSONObject.optInt("on_demand_backoff_step_duration_seconds", 60);
        // A missing session object still yields the default of 8, read from an empty JSONObject.
        SessionConfig sessionSettingsData = jSONObject.has("session") ? new SessionConfig(jSONObject.getJSONObject("session").optInt("max_custom_exception_events", 8)) : new SessionConfig(new JSONObject().optInt("max_custom_exception_events", 8));
        // features is required: getJSONObject throws JSONException when it is missing. Its flags
        // default to reports on and ANRs and build IDs off.
        JSONObject jSONObject2 = jSONObject.getJSONObject("features");
        FeatureFlags featureFlagData = new FeatureFlags(jSONObject2.optBoolean("collect_reports", true), jSONObject2.optBoolean("collect_anrs", false), jSONObject2.optBoolean("collect_build_ids", false));
        long currentTimeMillis;
        if (jSONObject.has("expires_at")) {
            currentTimeMillis = jSONObject.optLong("expires_at");
        } else {
            // getClass() throws NullPointerException when meldSolver is null.
            meldSolver.getClass();
            // Example: cache_duration 3600 gives an expiry 3,600,000 ms after the current time.
            currentTimeMillis = (optInt * 1000L) + System.currentTimeMillis();
        }
        return new AppSettings(currentTimeMillis, sessionSettingsData, featureFlagData, optDouble, optDouble2, optInt2);
    }

    /**
     * Rows whose last_enqueue_time is 0 become -1; a second run changes nothing, since no row
     * holds 0 afterwards. The database must be a SqliteStatement or the cast throws.
     */
    @Override // migration.DatabaseMigration
    public final void migrateLastEnqueueTime(SupportDatabase supportDatabase) {
        ((SqliteStatement) supportDatabase).execSql("UPDATE WorkSpec SET `last_enqueue_time` = -1 WHERE `last_enqueue_time` = 0");
    }

    @Override
    public final Object get() {
        // Kinds 7 and 8 return a string constant and a static field; every other kind builds a new
        // ValueFactory(0) per call.
        switch (this.kind) {
            case 7:
                return "com.google.android.datatransport.events";
            case 8:
                return CachedValues.DEFAULT;
            default:
                return new ValueFactory(0);
        }
    }

    public MeldSolver(int i) {
        this.kind = i;
    }

    public MeldSolver(JSONObject jSONObject) throws JSONException {
        this.kind = 4;
        // getInt throws JSONException when commitmentPaymentsCount is missing or not a number, so
        // construction fails; optInt gives 0 for a missing subsequentCommitmentPaymentsCount.
        jSONObject.getInt("commitmentPaymentsCount");
        jSONObject.optInt("subsequentCommitmentPaymentsCount");
    }
}
