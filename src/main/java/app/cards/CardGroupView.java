/*
 * Displays one meld, a row of overlapping cards belonging to one seat, and decides which extra
 * cards may be laid onto it. The constructor sizes the row from the seat's entry in the activity's
 * tintLevels array, adds the view to that seat's container and to the matching static list in
 * MeldManager, and creates a hidden hint image in the deck container. canAccept tests cards
 * against the meld's type and end ranks. absorbCards repeats that test, inserts the cards at the
 * right ends and calls animateToPositions, which refreshes scale and size through updateLayout
 * before moving each card. showHint and hideHint start and stop a looping animation on the hint
 * image.
 */
package app.cards;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlario.tongitslite.Playing;
import com.dorlario.tongitslite.R;

import java.util.ArrayList;
import java.util.Collections;

import app.widget.ClickDispatcher;

import utility.GamePreferences;

public final class CardGroupView extends FrameLayout {
    /**
     * Horizontal card offsets in 640-wide design units, converted to pixels by scaleToScreen; a
     * longer row always ends on offsetsThree's final value of 40.
     */
    public final int[] offsetsTwo = new int[]{0, 20};
    public final int[] offsetsThree = new int[]{0, 20, 40};
    public final Playing activity;
    public final MeldManager owner;
    public final int seatIndex;
    public boolean cardsAreWhite = true;
    public int countForLastTurn = 0;
    public final int screenWidth = GamePreferences.getGameWidth();
    public final int cardType;
    public final float cardWidth;
    public final float cardHeight;
    public final int hintTopOffset;
    public final int hintLeftOffset;
    public final ImageView hintFrame;
    public ObjectAnimator hintAnimator;
    public int lastHitterSeat = -1;
    /**
     * The constructor replaces this with the caller's list itself, not a copy, so cards added by
     * absorbCards are seen by whoever passed the list in.
     */
    public ArrayList cards = new ArrayList();

    public CardGroupView(MeldManager owner, Playing activity, ArrayList cards, int seatIndex, int cardType) {
        super(activity);
        this.setOnClickListener(new ClickDispatcher(this, 3));
        this.seatIndex = seatIndex;
        this.cards = cards;
        this.activity = activity;
        this.cardType = cardType;
        this.owner = owner;
        int[] baseSize = new int[]{(int) GamePreferences.getCardWidth(), (int) GamePreferences.getCardHeight()};

        // The scale comes from the activity's shared tintLevels array, which updateLayout
        // rewrites; cardWidth and cardHeight keep the value read here. For a 100 by 140 base card
        // at 0.7 they are 70 by 98, and the hint offsets become 30 and 42.
        float scale = activity.tintLevels[seatIndex];
        float baseWidth = (float) baseSize[0];
        this.cardWidth = scale * baseWidth;
        float baseHeight = (float) baseSize[1];
        this.cardHeight = scale * baseHeight;
        this.hintTopOffset = (int) (baseHeight - this.cardHeight);
        this.hintLeftOffset = (int) (baseWidth - this.cardWidth);
        int[] positions = this.computePositions(cards.size(), true);
        // The last offset plus one scaled card width spans the row from the first card's left edge
        // to the last card's right edge.
        int frameWidth = (int) (this.cardWidth + positions[positions.length - 1]);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(frameWidth, (int) this.cardHeight);

        // Seat 0 goes to the bottom container, seat 1 to the left and seat 2 to the right; any
        // other seat index is neither shown nor registered.
        if (seatIndex == 0) {
            ((LinearLayout) activity.findViewById(R.id.bottom_card_container)).addView(this, params);
        } else if (seatIndex == 2) {
            ((LinearLayout) activity.findViewById(R.id.right_cards_container)).addView(this, params);
        } else if (seatIndex == 1) {
            ((LinearLayout) activity.findViewById(R.id.left_cards_container)).addView(this, params);
        }

        if (seatIndex == 0) {
            MeldManager.seatZeroMelds.add(this);
        } else if (seatIndex == 1) {
            MeldManager.seatOneMelds.add(this);
        } else if (seatIndex == 2) {
            MeldManager.seatTwoMelds.add(this);
        }

        // The hint image is 42 by 50 design units and sits in the deck container, not in this
        // frame, so showHint positions it from window coordinates.
        this.hintFrame = new ImageView(activity);
        FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(this.scaleToScreen(42), DensityUtil.scaleByHeight(50));
        this.hintFrame.setImageResource(R.drawable.meld_hint);
        this.hintFrame.setLayoutParams(hintParams);
        ((FrameLayout) activity.findViewById(R.id.deck_cards_container)).addView(this.hintFrame);
        this.hintFrame.setVisibility(INVISIBLE);
        // The delayed DeferredTask of type 0 re-animates every group of the owner 100 ms later,
        // not just this one.
        this.updateLayout();
        (new Handler()).postDelayed(new DeferredTask(this, 0), 100L);
    }

