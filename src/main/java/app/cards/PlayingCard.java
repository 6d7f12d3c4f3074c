/*
 * A card view that parses a suit-rank code, derives a point value and draws itself face up, face
 * down or blank. It also carries static helpers that split a hand into sets and runs and score
 * what is left. groupCards is the hub: it uses MeldSolver for seat 0 or the hard level, and
 * otherwise repeatedly pulls out sets with findSet and then runs with findRun. The count, points,
 * quad and arrange helpers all build on its result, and several helpers sort or change the lists
 * they receive, so callers see reordered hands.
 */
package app.cards;

import ads.AdManager;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.work.MeldSolver;

import app.tasks.CardGroup;

import com.dorlario.tongitslite.Playing;
import com.dorlario.tongitslite.R;
import com.dorlario.tongitslite.SortType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import utility.GamePreferences;

public final class PlayingCard extends AppCompatImageView implements Comparable {
    public static final int[] cardResIds = {R.drawable.card_back_0, R.drawable.card_back_1, R.drawable.card_back_2, R.drawable.card_back_3, R.drawable.card_back_4};
    public final Playing game;
    /**
     * Default paint used only for the flash overlay, so the color filter set on textPaint never
     * tints it.
     */
    public final Paint plainPaint;
    public final Paint textPaint;
    /**
     * Decoded from the blank face drawable and drawn first when the card is selected, under the
     * suit and rank marks.
     */
    public final Bitmap backBitmap;
    /**
     * Decoded from the flash drawable and drawn over the face only while flashAnimator is set.
     */
    public final Bitmap faceBitmap;
    public String suit;
    public int rank;
    /**
     * 10 for ranks 11 and up, otherwise equal to the rank, as set by setFromCode.
     */
    public int point;
    /**
     * cornerX and cornerY hold where the last draw placed the lower-right image; each draw
     * recomputes them.
     */
    public int cornerX;
    public ValueAnimator flashAnimator;
    public int cornerY;
    /**
     * When selected, the face is drawn and faceDown is ignored. Otherwise faceDown draws the back,
     * and with neither flag set nothing visible is drawn.
     */
    public boolean selected;
    public boolean faceDown;