    /**
     * Reports whether the cards could be laid on this group without changing it. Type 1 groups
     * take only the group's rank; type 2 groups take only its suit, extending the run contiguously
     * at either end; the combined size may not exceed 13. The group must hold at least one card,
     * since its first and last cards supply the end ranks.
     */
    public final synchronized boolean canAccept(ArrayList newCards) {
        if (this.cards.size() + newCards.size() > 13) {
            return false;
        }
        int lowRank = this.getCards().get(0).getRank();
        int highRank = this.getCards().get(this.getCards().size() - 1).getRank();
        int firstRank = this.getCards().get(0).getRank();
        int lastRank = this.getCards().get(this.getCards().size() - 1).getRank();
        ArrayList sorted = new ArrayList(newCards);
        ArrayList below = new ArrayList();
        ArrayList above = new ArrayList();
        Collections.sort(sorted, new RankComparator(0));
        if (sorted.size() == 1) {
            if (this.cardType == 1) {
                if (((PlayingCard) sorted.get(0)).getRank() == lowRank) {
                    return true;
                }
            } else if (this.cardType == 2) {
                int rank = ((PlayingCard) sorted.get(0)).getRank();
                if (!((PlayingCard) sorted.get(0)).getSuit().contentEquals(this.getCards().get(0).getSuit())) {
                    return false;
                }

                if (rank == firstRank - 1) {
                    return true;
                }

                if (rank == lastRank + 1) {
                    return true;
                }
            }
        }
        String suit = null;
        boolean sameSuit = true;
        boolean sameRank = true;
        int commonRank = 0;
        // Any new card ranked inside the group's current range is rejected. In a type 1 group the
        // low and high ranks are equal, so two or more new cards of the set's rank are rejected
        // here.
        for (int i = 0; i < sorted.size(); ++i) {
            int rank = ((PlayingCard) sorted.get(i)).getRank();
            if (rank >= lowRank && rank <= highRank) {
                return false;
            }

            if (commonRank == 0) {
                commonRank = ((PlayingCard) sorted.get(i)).getRank();
            } else if (((PlayingCard) sorted.get(i)).getRank() != commonRank) {
                sameRank = false;
            }

            if (suit == null) {
                suit = ((PlayingCard) sorted.get(i)).getSuit();
            } else if (!((PlayingCard) sorted.get(i)).getSuit().contentEquals(suit)) {
                sameSuit = false;
            }
        }

        // suit is still null only when newCards is empty; an empty list then passes for a type 2
        // group and fails for type 1, where commonRank stays 0.
        if (this.cardType == 2) {
            if (suit != null && (!sameSuit || !suit.contentEquals(this.getCards().get(0).getSuit()))) {
                return false;
            }
        } else if (this.cardType == 1 && (!sameRank || commonRank != this.getCards().get(0).getRank())) {
            return false;
        }

        for (int i = 0; i < sorted.size(); ++i) {
            if (((PlayingCard) sorted.get(i)).getRank() < lowRank) {
                below.add(sorted.get(i));
            } else {
                above.add(sorted.get(i));
            }
        }

        // Walking below from its highest card down, each card must sit exactly one under the
        // current low end, which then moves down. For a run 5-6-7 with new cards 3, 4 and 8, below
        // is [3, 4] and above is [8]: 4, 3 and 8 each match, so the cards are accepted, while 3
        // alone fails because it is not 4.
        for (int i = below.size() - 1; i >= 0; --i) {
            if (((PlayingCard) below.get(i)).getRank() != lowRank - 1) {
                return false;
            }

            --lowRank;
        }

        for (int i = 0; i < above.size(); ++i) {
            if (((PlayingCard) above.get(i)).getRank() != ++highRank) {
                return false;
            }
        }

        return true;
    }

    public final void tintCards(int color) {
        for (PlayingCard card : (ArrayList<PlayingCard>) this.cards) {
            if (color != 0) {
                this.cardsAreWhite = false;
                card.setColorFil(color);
            } else {
                card.resetHighlight();
                this.cardsAreWhite = true;
            }
        }
    }

    /**
     * For horizontal, returns x offsets in pixels from the frame's left edge; otherwise returns
     * the frame's current window y once per card. At a width of 640, three cards get 0, 20, 40.
     * Four cards get 0, 20, 30 and then 40, because the step is 20 / (4 - 2) = 10 and the last
     * entry is overwritten with 40. Five cards get 0, 20, 26, 32, 40, with a truncated step of 6.
     */
    public final int[] computePositions(int count, boolean horizontal) {
        int[] twoOffsets = this.offsetsTwo;
        int[] threeOffsets = this.offsetsThree;
        int[] positions = new int[count];
        int screenStep;

        if (horizontal) {
            if (count == 3) {
                for (int i = 0; i < 3; i++) {
                    positions[i] = scaleToScreen(threeOffsets[i]);
                }
            } else {
                try {
                    positions[0] = scaleToScreen(twoOffsets[0]);
                    final int secondX = scaleToScreen(twoOffsets[1]);
                    positions[1] = secondX;
                    screenStep = scaleToScreen(20 / (count - 2));

                    for (int index = 2; index < count; ++index) {
                        positions[index] = secondX + screenStep * (index - 1);
                    }

                    positions[count - 1] = scaleToScreen(threeOffsets[2]);
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return new int[0];
                }
            }
        } else {
            int[] screenLoc = new int[2];
            this.getLocationInWindow(screenLoc);
            int len = 0;

            for (int length = count; len < length; ++len) {
                positions[len] = screenLoc[1];
            }
        }

        return positions;
    }