    public PlayingCard(Playing game) {
        super(game);
        this.game = game;
        this.plainPaint = new Paint();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = paint;
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setTextSize((float) DensityUtil.scaleByHeight(25));
        paint.setTypeface(DensityUtil.getInstance().typeface);
        // Both bitmaps are scaled once to the card size from preferences and kept in final fields,
        // so a later size change needs a new card.
        this.faceBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.card_flash), (int) GamePreferences.getCardWidth(), (int) GamePreferences.getCardHeight(), false);
        this.backBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.card_face_blank), (int) GamePreferences.getCardWidth(), (int) GamePreferences.getCardHeight(), false);
    }

    /**
     * Two distinct views match when their suit text and rank are equal; points are not compared.
     */
    public static boolean sameCard(PlayingCard first, PlayingCard second) {
        return first.getSuit().contentEquals(second.getSuit()) && first.getRank() == second.getRank();
    }

    public static void highlightMatches(MeldManager meldManager, int seatIndex, ArrayList cards) {
        // The comparisons below have no effect.
        Iterator<PlayingCard> cardIterator = cards.iterator();
        while(cardIterator.hasNext()) {
            PlayingCard c = cardIterator.next();
            if (c.getRank() == DensityUtil.rules.bonusCardRank) {
                ;
            }
        }
        if (DensityUtil.rules.includeDroppedMelds) {
            meldManager.getClass();
            Iterator<CardGroupView> groupIterator = MeldManager.getAllGroups().iterator();
            CardGroupView group;
            while(groupIterator.hasNext()) {
                group = groupIterator.next();
                if (group.seatIndex == seatIndex) {
                    for(int i = 0; i < group.getCards().size(); ++i) {
                        if (group.getCards().get(i).getRank() == DensityUtil.rules.bonusCardRank) {
                            ;
                        }
                    }
                }
            }
        }

    }

    /**
     * Example: points 5, 10 and 3 give "5 + 10 + 3 =18", and an empty list gives " =0".
     * evaluateGroups parses the text after "=", so this format must stay.
     */
    public static String pointsSummary(ArrayList cards) {
        StringBuilder builder = new StringBuilder();
        int total = 0;
        for(int i = 0; i < cards.size(); ++i) {
            PlayingCard c = (PlayingCard)cards.get(i);
            builder.append(c.getPoint());
            builder.append(i != cards.size() - 1 ? " + " : "");
            total += c.getPoint();
        }
        builder.append(" =" + total);
        return builder.toString();
    }



    /**
     * Works on a copy, so the caller's hand is untouched. The loop removes every grouped card
     * whether or not groupCards already took it out, leaving only ungrouped cards to sum.
     */
    public static String remainingPointsText(int seatIndex, ArrayList handCards) {
        ArrayList<PlayingCard> nonMeldCards = new ArrayList();
        nonMeldCards.addAll(handCards);
        ArrayList grouped = groupCards(seatIndex, nonMeldCards);

        for(int i = 0; i < grouped.size(); ++i) {
            nonMeldCards.removeAll(((CardGroup)grouped.get(i)).cards);
        }

        return pointsSummary(nonMeldCards);
    }

    /**
     * Seat 0, or the hard level, is handled by MeldSolver.arrangeHand. Otherwise sets are
     * taken greedily before runs, so a card that fits both goes to a set. This branch removes
     * found cards from the list passed in, so callers pass a copy.
     */
    public static ArrayList groupCards(int seatIndex, ArrayList cards) {
        ArrayList cardGroups = new ArrayList();
        if (seatIndex != 0 && GamePreferences.getDifficulty() != DensityUtil.getInstance().hardLevel) {
            cardGroups = new ArrayList();

            // findSet sorts the list and is re-run after each removal, so every set is found.
            // Example: three 7s plus an 8 and a 9 sharing a suit with one of the 7s yield the set
            // of 7s and then no run, since only two cards remain in that suit.
            for (ArrayList cardSet = findSet(cards); cardSet != null; cardSet = findSet(cards)) {
                cards.removeAll(cardSet);
                CardGroup set = new CardGroup();
                set.cards = cardSet;
                // A set of four is flagged as a quad; countQuads does not read this flag and
                // checks size instead.
                if (cardSet.size() == 4) {
                    set.isQuad = true;
                }

                set.type = 1;
                cardGroups.add(set);
            }

            // Runs are pulled out the same way until findRun finds none, which ends the method by
            // returning the groups.
            while (true) {
                ArrayList cardRun = findRun(cards);
                if (cardRun == null) {
                    return cardGroups;
                }

                cards.removeAll(cardRun);
                CardGroup run = new CardGroup();
                run.cards = cardRun;
                run.type = 2;
                cardGroups.add(run);
            }
        } else {
            cardGroups = new MeldSolver(28).arrangeHand(cards);
        }
        return cardGroups;
    }

    /**
     * How many melds the seat's hand holds. Grouping works on a copy.
     */
    public static int countSecretMelds(int seatIndex, ArrayList handCards) {
        return groupCards(seatIndex, new ArrayList(handCards)).size();
    }

    /**
     * Returns {points of ungrouped cards, number of grouped cards} and reorders handCards in
     * place. Grouped cards move to the front in group order, and ungrouped ones follow in their
     * previous order.
     */
    public static int[] evaluateGroups(int seatIndex, ArrayList handCards) {
        ArrayList<PlayingCard> allCards = new ArrayList<PlayingCard>();
        allCards.addAll(handCards);
        ArrayList<CardGroup> groups = groupCards(seatIndex, allCards);
        // The copy is emptied and refilled with just the grouped cards, reusing the list.
        allCards.clear();

        for(CardGroup group : groups) {
            allCards.addAll(group.cards);
        }



        handCards.removeAll(allCards);  // Removing grouped cards
        int[] result = new int[2];
        // Example: leftovers 5 and 10 format to "5 + 10 =15", and the part after "=" parses to 15.
        // No leftovers give 0.
        result[0] = Integer.parseInt(pointsSummary(handCards).split("=")[1]);
        handCards.addAll(0, allCards);
        result[1] = allCards.size();
        return result;
    }

    /**
     * Sorts the list in place by suit, then by ascending rank. It returns the first same-suit
     * chain of consecutive ranks of length 3 or more, taken whole, or null when there is none.
     * Example: same-suit 3, 4, 5, 9 returns [3, 4, 5] when the 9 breaks the chain. A repeated rank
     * or an ace after a king breaks a chain, since only rank + 1 continues it.
     */
    public static ArrayList findRun(ArrayList cards) {
        Collections.sort(cards);
        ArrayList run = new ArrayList();
        int count = 0;
        int lastRank = -1;
        String suit = "";

        for(int i = 0; i < cards.size(); ++i) {
            PlayingCard card = (PlayingCard)cards.get(i);
            int newCount;
            if (lastRank == -1) {
               lastRank = card.getRank();
               newCount = 1;
               suit = card.getSuit();
               run.add(card);
            } else if (card.getSuit().contentEquals(suit) && card.getRank() == lastRank + 1) {
                lastRank = card.getRank();
                newCount = count + 1;
                run.add(card);
            } else {
                // The chain that just ended is kept only if it reached three; a longer chain is
                // returned with all its cards.
                if (count >= 3) {
                    return run;
                }

                lastRank = card.getRank();
                suit = card.getSuit();
                run.clear();
                run.add(card);
                newCount = 1;
            }

            count = newCount;
        }

        // Covers a run that reaches the end of the list, and gives null for an empty list.
        return count >= 3 ? run : null;
    }

    /**
     * Sorts in place and checks that every card has the same suit and is one rank above the card
     * before; fewer than three cards fail at once.
     */
    public static boolean isSequence(ArrayList cards) {
        if (cards.size() < 3) {
            return false;
        } else {
            Collections.sort(cards);
            String lastSuit = "";
            int lastRank = -1;

            for(int i = 0; i < cards.size(); ++i) {
                PlayingCard card = (PlayingCard)cards.get(i);
                int cardRank;
                if (i == 0) {
                    cardRank = card.getRank();
                    lastSuit = card.getSuit();
                } else {
                    cardRank = card.getRank();
                    if (cardRank != lastRank + 1 || !card.getSuit().equals(lastSuit)) {
                        return false;
                    }

                    cardRank = card.getRank();
                    String cardSuit = card.getSuit();
                    // Writes the shared meld type 2 as soon as a second card continues the
                    // sequence, before later cards are checked.
                    Playing.selectedMeldType = 2;
                    lastSuit = cardSuit;
                }

                lastRank = cardRank;
            }

            return true;
        }
    }

    /**
     * Sorts in place with RankComparator(5) and scans for the first block of adjacent equal ranks
     * of size 3 or more, so equal ranks must end up adjacent. Example: ranks 2, 7, 7, 7, 9 return
     * the three 7s when the 9 arrives, and four equal ranks return all four.
     */
    public static ArrayList findSet(ArrayList cards) {
        Collections.sort(cards, new RankComparator(5));
        ArrayList set = new ArrayList();
        int count = 0;
        int lastRank = -1;

        for (int i = 0; i < cards.size(); ++i) {
            PlayingCard card = (PlayingCard) cards.get(i);
            int newCount;
            // The first card only records its rank, then falls through to be added with count 1.
            if (lastRank == -1) {
                lastRank = card.getRank();
            } else {
                if (card.getRank() != lastRank) {
                    if (count >= 3) {
                        return set;
                    }

                    lastRank = card.getRank();
                    set.clear();
                    set.add(card);
                    newCount = 1;
                    count = newCount;
                    continue;
                }

            }

            newCount = count + 1;
            set.add(card);
            count = newCount;
        }

        return count >= 3 ? set : null;
    }

    /**
     * Same shape as isSequence but for equal ranks. It writes meld type 1 on each matching card
     * after the first, so a set that later fails may already have written it.
     */
    public static boolean isSameRankSet(ArrayList cards) {
        if (cards.size() < 3) {
            return false;
        } else {
            Collections.sort(cards, new RankComparator(6));
            int lastRank = -1;

            for(int i = 0; i < cards.size(); ++i) {
                PlayingCard card = (PlayingCard) cards.get(i);
                if (i != 0) {
                    if (card.getRank() != lastRank) {
                        return false;
                    }

                    lastRank = card.getRank();
                    Playing.selectedMeldType = 1;
                } else {
                    lastRank = card.getRank();
                }
            }

            return true;
        }
    }

    /**
     * Counts set groups of exactly four cards after grouping a copy of the hand.
     */
    public static int countQuads(int seatIndex, ArrayList cards) {
        ArrayList copy = new ArrayList();
        copy.addAll(cards);
        ArrayList<CardGroup> groups = groupCards(seatIndex, copy);
        int count = 0;

        for(CardGroup group : groups) {
            if (group.type == 1 && group.cards.size() == 4) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Always groups as seat 0, so MeldSolver decides the groups whatever the level, and it mutates
     * and returns the same list. COLOR sorts the leftovers with compareTo; any other type uses
     * RankComparator(4).
     */
    public static ArrayList arrangeCards(ArrayList cards, SortType sortType) {
        ArrayList<CardGroup> grouped;
        ArrayList copy;
        if (sortType == SortType.COLOR) {
            copy = new ArrayList();
            copy.addAll(cards);
            grouped = groupCards(0, copy);
            copy.clear();

            for (CardGroup group : grouped) {
                copy.addAll(group.cards);
                cards.removeAll(group.cards);
            }

            Collections.sort(cards);
        } else {
            copy = new ArrayList();
            copy.addAll(cards);
            grouped = groupCards(0, copy);
            copy.clear();

            for (CardGroup group : grouped) {
                copy.addAll(group.cards);
                cards.removeAll(group.cards);
            }

            Collections.sort(cards, new RankComparator(4));

        }

        // grouped cards go first, the sorted rest follows
        cards.addAll(0, copy);
        return cards;
    }

    @Override
    public final int compareTo(Object other) {
        PlayingCard card = (PlayingCard)other;
        // Higher suit numbers sort first, then ranks ascend within a suit. Example: "k-2" (suit 4)
        // comes before "l-9" (suit 1), and "l-3" comes before "l-9".
        return this.getSuitInt() > card.getSuitInt() ? -1 : (this.getSuitInt() < card.getSuitInt() || this.getRank() > card.getRank() ? 1 : (this.getRank() >= card.getRank() ? 0 : -1));
    }

    public void setColorFil(int color) {
        // The multiply filter sits on textPaint, which also draws the face, the back and the suit
        // icons, so all of them are tinted. The flash overlay and the jack, queen and king images
        // use other paints and are not tinted.
        this.textPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        this.invalidate();
    }

    public final void setFromCode(String code) {
        try {
            // Expects "suit-rank": "k-12" gives suit "k", rank 12 and point 10, while "c-7" gives
            // point 7. On a malformed code the exception is only printed, and fields set before
            // the failure stay, so "k" alone sets the suit and keeps the old rank and point.
            String[] parts = code.split("-");
            this.setSuit(parts[0]);
            this.setRank(Integer.parseInt(parts[1]));
            int rank = this.rank;
            if (rank >= 11) {
                this.point = 10;
            } else {
                this.point = rank;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public int getPoint() {
        return this.point;
    }

    public int getRank() {
        return this.rank;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getSuit() {
        return this.suit;
    }

    public void setSuit(String suit) {
        this.suit = suit;
    }

    public int getSuitInt() {
        // Any other suit text gives -1, which draws no suit icon and sorts after every known suit.
        if (this.suit.contentEquals("l")) {
            return 1;
        } else if (this.suit.contentEquals("f")) {
            return 2;
        } else if (this.suit.contentEquals("c")) {
            return 3;
        } else {
            return this.suit.contentEquals("k") ? 4 : -1;
        }

    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Zero-sized or non-visible cards skip drawing and only log their size, alpha and
        // visibility.
        if (getWidth() != 0 && getHeight() != 0 && getVisibility() == VISIBLE) {
            super.onDraw(canvas);
            Object item;
            if (this.selected) {
                canvas.drawBitmap(this.backBitmap, 0.0F, 0.0F, this.textPaint);
                // The suit sets the text color before the rank label is drawn: 1 and 3 are red, 2
                // and 4 black. The color stays on textPaint for later draws.
                if (this.getSuitInt() == 1) {
                    this.textPaint.setColor(Color.RED);
                    canvas.drawBitmap(this.game.interstitialAds.cardBitmapSets.get(GamePreferences.getCardFaceIndex()).smallHeartBitmap, (float)DensityUtil.scaleByHeight(5), (float)DensityUtil.scaleByHeight(30), this.textPaint);
                } else if (this.getSuitInt() == 2) {
                    this.textPaint.setColor(Color.BLACK);
                    canvas.drawBitmap(this.game.interstitialAds.cardBitmapSets.get(GamePreferences.getCardFaceIndex()).smallClubBitmap, (float)DensityUtil.scaleByHeight(5), (float)DensityUtil.scaleByHeight(30), this.textPaint);
                } else if (this.getSuitInt() == 3) {
                    this.textPaint.setColor(Color.RED);
                    canvas.drawBitmap(this.game.interstitialAds.cardBitmapSets.get(GamePreferences.getCardFaceIndex()).smallDiamondBitmap, (float)DensityUtil.scaleByHeight(5), (float)DensityUtil.scaleByHeight(30), this.textPaint);
                } else if (this.getSuitInt() == 4) {
                    this.textPaint.setColor(Color.BLACK);
                    canvas.drawBitmap(this.game.interstitialAds.cardBitmapSets.get(GamePreferences.getCardFaceIndex()).smallSpadeBitmap, (float)DensityUtil.scaleByHeight(5), (float)DensityUtil.scaleByHeight(30), this.textPaint);
                }

                // Rank 1 shows A and ranks 11 to 13 show J, Q and K; any other rank prints its
                // number.
                if (this.rank == 1) {
                    canvas.drawText("A", (float)DensityUtil.scaleByHeight(5), (float)DensityUtil.scaleByHeight(26), this.textPaint);
                } else if (this.rank == 11) {
                    canvas.drawText("J", (float)DensityUtil.scaleByHeight(5), (float)DensityUtil.scaleByHeight(26), this.textPaint);
                } else if (this.rank == 12) {
                    canvas.drawText("Q", (float)DensityUtil.scaleByHeight(5), (float)DensityUtil.scaleByHeight(26), this.textPaint);
                } else if (this.rank == 13) {
                    canvas.drawText("K", (float)DensityUtil.scaleByHeight(5), (float)DensityUtil.scaleByHeight(26), this.textPaint);
                } else {
                    canvas.drawText(String.valueOf(this.rank), (float)DensityUtil.scaleByHeight(5), (float)DensityUtil.scaleByHeight(26), this.textPaint);
                }

                // Jack, queen and king images sit 3 scaled pixels in from the lower-right corner
                // and are drawn with no paint, so no tint applies. Other ranks use the large suit
                // icon 5 pixels in, drawn with textPaint. Example: width 100, scaled inset 3 and
                // jack width 40 give cornerX 57.
                if (this.rank == 11) {
                    this.cornerX = this.getWidth() - DensityUtil.scaleByHeight(3) - this.game.interstitialAds.cardBitmapSets.get(GamePreferences.getCardFaceIndex()).jackBitmap.getWidth();
                    this.cornerY = this.getHeight() - DensityUtil.scaleByHeight(3) - this.game.interstitialAds.cardBitmapSets.get(GamePreferences.getCardFaceIndex()).jackBitmap.getHeight();
                    item = this.game.interstitialAds.cardBitmapSets.get(GamePreferences.getCardFaceIndex()).jackBitmap;
                    canvas.drawBitmap((Bitmap)item, (float)this.cornerX, (float)this.cornerY, (Paint)null);
                } else if (this.rank == 12) {
                    this.cornerX = this.getWidth() - DensityUtil.scaleByHeight(3) - this.game.interstitialAds.cardBitmapSets.get(GamePreferences.getCardFaceIndex()).queenBitmap.getWidth();
                    this.cornerY = this.getHeight() - DensityUtil.scaleByHeight(3) - this.game.interstitialAds.cardBitmapSets.get(GamePreferences.getCardFaceIndex()).queenBitmap.getHeight();
                    item = this.game.interstitialAds.cardBitmapSets.get(GamePreferences.getCardFaceIndex()).queenBitmap;
                    canvas.drawBitmap((Bitmap)item, (float)this.cornerX, (float)this.cornerY, (Paint)null);
                } else if (this.rank == 13) {
                    this.cornerX = this.getWidth() - DensityUtil.scaleByHeight(3) - this.game.interstitialAds.cardBitmapSets.get(GamePreferences.getCardFaceIndex()).kingBitmap.getWidth();
                    this.cornerY = this.getHeight() - DensityUtil.scaleByHeight(3) - this.game.interstitialAds.cardBitmapSets.get(GamePreferences.getCardFaceIndex()).kingBitmap.getHeight();
                    item = this.game.interstitialAds.cardBitmapSets.get(GamePreferences.getCardFaceIndex()).kingBitmap;
                    canvas.drawBitmap((Bitmap)item, (float)this.cornerX, (float)this.cornerY, (Paint)null);
                } else if (this.getSuitInt() == 1) {
                    this.cornerX = this.getWidth() - DensityUtil.scaleByHeight(5) - this.game.interstitialAds.cardBitmapSets.get(GamePreferences.getCardFaceIndex()).largeHeartBitmap.getWidth();
                    this.cornerY = this.getHeight() - DensityUtil.scaleByHeight(5) - this.game.interstitialAds.cardBitmapSets.get(GamePreferences.getCardFaceIndex()).largeHeartBitmap.getHeight();
                    item = this.game.interstitialAds.cardBitmapSets.get(GamePreferences.getCardFaceIndex()).largeHeartBitmap;
                    canvas.drawBitmap((Bitmap)item, (float)this.cornerX, (float)this.cornerY, this.textPaint);
                } else if (this.getSuitInt() == 2) {
                    this.cornerX = this.getWidth() - DensityUtil.scaleByHeight(5) - this.game.interstitialAds.cardBitmapSets.get(GamePreferences.getCardFaceIndex()).largeClubBitmap.getWidth();
                    this.cornerY = this.getHeight() - DensityUtil.scaleByHeight(5) - this.game.interstitialAds.cardBitmapSets.get(GamePreferences.getCardFaceIndex()).largeClubBitmap.getHeight();
                    item = this.game.interstitialAds.cardBitmapSets.get(GamePreferences.getCardFaceIndex()).largeClubBitmap;
                    canvas.drawBitmap((Bitmap)item, (float)this.cornerX, (float)this.cornerY, this.textPaint);
                } else if (this.getSuitInt() == 3) {
                    this.cornerX = this.getWidth() - DensityUtil.scaleByHeight(5) - this.game.interstitialAds.cardBitmapSets.get(GamePreferences.getCardFaceIndex()).largeDiamondBitmap.getWidth();
                    this.cornerY = this.getHeight() - DensityUtil.scaleByHeight(5) - this.game.interstitialAds.cardBitmapSets.get(GamePreferences.getCardFaceIndex()).largeDiamondBitmap.getHeight();
                    item = this.game.interstitialAds.cardBitmapSets.get(GamePreferences.getCardFaceIndex()).largeDiamondBitmap;
                    canvas.drawBitmap((Bitmap)item, (float)this.cornerX, (float)this.cornerY, this.textPaint);
                } else if (this.getSuitInt() == 4) {
                    this.cornerX = this.getWidth() - DensityUtil.scaleByHeight(5) - this.game.interstitialAds.cardBitmapSets.get(GamePreferences.getCardFaceIndex()).largeSpadeBitmap.getWidth();
                    this.cornerY = this.getHeight() - DensityUtil.scaleByHeight(5) - this.game.interstitialAds.cardBitmapSets.get(GamePreferences.getCardFaceIndex()).largeSpadeBitmap.getHeight();
                    item = this.game.interstitialAds.cardBitmapSets.get(GamePreferences.getCardFaceIndex()).largeSpadeBitmap;
                    canvas.drawBitmap((Bitmap)item, (float)this.cornerX, (float)this.cornerY, this.textPaint);
                }

                // overlay drawn only while the flash animation runs
                item = this.faceBitmap;
                if (item != null && this.flashAnimator != null) {
                    canvas.drawBitmap((Bitmap)item, 0.0F, 0.0F, this.plainPaint);
                }
            } else if (this.faceDown) {
                AdManager assets = this.game.interstitialAds;
                assets.getClass();
                // Back index 1 to 4 picks that back; 0 or any other value uses the default back.
                if (GamePreferences.getCardBackIndex() != 0) {
                    if (GamePreferences.getCardBackIndex() == 1) {
                        item = (Bitmap)assets.back1;
                    } else if (GamePreferences.getCardBackIndex() == 2) {
                        item = (Bitmap)assets.back2;
                    } else if (GamePreferences.getCardBackIndex() == 3) {
                        item = (Bitmap)assets.back3;
                    } else if (GamePreferences.getCardBackIndex() == 4) {
                        item = (Bitmap)assets.back4;
                    } else {
                        item = (Bitmap)assets.defaultBack;
                    }
                } else {
                    item = (Bitmap)assets.defaultBack;
                }

                canvas.drawBitmap((Bitmap)item, 0.0F, 0.0F, this.textPaint);
            } else {
                // Neither selected nor face down: only transparent is drawn, leaving the card
                // empty.
                canvas.drawColor(Color.TRANSPARENT);
            }

        } else {
            Log.d("CardImage___", " -: " + this.getWidth() + " -: " + this.getHeight() + " -: " + this.getAlpha() + " -: " + this.getVisibility() + " -> " + this.toString());
        }


    }

    @Override
    public final String toString() {
        // Same "suit-rank" form that setFromCode parses, for example "k-12".
        return this.suit + "-" + this.rank;
    }


    public final void resetHighlight() {
        // Undoes setColorFil by dropping the filter.
        this.textPaint.setColorFilter(null);
        this.invalidate();
    }



    public void set_TakeFromCloseDeck(boolean takeFromCloseDeck) {
    }

    public final void select() {
        // faceDown is cleared as well, so a later deselect leaves the card blank rather than
        // showing its back.
        this.selected = true;
        this.faceDown = false;
        this.invalidate();
    }

    public final void cancelFlash() {
        if (this.flashAnimator != null) {
            this.flashAnimator.cancel();
        }

        // Nulling the animator is what stops onDraw from drawing the flash overlay; invalidate
        // redraws without it.
        this.flashAnimator = null;
        this.invalidate();
    }

}