    /**
     * updateLayout runs first so that the seat's scale and the frame's size are current before
     * target positions are read from the frame's window location.
     */
    public final void animateToPositions() {
        int seat = this.seatIndex;
        ArrayList cards = this.cards;
        Playing activity = this.activity;
        this.updateLayout();

        try {
            int cardCount = cards.size();
            final int[] xPositions = this.computePositions(cardCount, true);
            final int[] yPositions = this.computePositions(cardCount, false);
            final int[] windowLoc = new int[2];
            getLocationInWindow(windowLoc);
            if (cardCount > 0) {
                int index = 0;
                for (; index < cardCount; ++index) {
                    PlayingCard currentCard = (PlayingCard) cards.get(index);
                    currentCard.bringToFront();
                    currentCard.select();
                    currentCard.cancelFlash();
                    currentCard.setClickable(false);
                    // Targets are window coordinates. Half of hintLeftOffset and hintTopOffset,
                    // the gap between base and scaled size, is subtracted because scaling about a
                    // view's centre pulls each edge in by half that gap.
                    int targetX = windowLoc[0] + xPositions[index] - this.hintLeftOffset / 2;
                    int targetY = yPositions[index] - this.hintTopOffset / 2;
                    ObjectAnimator animX = ObjectAnimator.ofFloat(currentCard, View.X, new float[]{targetX});
                    ObjectAnimator animY = ObjectAnimator.ofFloat(currentCard, View.Y, new float[]{targetY});
                    ObjectAnimator animScaleX = ObjectAnimator.ofFloat(currentCard, View.SCALE_X, new float[]{activity.tintLevels[seat]});
                    ObjectAnimator animScaleY = ObjectAnimator.ofFloat(currentCard, View.SCALE_Y, new float[]{activity.tintLevels[seat]});
                    ObjectAnimator animRotation = ObjectAnimator.ofFloat(currentCard, View.ROTATION, new float[]{0.0F});
                    AnimatorSet animSet = new AnimatorSet();
                    animSet.playTogether(animX, animY, animScaleX, animScaleY, animRotation);
                    animSet.setDuration(activity.animDuration);
                    animSet.start();
                    // Listener mode 1 makes the card visible when its move ends.
                    animSet.addListener(new VisibilityAnimListener(currentCard, 1));
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies canAccept's rules, but records the accepted cards as the part going before the group
     * and the part going after it; a rejection leaves parts null, and the group is then left
     * unchanged.
     */
    public final void absorbCards(ArrayList newCards) {
        ArrayList[] parts;
        synchronized (this) {
            parts = null;
            split:
            {
                if (this.cards.size() + newCards.size() > 13) {
                    break split;
                }

                int lowRank = this.getCards().get(0).getRank();
                int highRank = this.getCards().get(this.getCards().size() - 1).getRank();
                int firstRank = this.getCards().get(0).getRank();
                int lastRank = this.getCards().get(this.getCards().size() - 1).getRank();
                ArrayList sorted = new ArrayList(newCards);
                ArrayList below = new ArrayList();
                ArrayList above = new ArrayList();
                Collections.sort(sorted, new RankComparator(1));
                if (sorted.size() == 1) {
                    if (this.cardType == 1) {
                        if (((PlayingCard) sorted.get(0)).getRank() == lowRank) {
                            // A single set card is appended, matching matchSide's answer of 1 for
                            // type 1 groups.
                            parts = new ArrayList[]{new ArrayList(), sorted};
                            break split;
                        }
                    } else if (this.cardType == 2) {
                        int rank = ((PlayingCard) sorted.get(0)).getRank();
                        if (!((PlayingCard) sorted.get(0)).getSuit().contentEquals(this.getCards().get(0).getSuit())) {
                            break split;
                        }

                        if (rank == firstRank - 1) {
                            parts = new ArrayList[]{sorted, new ArrayList()};
                            break split;
                        }

                        if (rank == lastRank + 1) {
                            parts = new ArrayList[]{new ArrayList(), sorted};
                            break split;
                        }
                    }
                }

                String suit = null;
                boolean sameSuit = true;
                boolean sameRank = true;
                int commonRank = 0;
                for (int i = 0; i < sorted.size(); ++i) {
                    int rank = ((PlayingCard) sorted.get(i)).getRank();
                    if (rank >= lowRank && rank <= highRank) {
                        break split;
                    }

                    if (commonRank == 0) {
                        commonRank = ((PlayingCard) sorted.get(i)).getRank();
                    } else if (((PlayingCard) sorted.get(i)).getRank() != commonRank) {
                        sameRank = false;
                    }

                    if (suit == null) {
                        suit = ((PlayingCard) sorted.get(i)).getSuit();
                    } else if (!((PlayingCard) sorted.get(i)).getSuit().contentEquals(suit)) {
                        sameSuit = false;
                    }
                }

                if (this.cardType == 2) {
                    if (suit != null && (!sameSuit || !suit.contentEquals(this.getCards().get(0).getSuit()))) {
                        break split;
                    }
                } else if (this.cardType == 1 && (!sameRank || commonRank != this.getCards().get(0).getRank())) {
                    break split;
                }

                for (int i = 0; i < sorted.size(); ++i) {
                    if (((PlayingCard) sorted.get(i)).getRank() < lowRank) {
                        below.add(sorted.get(i));
                    } else {
                        above.add(sorted.get(i));
                    }
                }

                for (int i = below.size() - 1; i >= 0; --i) {
                    if (((PlayingCard) below.get(i)).getRank() != lowRank - 1) {
                        break split;
                    }

                    --lowRank;
                }

                for (int i = 0; i < above.size(); ++i) {
                    if (((PlayingCard) above.get(i)).getRank() != ++highRank) {
                        break split;
                    }
                }

                parts = new ArrayList[]{below, above};
            }
        }

        if (parts != null) {
            ArrayList lowerCards = parts[0];
            ArrayList upperCards = parts[1];

            // Inserting the low part at index 0 from its highest card downward keeps the group
            // ascending: group 5-6-7 with lower [3, 4] becomes 4-5-6-7, then 3-4-5-6-7.
            for (int i = lowerCards.size() - 1; i >= 0; --i) {
                this.cards.add(0, lowerCards.get(i));
            }

            for (PlayingCard card : (ArrayList<PlayingCard>) upperCards) {
                this.cards.add(card);
            }

            // A nonzero highlight colour tints every card, so cardsAreWhite becomes false before
            // the row is re-laid out and animated.
            this.tintCards(this.activity.getResources().getColor(R.color.highlight_tint));
            this.animateToPositions();
        }
    }

    public int getCardType() {
        return this.cardType;
    }

    public ArrayList<PlayingCard> getCards() {
        return this.cards;
    }

    public int getCountForLastTurn() {
        return this.countForLastTurn;
    }

    public ImageView getIvHintFrm() {
        return this.hintFrame;
    }

    public int getLastHitterSeat() {
        return this.lastHitterSeat;
    }

    public int getSeatIndex() {
        return this.seatIndex;
    }

    /**
     * Tells which end a single card would join: 0 for one rank below a type 2 run of the same
     * suit, and 1 for one rank above it or for a type 1 card of the set's rank. Any other card
     * gives -1. The group must not be empty.
     */
    public final int matchSide(PlayingCard card) {
        ArrayList groupCards = this.cards;
        PlayingCard firstCard = (PlayingCard) groupCards.get(0);
        PlayingCard lastCard = (PlayingCard) groupCards.get(groupCards.size() - 1);
        if (this.cardType == 2) {
            if (card.getSuit().contentEquals(firstCard.getSuit())) {
                if (card.getRank() == firstCard.getRank() - 1) {
                    return 0;
                }

                if (card.getRank() == lastCard.getRank() + 1) {
                    return 1;
                }
            }
        } else if (this.cardType == 1 && card.getRank() == firstCard.getRank()) {
            return 1;
        }

        return -1;
    }

    public void setCardsAreWhite(boolean cardsAreWhite) {
        this.cardsAreWhite = cardsAreWhite;
    }

    public void setCountForLastTurn(int countForLastTurn) {
        this.countForLastTurn = countForLastTurn;
    }

    public void setLastHitterSeat(int lastHitterSeat) {
        this.lastHitterSeat = lastHitterSeat;
    }

    /**
     * Converts 640-wide design units to pixels of the game width, multiplying first to limit
     * integer truncation; at a width of 1280, 20 becomes 40.
     */
    public final int scaleToScreen(int value) {
        return this.screenWidth * value / 640;
    }

    public final void updateLayout() {
        Playing activity = this.activity;
        int seat = this.seatIndex;
        // The seat's scale is 0.55 only while that seat holds exactly four groups, otherwise 0.7,
        // and every group of the seat reads this same array entry.
        if ((seat != 2 || MeldManager.seatTwoMelds.size() != 4) && (seat != 1 || MeldManager.seatOneMelds.size() != 4) && (seat != 0 || MeldManager.seatZeroMelds.size() != 4)) {
            activity.tintLevels[seat] = 0.7F;
        } else {
            activity.tintLevels[seat] = 0.55F;
        }

        int[] screenLoc = new int[2];
        this.getLocationInWindow(screenLoc);
        int[] positions = this.computePositions((this.cards).size(), true);
        int leftBound;
        int topBound;
        int rightBound;
        int bottomBound;
        if (positions.length > 0) {
            int windowX = screenLoc[0];
            int firstX = positions[0] + windowX;
            int halfLeftOffset = this.hintLeftOffset / 2;
            leftBound = firstX - halfLeftOffset;
            topBound = screenLoc[1] - this.hintTopOffset / 2;
            rightBound = windowX + positions[positions.length - 1] - halfLeftOffset;
            bottomBound = topBound;
        } else {
            topBound = 0;
            bottomBound = 0;
            rightBound = 0;
            leftBound = 0;
        }

        int[] bounds = new int[]{leftBound, topBound, rightBound, bottomBound};

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.getLayoutParams();
        // The width works out to last offset minus first offset plus one card width, so the frame
        // just covers the row; with no positions it is one card width.
        params.width = (int) ((float) bounds[2] + this.cardWidth - (float) bounds[0]);
        params.height = (int) this.cardHeight;
        // Seats 1 and 2 get a top margin and seat 0 a left margin: 2 design units when the seat
        // has four groups, otherwise 5.
        if (seat == 2) {
            Log.d("CFOC", "setFrameParams: " + seat + " " + MeldManager.seatTwoMelds.size());
            if (MeldManager.seatTwoMelds.size() != 4) {
                params.topMargin = DensityUtil.scaleByHeight(5);
            } else {
                params.topMargin = this.scaleToScreen(2);
            }
        } else if (seat != 1) {
            if (seat == 0) {
                Log.d("CFOC", "setFrameParams: " + seat + " " + MeldManager.seatZeroMelds.size());
                if (MeldManager.seatZeroMelds.size() == 4) {
                    params.leftMargin = this.scaleToScreen(2);
                } else {
                    params.leftMargin = this.scaleToScreen(5);
                }
            }
        } else {
            Log.d("CFOC", "setFrameParams: " + seat + " " + MeldManager.seatOneMelds.size());
            if (MeldManager.seatOneMelds.size() != 4) {
                params.topMargin = DensityUtil.scaleByHeight(5);
            } else {
                params.topMargin = this.scaleToScreen(2);
            }
        }

        this.setLayoutParams(params);

        try {
            // Layout is requested from the third ancestor down to this frame so the seat
            // containers re-measure with the new width; an exception from a missing ancestor is
            // caught, skipping the remaining requests.
            this.getParent().getParent().getParent().requestLayout();
            this.getParent().getParent().requestLayout();
            this.getParent().requestLayout();
            this.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Centres the hint image over this frame by subtracting half its 42 by 50 size and scales it
     * to the seat's factor. It then starts an endless reversing translation animation, kept in
     * hintAnimator so that hideHint can stop it.
     */
    public final void showHint() {
        int[] screenLoc = new int[2];
        ImageView frame = this.getIvHintFrm();
        this.getLocationInWindow(screenLoc);
        float centerX = this.getWidth() / 2 + screenLoc[0] - this.scaleToScreen(21);
        frame.setX(centerX);
        float centerY = this.getHeight() / 2 + screenLoc[1] - DensityUtil.scaleByHeight(25);
        frame.setY(centerY);
        frame.setVisibility(VISIBLE);
        frame.bringToFront();
        frame.invalidate();
        frame.setScaleX(this.activity.tintLevels[this.seatIndex]);
        frame.setScaleY(this.activity.tintLevels[this.seatIndex]);
        float translateStart = frame.getY();
        float frameHeight = this.getHeight();
        // translate is the height that the seat scale trims off the frame: at scale 0.7 and a
        // height of 100 it is 30, so the target is the current y minus 15, minus 5 more height
        // units.
        float translate = (1.0F - this.activity.tintLevels[this.seatIndex]) * frameHeight;
        int targetTranslateY = (int) (translateStart - translate / 2.0F);
        ObjectAnimator hintAnim = ObjectAnimator.ofFloat(frame, View.TRANSLATION_Y, new float[]{targetTranslateY - DensityUtil.scaleByHeight(5)});
        this.hintAnimator = hintAnim;

        hintAnim.setRepeatCount(ValueAnimator.INFINITE);
        hintAnim.setRepeatMode(ValueAnimator.REVERSE);
        hintAnim.addListener(new VisibilityAnimListener(frame, 0));
        hintAnim.start();
    }

    /**
     * hintAnimator is null until showHint first runs. Listener mode 0 ignores the end of the
     * animation, so the image stays hidden after the cancel.
     */
    public final void hideHint() {
        this.getIvHintFrm().setVisibility(INVISIBLE);
        ObjectAnimator animator = this.hintAnimator;
        if (animator != null) {
            animator.cancel();
        }
    }

}
