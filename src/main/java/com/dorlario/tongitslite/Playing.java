/*
 * Runs the table screen of a three-seat rummy-style card game. Seat 0 is the person at the bottom,
 * and seats 1 and 2 are the opponents at the right and left edges. Every card is a view in one
 * shared frame; the hands, the stock (deckCards) and the discard pile (selectedCards) are lists
 * whose index 0 is the top card. saveGameState writes hands, piles, melds, rule flags and round
 * state to a JSON file, and restoreGameState reads the same keys back. Play moves through delayed
 * tasks on mainHandler and turn messages sent to the static gameHandler, while onClick handles the
 * person's buttons. When a round ends, showRoundResult picks the winner, orders the seats around
 * that winner, updates statistics in preferences and saves phase 4.
 */
package com.dorlario.tongitslite;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Objects;
import java.util.Random;

import ads.AdManager;
import banner.WinBannerListener;
import app.cards.CardGroupView;
import app.cards.ChallengeMode;
import app.cards.DensityUtil;
import app.cards.MeldManager;
import app.cards.PlayingCard;
import app.cards.SoundManager;
import fight.FightHandler;
import app.ads.InterstitialManager;
import app.widget.GameTouchListener;
import listeners.PostLayoutTask;
import listeners.RestoreTask;
import listeners.TextHideListener;
import app.ui.ColorStateHolder;
import popup.DialogHolder;
import delayed.DelayedMessage;
import results.ResultHandler;
import rules.MessageAnimatorListener;
import rules.RuleSet;
import scheduler.DelayedTaskQueue;
import scoring.HandScore;
import scoring.Round;
import scoring.SeatHand;
import app.tasks.CardGroup;
import suggestion.MeldCallback;
import suggestion.SuggestionTask;
import update.UpdateSuccessListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.GamePreferences;

public class Playing extends BaseDialogActivity implements View.OnClickListener {
    /**
     * Static handler built in initHandlers; sendTurn posts a what=1 message to it, so initHandlers
     * must run before the first sendTurn.
     */
    public static GameMessageHandler gameHandler;
    /**
     * Meld type copied into selection.kind when the meld button builds a meld; a kind of 2 makes
     * the chosen cards sort before the group is built.
     */
    public static int selectedMeldType = -1;
    /**
     * Set in onCreate so code outside this activity can reach the running table.
     */
    public static Playing instance;
    /**
     * Its tag holds a Boolean that pauseAds and refreshAds read as "an ad is loaded"; onCreate
     * starts it at FALSE.
     */
    public AdView adView;
    /**
     * Target positions for seat 0's cards, indexed by position in ownCards, filled by
     * animateHandLayout and read by slideCard, so slideCard needs a layout to have run first.
     */
    public ArrayList<Float> cardTargetXs;
    public ArrayList<Float> cardTargetYs;
    public long touchDownTime;
    public int lastIndex;
    public int rightIndex;
    public int dragIndex;
    public int leftIndex;
    /**
     * Tint put on the first cards of a hand by tintCards and on the top card in the discard
     * viewer.
     */
    public int highlightColor;
    /**
     * Multiply tint for a discard-pile card that the person took into a meld.
     */
    public int meldColor;
    /**
     * Passed to every CardGroupView and to highlightMatches, so the melds on the table are tracked
     * in one place.
     */
    public MeldManager meldManager;
    /**
     * Non-null from beginFight (or a restore that has a "FightHandler" key) until showRoundResult
     * clears it; its seat is the one that started the fight, and actionAt gives each seat's action
     * code.
     */
    public FightHandler fightHandler;
    /**
     * Queue and task that showRoundResult posts 2.5 s after the result; onDestroy removes the
     * task, and onPause/onResume pause and resume the queue.
     */
    public DelayedTaskQueue pendingHandler;
    public PlayingTask pendingRunnable;
    public DialogHolder dialogHolder;
    /**
     * Name holders for the three seats; their kind field equals the seat number (0 you, 1 left, 2
     * right).
     */
    public ColorStateHolder leftPlayer;
    public ColorStateHolder rightPlayer;
    public ColorStateHolder youPlayer;
    public int windowOffsetX;
    /**
     * The seat whose turn is next; gestureActive and cardDragged track a drag of a hand card.
     */
    public int turnType;
    public boolean gestureActive;
    public boolean cardDragged;
    public int lastDealerSeat;
    /**
     * Second task queue, paused and resumed with the activity together with mainHandler and
     * pendingHandler.
     */
    public PlayingMessageHandler clockTask;
    public AppUpdateManager appUpdateManager;
    /**
     * Main queue for delayed game steps; every post checks it for null, and onPause/onResume
     * switch its paused flag.
     */
    public DelayedTaskQueue mainHandler;
    public AdManager interstitialAds;
    /**
     * Seat 0's hand in screen order, left to right; not final because sorting replaces the list
     * with the one arrangeCards returns.
     */
    public ArrayList<PlayingCard> ownCards = new ArrayList<>();
    /**
     * Seat 2's hand; getSeatCardsJson and the scoring code both treat rightCards as seat 2.
     */
    public final ArrayList<PlayingCard> rightCards = new ArrayList<>();
    /**
     * Seat 1's hand.
     */
    public final ArrayList<PlayingCard> leftCards = new ArrayList<>();
    /**
     * The discard pile, top card at index 0; it is saved under "DiscardedCards" and only its top
     * card gets a click listener.
     */
    public final ArrayList<PlayingCard> selectedCards = new ArrayList<>();
    /**
     * Saved as positions in MeldManager.getAllGroups() by getHitCardIndices.
     */
    public final ArrayList<CardGroupView> hitCards = new ArrayList<>();
    /**
     * The stock, top card at index 0; its size is shown in card_count and it is saved under
     * "DeckCards".
     */
    public final ArrayList<PlayingCard> deckCards = new ArrayList<>();
    /**
     * The person's current card selection: values holds the chosen cards and kind the meld type;
     * resetTable and a finished meld clear it.
     */
    public final ColorStateHolder selection = new ColorStateHolder(this, 1);
    /**
     * True while it is seat 0's turn; the meld button does nothing otherwise.
     */
    public boolean bottomTurn = false;
    /**
     * Whether seat 0 has already drawn or taken a card this turn; a meld is refused with the
     * first-card message until it is true.
     */
    public boolean cardTakenActionPerformed = false;
    /**
     * Round phase: startGame sets 2, beginFight 3 and showRoundResult 4; phase 4 makes a restore
     * skip the table and start the next deal.
     */
    public int gamePhase = 0;
    /**
     * Set when a round ends, saved with its winner and dealer seats while gamePhase is 4, and
     * cleared at the end of showRoundResult.
     */
    public WinnerEvent winnerEvent = null;
    /**
     * Dealer seat; after each result it becomes the winner's seat.
     */
    public int dealer = 0;
    public long animDuration = 0L;
    /**
     * Round built by showRoundResult; entry 1 of its players is always the winner.
     */
    public Round roundState = null;
    /**
     * Winner of the previous round, or -1 right after a dealer won twice in a row, so that streak
     * restarts.
     */
    public int lastWinnerPlayer = -1;
    /**
     * True while the person has picked the top discard card but not yet used it in a meld.
     */
    public boolean cardSelectedOnDiscard = false;
    public float[] tintLevels = {0.7F, 0.7F, 0.7F};
    /**
     * Name pool for the two computer opponents; initPlayers shuffles a copy and takes its first
     * two entries.
     */
    public final String[] _names = {"Logan", "Alex", "Ethan", "Jacob", "Michael", "Daniel", "Henry", "Jackson", "Sebastian",
            "Aiden", "Matthew", "Samuel", "David", "Joseph", "Carter", "Owen", "Wyatt", "John", "Jack", "Luke",
            "Jayden", "Dylan", "Grayson", "Levi", "Issac", "Gabriel", "Julian", "Mateo", "Anthony", "Jaxon", "Lincoln",
            "Joshua", "Chris", "Andrew", "Theodore", "Caleb", "Ryan", "Asher", "Nathan", "Thomas", "Leo", "Isaiah",
            "Charles", "Josiah", "Hudson", "Christian", "Hunter", "Connor", "Eli", "Ezra", "Aaron", "Landon", "Adrian",
            "Jonathan", "Nolan", "Jeremiah", "Easton", "Elias", "Colton", "Cameron", "Carson", "Robert", "Baris",
            "Maverick", "Nicholas", "Dominic", "Jaxson", "Greyson", "Adam", "Ian", "Austin", "Santiago", "Jordan",
            "Cooper", "Brayden", "Roman", "Evan", "Ezekiel", "Xavier", "Liam", "Noah", "William", "James", "Oliver",
            "Benjamin", "Elijah", "Lucas", "Olivia", "Emma", "Ava", "Sophia", "Isabella", "Charlotte", "Amelia", "Mia",
            "Harper", "Evelyn", "Abigail", "Emily", "Ella", "Elizabeth", "Camila", "Angel", "Sofia", "Avery", "Mila",
            "Aria", "Scarlett", "Penelope", "Layla", "Chloe", "Victoria", "Madison", "Eleanor", "Grace", "Nora",
            "Riley", "Zoey", "Hannah", "Hazel", "Lily", "Ellie", "Violet", "Lillian", "Zoe", "Stella", "Aurora",
            "Natalie", "Emilia", "Everly", "Leah", "Aubrey", "Willow", "Angelina", "Lucy", "Audrey", "Bella", "Nova",
            "Brooklyn", "Paisley", "Savannah", "Claire", "Skylar", "Isla", "Genesis", "Naomi", "Elena", "Caroline",
            "Eliana", "Anna", "Maya", "Valentina", "Ruby", "Kennedy", "Ivy", "Ariana", "Aaliyah", "Cora", "Madelyn",
            "Alice", "Kinsley", "Hailey", "Genelia", "Allison", "Gianna", "Serenity", "Samantha", "Sarah", "Autumn",
            "Quinn", "Eva", "Piper", "Sophie", "Sadie", "Delilah"};
    public boolean rated = false;
    public boolean check = false;
    /**
     * Seat whose turn it is; beginFight sets -1 so no seat has the turn while a fight is resolved.
     */
    public int currentTurn = -1;
    public final int defaultPlayer;
    public boolean sorted;
    /**
     * Alternates between RANK and COLOR each time the sort button is pressed.
     */
    public SortType sortType;
    /**
     * Guards showMessage so only one status message shows at a time.
     */
    public boolean messageShowing;
    /**
     * Set by setUserAction; while true, onClick ignores every button.
     */
    public boolean isGamePaused;
    /**
     * Seat that opens the next deal: random in startNewGame and the winner after a result; a
     * phase-4 restore uses it to pick the dealer.
     */
    public int lastWinnerIndex;
    /**
     * True until the first turn of a round has passed; saved and restored with the rest of the
     * turn flags.
     */
    public boolean firstTurn;
    /**
     * Which source seat 0 took its card from this turn; both flags are saved and restored.
     */
    public boolean cardTakenFromDeck;
    public boolean cardTakenFromDiscard;
    /**
     * Kind 0 listener, set on middle_card and on the top discard card.
     */
    public final DeckClickListener discardListener;
    /**
     * Kind 1 listener, set on the top card of the stock.
     */
    public final DeckClickListener deckListener;
    /**
     * Touch listener for dragging; placeCard puts it on each card dealt to seat 0.
     */
    public final GameTouchListener dragListener;
    /**
     * Registered in checkForUpdate and unregistered in onStop.
     */
    public final AppUpdateListener updateListener;

    /**
     * Starts with no winner (-1), rank sorting, no card taken and the first turn pending; the four
     * listeners each keep this activity.
     */
    public Playing() {
        this.defaultPlayer = -1;
        this.sorted = false;
        this.sortType = SortType.RANK;
        this.messageShowing = false;
        this.isGamePaused = false;
        this.lastWinnerIndex = -1;
        this.firstTurn = true;
        this.cardTakenFromDeck = false;
        this.cardTakenFromDiscard = false;
        this.discardListener = new DeckClickListener(this, 0);
        this.deckListener = new DeckClickListener(this, 1);
        this.dragListener = new GameTouchListener(this, 1);
        this.updateListener = new AppUpdateListener(this);
    }

    /**
     * Gives one coordinate per card for a side hand: with sideColumn set, every card gets the same
     * x at that seat's edge; otherwise the cards get y values spread evenly around a centre line.
     */
    public static ArrayList<Float> computePositions(int seatIndex, ArrayList<PlayingCard> cards, boolean sideColumn, boolean compact) {
        ArrayList<Float> positions = new ArrayList<>();
        // Vertical centre of the spread: half the game height, raised by one card width.
        int centerY = (int) (GamePreferences.getGameHeight() / 2 - GamePreferences.getCardWidth());
        int[] sideX = new int[2];
        // Gap between cards; the compact layout uses the wider gap (15 against 10 before scaling).
        float spacing = DensityUtil.scaleByHeight(compact ? 15 : 10);
        // Seat 2's column sits half a card past the left edge and seat 1's half a card past the
        // right edge; any other seat gets x = 0.
        if (seatIndex == 2) {
            sideX[0] = (int) -(GamePreferences.getCardWidth() / 2.0F);
        } else if (seatIndex == 1) {
            sideX[0] = (int) (GamePreferences.getGameWidth() - GamePreferences.getCardWidth() / 2.0F);
        }
        int size = cards.size();
        float halfSpacing = spacing / 2.0F;
        // Only the x coordinate is needed here, so each card gets the seat's single column value.
        if (sideColumn) {
            for (int index = 0; index < size; index++) {
                positions.add((float) sideX[0]);
            }
        } else if (size % 2 == 0) {
            float offset = halfSpacing;
            int index = 0;
            while (index < size / 2) {
                float center = centerY;
                positions.add(0, center - offset);
                positions.add(center + offset);
                index++;
                offset = index * spacing + halfSpacing;
            }
        } else {
            // Odd count: the centre card comes first, then pairs at one gap, two gaps and so on.
            // With 3 cards and a gap of 10, the result is [c-10, c, c+10].
            float center = centerY;
            positions.add(0, center);
            float offset = spacing;
            for (int index = 0; index < (size - 1) / 2; index++) {
                positions.add(0, center - offset);
                positions.add(offset + center);
                offset = (index + 2) * spacing;
            }
        }
        return positions;
    }

    /**
     * Fills seatHands around the winner: index 1 gets the winner, index 0 the next seat in 0→1→2→0
     * order and index 2 the seat after that. For a winner of 1, the order is right (2), left (1),
     * you (0). Any other winnerSeat leaves the array unchanged.
     */
    public static void assignSeats(SeatHand[] seatHands, int winnerSeat, SeatHand rightHand, SeatHand leftHand, SeatHand youHand) {
        if (winnerSeat != 0) {
            if (winnerSeat != 1) {
                if (winnerSeat == 2) {
                    seatHands[0] = youHand;
                    seatHands[1] = rightHand;
                    seatHands[2] = leftHand;
                }
            } else {
                seatHands[0] = rightHand;
                seatHands[1] = leftHand;
                seatHands[2] = youHand;
            }
        } else {
            seatHands[0] = leftHand;
            seatHands[1] = youHand;
            seatHands[2] = rightHand;
        }
    }

    /**
     * Drops the person's card selection: each chosen card loses its highlight, the discard-pick
     * flag is cleared, the selection goes back to kind 0 and every card in seat 0's hand stops
     * flashing.
     */
    public static void resetTable(Playing playing) {
        ColorStateHolder selection = playing.selection;
        ArrayList<PlayingCard> chosen = (ArrayList<PlayingCard>) selection.values;
        for (int index = 0; index < chosen.size(); index++) {
            chosen.get(index).resetHighlight();
        }
        // A discard card picked but not melded is simply released here; it stays on the pile.
        if (playing.cardSelectedOnDiscard) {
            playing.cardSelectedOnDiscard = false;
        }
        selection.kind = 0;
        selection.reset();
        for (int index = 0; index < playing.ownCards.size(); index++) {
            playing.ownCards.get(index).cancelFlash();
        }
    }

    /**
     * Asks the update service for update info only when the device is online and on API 21 or
     * above; success and failure each go to their own listener.
     */
    public static void checkForUpdate(Playing playing) {
        if (GamePreferences.isOnline(playing) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            playing.appUpdateManager = AppUpdateManagerFactory.create(playing);
            playing.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new UpdateSuccessListener(playing)).addOnFailureListener(new ResultHandler(playing, 17));
            // The listener registered here is removed in onStop.
            playing.appUpdateManager.registerListener(playing.updateListener);
        }
    }

    /**
     * Starts play after the deal: resets the rules, sorts by rank, wires the top stock and discard
     * cards, hands the turn to currentTurn, then saves with gamePhase 2 and shows the difficulty
     * label.
     */
    public static void startGame(Playing playing) {
        DensityUtil.rules = new RuleSet(1);
        playing.sorted = true;
        playing.sortType = SortType.RANK;
        playing.updateDiscardPile();
        playing.updateMeldButton();
        playing.findViewById(R.id.middle_card).setVisibility(View.VISIBLE);
        playing.sendTurn(playing.currentTurn);
        // A 13-card hand already holds its extra card, so it counts as having drawn; without this,
        // the first meld would be refused with the first-card message.
        if (playing.ownCards.size() == 13) {
            playing.cardTakenActionPerformed = true;
        }
        playing.gamePhase = 2;
        playing.saveGameState();
        // Difficulty 0 is easy, and the medium and hard levels come from DensityUtil; a value
        // matching none of them leaves the label as it was.
        if (GamePreferences.getDifficulty() == 0) {
            ((TextView) playing.findViewById(R.id.game_option_text)).setText("DIFFICULTY\nEASY");
        } else if (GamePreferences.getDifficulty() == DensityUtil.getInstance().mediumLevel) {
            ((TextView) playing.findViewById(R.id.game_option_text)).setText("DIFFICULTY\nNORMAL");
        } else {
            // Returning here skips only the label; the game state was already saved above.
            if (GamePreferences.getDifficulty() != DensityUtil.getInstance().hardLevel) {
                return;
            }
            ((TextView) playing.findViewById(R.id.game_option_text)).setText("DIFFICULTY\nHARD");
        }
    }

    /**
     * Finds one meld suggestion for a seat's cards and hands it to a SuggestionTask. With lastCard
     * set, a group holding that card is preferred and the task is told it matched.
     */
    public static void showSuggestions(Playing playing, ArrayList<PlayingCard> cards, int seatIndex, DialogHolder holder, PlayingCard lastCard) {
        // On the hard level a seat that already has melds gets no suggestion unless a specific
        // card is being checked; the holder is reset instead.
        if (lastCard == null) {
            ArrayList seatMelds = null;
            if (seatIndex == 0) {
                seatMelds = MeldManager.seatZeroMelds;
            } else if (seatIndex == 1) {
                seatMelds = MeldManager.seatOneMelds;
            } else if (seatIndex == 2) {
                seatMelds = MeldManager.seatTwoMelds;
            }
            if (seatMelds != null && seatMelds.size() >= 1 && GamePreferences.getDifficulty() == DensityUtil.getInstance().hardLevel) {
                holder.reset();
                return;
            }
        }
        // groupCards works on a copy, so the seat's own hand list is not changed by the grouping.
        ArrayList<PlayingCard> handCopy = new ArrayList<>();
        handCopy.addAll(cards);
        ArrayList groups = PlayingCard.groupCards(seatIndex, handCopy);
        ResultHandler suggestions = new ResultHandler(1);
        // Inserting each group at index 0 reverses the order, so the last group from groupCards
        // ends up first.
        for (CardGroup group : (ArrayList<CardGroup>) groups) {
            suggestions.items.add(0, group);
        }
        boolean matched = false;
        // Moves the first group that contains lastCard to the front. Both loops break right after
        // the move, so the list is not walked again after it changed.
        if (lastCard != null) {
            for (CardGroup group : (ArrayList<CardGroup>) suggestions.items) {
                for (PlayingCard card : group.cards) {
                    if (PlayingCard.sameCard(lastCard, card)) {
                        suggestions.items.remove(group);
                        suggestions.items.add(0, group);
                        matched = true;
                        break;
                    }
                }
                if (matched) {
                    break;
                }
            }
        }
        // keep only the best suggestion
        while (suggestions.items.size() > 1) {
            ArrayList items = suggestions.items;
            items.remove(items.size() - 1);
        }
        // After trimming, the one suggestion left is the matched group or, without a match, the
        // last group groupCards returned.
        new SuggestionTask(playing, suggestions, seatIndex, holder, matched).start();
    }

    /**
     * Pops an action badge from 0.1 scale to a size set by the action and the seat, then lets
     * NextTurnListener continue. Seat 0 gets the smaller sizes: FIGHT 0.33/0.7, CHALLENGE
     * 0.35/1.1, FOLD or BURNED 0.3/0.65, and other codes 1.0.
     */
    public static void animateBadge(Playing playing, ImageView badge, int seatIndex, int action) {
        float scale;
        if (action == 1001) {
            if (seatIndex == 0) {
                scale = 0.33F;
            } else {
                scale = 0.7F;
            }
        } else if (action != 1003 && action != 1004) {
            if (action == 1002) {
                if (seatIndex == 0) {
                    scale = 0.35F;
                } else {
                    scale = 1.1F;
                }
            } else {
                scale = 1.0F;
            }
        } else if (seatIndex == 0) {
            scale = 0.3F;
        } else {
            scale = 0.65F;
        }
        // Both axes grow together for 700 ms with an overshoot, so the badge briefly passes its
        // end size.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(badge, View.SCALE_X, 0.1F, scale);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(badge, View.SCALE_Y, 0.1F, scale);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setInterpolator(new OvershootInterpolator());
        set.setDuration(700L);
        set.addListener(new NextTurnListener(playing, action, seatIndex));
        set.start();
    }

    /**
     * Plays the drop sound, then slides a card onto the discard spot with its rotation reset to 0.
     * The duration is 400 ms times the speed factor, and TurnEndListener finishes the turn for
     * that seat.
     */
    public static void animateCardToDiscard(Playing playing, PlayingCard card, int seatIndex) {
        SoundManager.getInstance(playing.getApplicationContext()).play(SoundManager.cardDropSound);
        int[] location = new int[2];
        cardSize();
        // The window coordinates of middle_card are used directly as the card's X and Y inside the
        // game frame.
        playing.findViewById(R.id.middle_card).getLocationInWindow(location);
        ObjectAnimator moveX = ObjectAnimator.ofFloat(card, View.X, (float) location[0]);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(card, View.Y, (float) location[1]);
        ObjectAnimator rotation = ObjectAnimator.ofFloat(card, View.ROTATION, 0.0F);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(moveX, moveY, rotation);
        set.setDuration((long) (GamePreferences.getSpeedFactor() * 400.0F));
        set.start();
        card.select();
        card.bringToFront();
        set.addListener(new TurnEndListener(playing, card, seatIndex));
    }

    /**
     * Copies each entry of a JSON array as a string. An entry that getString cannot read is logged
     * and skipped, so the list can be shorter than the array.
     */
    public static ArrayList<String> jsonArrayToList(JSONArray array) {
        ArrayList<String> list = new ArrayList<>();
        for (int index = 0; index < array.length(); index++) {
            try {
                list.add(array.getString(index));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Text for an action code, as used on badges; an unknown code gives an empty string.
     */
    public static String actionLabel(int action) {
        if (action == 1001) {
            return "FIGHT";
        }
        if (action == 1003) {
            return "FOLD";
        }
        if (action == 1002) {
            return "CHALLENGE";
        }
        if (action == 1004) {
            return "BURNED";
        }
        return "";
    }

    /**
     * Card size in whole pixels: the preference values are truncated, not rounded.
     */
    public static int[] cardSize() {
        return new int[]{(int) GamePreferences.getCardWidth(), (int) GamePreferences.getCardHeight()};
    }

    /**
     * Positions for seat 0's hand. Horizontal gives x values centred on the screen, vertical gives
     * the same bottom y for every card, and both lists have count entries in the same order.
     */
    public static ArrayList<Float> computeSpreadPositions(int count, boolean horizontal) {
        ArrayList<Float> positions = new ArrayList<>();
        // Origin x puts a card's centre on the screen's centre; origin y lines the card's bottom
        // up with the bottom of the game area.
        int[] origin = {(int) (GamePreferences.getGameWidth() / 2 - GamePreferences.getCardWidth() / 2.0F),
                (int) (GamePreferences.getGameHeight() - GamePreferences.getCardHeight())};
        if (horizontal) {
            ArrayList<Float> offsets = new ArrayList<>();
            // Room for the hand is the game width less 100 scaled units. The step is that room
            // divided by count+1 and never more than 0.9 of a card width.
            float available = GamePreferences.getGameWidth() - DensityUtil.scaleByWidth(100);
            // Even count: offsets are ±(step/2 + i·step). With 4 cards and a step of 90, the x
            // values are origin + [-135, -45, 45, 135].
            if (count % 2 == 0) {
                float step = available / (count + 1);
                if (step >= GamePreferences.getCardWidth() * 0.9F) {
                    step = GamePreferences.getCardWidth() * 0.9F;
                }
                for (int index = 0; index < count / 2; index++) {
                    float offset = step / 2.0F + index * step;
                    offsets.add(offset);
                    offsets.add(0, -offset);
                }
            } else {
                // Odd count: the middle card sits at the origin. With 3 cards, a card width of 100
                // and 900 of room, the step is 225, capped to 90, giving origin + [-90, 0, 90].
                float step = available / (count + 1);
                if (step >= GamePreferences.getCardWidth() * 0.9F) {
                    step = GamePreferences.getCardWidth() * 0.9F;
                }
                offsets.add(0.0F);
                int index = 0;
                while (index < count / 2) {
                    index++;
                    float offset = index * step;
                    offsets.add(offset);
                    offsets.add(0, -offset);
                }
            }
            for (int index = 0; index < offsets.size(); index++) {
                positions.add(offsets.get(index) + origin[0]);
            }
        } else {
            // A count of 0 gives an empty list in both modes.
            for (int index = 0; index < count; index++) {
                positions.add((float) origin[1]);
            }
        }
        return positions;
    }

    /**
     * Hides and detaches each view in the list, then empties the list. An item that fails (for
     * example one that is not a View) is logged, and the rest still go.
     */
    public static void removeViews(ArrayList list) {
        for (int index = 0; index < list.size(); index++) {
            try {
                View view = (View) list.get(index);
                view.setVisibility(View.GONE);
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        list.clear();
    }

    /**
     * Writes the whole table to DataFile.json in the app's files directory. Each section sits in
     * its own try, so one bad section is logged and the others are still written. Synchronized so
     * two saves cannot build the file at once; restoreGameState reads the same keys.
     */
    public final synchronized void saveGameState() {
        JSONObject state = new JSONObject();
        try {
            JSONArray users = new JSONArray();
            // Entries 0, 1 and 2 of UserDetails are seats 0, 1 and 2, the order restoreGameState
            // relies on when it rebuilds the players.
            ColorStateHolder[] players = {youPlayer, leftPlayer, rightPlayer};
            for (int seat = 0; seat < 3; seat++) {
                JSONObject user = new JSONObject();
                try {
                    user.put("U_NAME", players[seat].getName());
                    user.put("U_Cards", getSeatCardsJson(seat));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                users.put(user);
            }
            try {
                state.put("UserDetails", users);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stock and discard pile are saved top first; a restore reverses each list and inserts
            // at the front, which brings back the same order.
            try {
                JSONArray deck = new JSONArray();
                for (PlayingCard card : deckCards) {
                    deck.put(card.toString());
                }
                state.put("DeckCards", deck);
                JSONArray discarded = new JSONArray();
                for (PlayingCard card : selectedCards) {
                    discarded.put(card.toString());
                }
                state.put("DiscardedCards", discarded);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                state.put("CurrentTurn", currentTurn);
                state.put("GamePhase", gamePhase);
                state.put("LastWinnerIndex", lastWinnerIndex);
                state.put("Dealer", dealer);
                state.put("BottomTurn", bottomTurn);
                state.put("CardTakenFromDeck", cardTakenFromDeck);
                state.put("CardTakenFromDiscardedCards", cardTakenFromDiscard);
                state.put("CardSelectedOnDiscardedDeck", cardSelectedOnDiscard);
                state.put("CardTakenActionPerformed", cardTakenActionPerformed);
                state.put("FirstTurn", firstTurn);
                state.put("lastWinner", lastWinnerPlayer);
                state.put("BonusCardRank", DensityUtil.rules.bonusCardRank);
                state.put("ChallengeMode", ChallengeMode.ToInt(DensityUtil.rules.challengeMode));
                state.put("IncludeDroppedMelds", DensityUtil.rules.includeDroppedMelds);
                state.put("MinDroppedMelds", DensityUtil.rules.minDroppedMelds);
                state.put("SapowIsOptional", DensityUtil.rules.sapowIsOptional);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                state.put("CenterFrames", getCenterFramesJson());
                state.put("HitWithSelf", getHitCardIndices());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Fight data is written only while a fight exists; a restore rebuilds the handler only
            // when the "FightHandler" key is present.
            FightHandler handler = fightHandler;
            if (handler != null) {
                state.put("FightHandler", handler.seat);
                JSONArray actions = new JSONArray();
                for (int seat = 0; seat < 3; seat++) {
                    actions.put(fightHandler.actionAt(seat));
                }
                state.put("UserAction", actions);
            }
            // The last put uses key/value: in phase 4 with an event, it stores the event code
            // under "winnerEvent"; otherwise it stores -1 under "DealerAtWinner". Either way all
            // four winner keys get written.
            String key;
            int value;
            // Winner details are kept only once the result phase has started, so a save during
            // play always records winnerCalculationStarted as false.
            if (gamePhase == 4 && winnerEvent != null) {
                state.put("winnerCalculationStarted", true);
                state.put("winnerSeat", winnerEvent.getWinnerSeat());
                state.put("DealerAtWinner", winnerEvent.getDealerSeat());
                key = "winnerEvent";
                value = WinnerEvent.WinnerEventToInt(winnerEvent);
            } else {
                state.put("winnerCalculationStarted", false);
                value = -1;
                state.put("winnerSeat", -1);
                state.put("winnerEvent", -1);
                key = "DealerAtWinner";
            }
            state.put(key, value);
            try {
                // The file is rewritten in full on each save, and the saved flag is set only after
                // the write has succeeded.
                File file = new File(getApplicationContext().getFilesDir(), "DataFile.json");
                try (Writer writer = new BufferedWriter(new FileWriter(file))) {
                    writer.write(state.toString());
                }
                GamePreferences.setGameSaved(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Card codes of one seat's hand in hand order; a seat number outside 0–2 gives an empty array.
     */
    public final JSONArray getSeatCardsJson(int seatIndex) {
        JSONArray cards = new JSONArray();
        if (seatIndex == 0) {
            for (int index = 0; index < ownCards.size(); index++) {
                cards.put(ownCards.get(index).toString());
            }
        } else if (seatIndex == 2) {
            for (int index = 0; index < rightCards.size(); index++) {
                cards.put(rightCards.get(index).toString());
            }
        } else if (seatIndex == 1) {
            for (int index = 0; index < leftCards.size(); index++) {
                cards.put(leftCards.get(index).toString());
            }
        }
        return cards;
    }

    /**
     * Runs PostLayoutTask 100 ms later on a Handler made on the calling thread, so the frame has
     * time to lay out first.
     */
    public final void postLayout(FrameLayout frameLayout, ArrayList<PlayingCard> cards, int seatIndex) {
        new Handler().postDelayed(new PostLayoutTask(this, cards, frameLayout, seatIndex, 1), 100L);
    }

    /**
     * Wires the discard pile so only its top card (index 0) can be clicked, with every other
     * card's listener cleared first.
     */
    public final synchronized void updateMeldButton() {
        int size = selectedCards.size();
        for (int index = 0; index < size; index++) {
            selectedCards.get(index).setOnClickListener(null);
        }
        // While the pile has cards, middle_card is disabled, so a tap reaches the top card's
        // listener instead.
        if (size != 0) {
            findViewById(R.id.middle_card).setEnabled(false);
            findViewById(R.id.middle_card).setVisibility(View.VISIBLE);
            ((ViewGroup) findViewById(R.id.middle_2nd_card).getParent()).bringToFront();
            ((ViewGroup) findViewById(R.id.middle_2nd_card).getParent()).invalidate();
            findViewById(R.id.middle_2nd_card).bringToFront();
            findViewById(R.id.middle_2nd_card).invalidate();
            // Only index 0 gets the listener; a card under the top one cannot be taken.
            selectedCards.get(0).setOnClickListener(discardListener);
        } else {
            // An empty pile hides the second card and lets middle_card take clicks again.
            findViewById(R.id.middle_2nd_card).setVisibility(View.INVISIBLE);
            findViewById(R.id.middle_card).setEnabled(true);
        }
    }

    /**
     * Wires the stock: listeners are cleared on every card, then the top card is shown and gets
     * deckListener, and the counter shows the number of cards left.
     */
    public final synchronized void updateDiscardPile() {
        int size = deckCards.size();
        for (int index = 0; index < size; index++) {
            deckCards.get(index).setOnClickListener(null);
        }
        // With 12 cards left the counter reads "12"; an empty stock shows a blank card image and
        // hides the counter.
        if (size != 0) {
            findViewById(R.id.card_count).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.card_count)).setText(String.valueOf(size));
            deckCards.get(0).setVisibility(View.VISIBLE);
            deckCards.get(0).setOnClickListener(deckListener);
        } else {
            ((ImageView) findViewById(R.id.top_card)).setImageResource(R.drawable.blank_card_1_on);
            findViewById(R.id.card_count).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only one status message at a time. Calls made while one is showing are dropped, not queued.
     * The text size is given in pixels, so the value passed in is already scaled.
     */
    public final void showMessage(String message, boolean hideAfter) {
        if (!messageShowing) {
            messageShowing = true;
            TextView textView = (TextView) findViewById(R.id.game_status_text);
            textView.setTypeface(DensityUtil.getInstance().typeface);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.scaleByHeight(15));
            textView.setVisibility(View.VISIBLE);
            textView.setText(message);
            ObjectAnimator animator = ObjectAnimator.ofFloat(textView, View.ALPHA, 0.0F, 1.0F);
            animator.setDuration(500L);
            animator.addListener(new MessageAnimatorListener(this, hideAfter));
            animator.start();
        }
    }

    /**
     * Records a seat's action code, pauses input, then runs the rest of the action on the UI
     * thread. When there is no fight handler, or it has no action array, only the pause and the
     * task happen.
     */
    public final void setUserAction(int seatIndex, int action) {
        FightHandler handler = fightHandler;
        if (handler != null) {
            int[] actions = handler.userActions;
            if (actions != null) {
                actions[seatIndex] = action;
            }
        }
        isGamePaused = true;
        // isGamePaused is set first, so onClick is blocked before the task runs.
        runOnUiThread(new SetUserActionTask(this, action, seatIndex));
    }

    /**
     * Asks seat 0 about an action. Type 1 offers FIGHT or CANCEL and type 3 CHALLENGE or FOLD,
     * both showing the hand's value; any other type shows the BURNED notice.
     */
    public final void showChallengeDialog(int seatIndex, int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme));
        String positiveLabel;
        String message;
        String negativeLabel;
        if (type != 1 && type != 3) {
            builder.setTitle("BURNED");
            builder.setIcon(R.drawable.burnt);
            positiveLabel = "";
            message = " Sorry ,You Are Not Eligible To Challenge";
            negativeLabel = "OK";
        } else {
            // The hand value is the text after "=" in remainingPointsText, so that text has to
            // contain "=" followed by a number.
            int handValue = Integer.parseInt(PlayingCard.remainingPointsText(0, ownCards).split("=")[1]);
            if (type == 3) {
                message = "Your Hand's value is " + handValue + ", do you want to Challenge?";
                positiveLabel = "CHALLENGE";
                builder.setTitle("CHALLENGE");
                builder.setIcon(R.drawable.challenge);
                negativeLabel = "FOLD";
            } else {
                message = "Your Hand's value is " + handValue + ", do you want to Fight?";
                positiveLabel = "FIGHT";
                builder.setTitle("FIGHT");
                builder.setIcon(R.drawable.fight);
                negativeLabel = "CANCEL";
            }
        }
        builder.setMessage(message);
        builder.setCancelable(false);
        // Types other than 2 get a positive and a negative button (choices 0 and 1); type 2 gets a
        // single OK button as choice 2.
        if (type != 2) {
            builder.setPositiveButton(positiveLabel, new ChatChoiceListener(this, type, 0));
            builder.setNegativeButton(negativeLabel, new ChatChoiceListener(this, type, 1));
        } else {
            builder.setNegativeButton("OK", new ChatChoiceListener(this, type, 2));
        }
        // Not cancelable, so the dialog closes only through one of its buttons; it is added to
        // dialogs so dismissAllDialogs can close it later.
        Dialog dialog = builder.create();
        // The window is FLAG_NOT_FOCUSABLE while it is shown and while the activity's
        // system UI flags are copied, so showing it does not bring back the system bars. The flag
        // is then cleared so the dialog can take input.
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialogs.add(dialog);
            applyImmersiveMode(dialog.getWindow());
            dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * Sorts a seat's meld cards and lays them out 100 ms later through MeldLayoutTask. The list
     * passed in is emptied, and the cards move to a new list.
     */
    public final void animateDiscard(MeldCallback callback, ArrayList<PlayingCard> cards, int seatIndex, int action) {
        // Collections.sort uses the cards' natural order, so PlayingCard has to be comparable.
        Collections.sort(cards);
        int size = cards.size();
        ArrayList<PlayingCard> sortedCards = new ArrayList<>();
        // Always taking index 0 moves the cards in sorted order and leaves the caller's list
        // empty, even when mainHandler is null and nothing gets posted.
        for (int index = 0; index < size; index++) {
            sortedCards.add(cards.get(0));
            cards.remove(0);
        }
        // Cards tagged "DCT" lose the tag before the meld is laid out; other tags stay.
        for (View card : sortedCards) {
            if (card.getTag() != null && card.getTag().toString().contentEquals("DCT")) {
                card.setTag(null);
            }
        }
        DelayedTaskQueue queue = mainHandler;
        if (queue != null) {
            queue.postDelayedTask(new MeldLayoutTask(this, sortedCards, seatIndex, action, callback), 100L);
        }
    }

    /**
     * Fades the status text out over 500 ms after a 1 s pause; TextHideListener runs when the fade
     * ends.
     */
    public final void hideStatusText() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById(R.id.game_status_text), View.ALPHA, 0.0F);
        animator.setStartDelay(1000L);
        animator.setDuration(500L);
        animator.start();
        animator.addListener(new TextHideListener(this, 2));
    }

    /**
     * Tints the first count cards of the list; a count larger than the list throws
     * IndexOutOfBoundsException.
     */
    public final void tintCards(int count, ArrayList<PlayingCard> cards) {
        for (int index = 0; index < count; index++) {
            cards.get(index).setColorFil(highlightColor);
        }
    }

    /**
     * Must run before any sendTurn, which posts to gameHandler.
     */
    public final void initHandlers() {
        gameHandler = new GameMessageHandler(this, 1);
        clockTask = new PlayingMessageHandler(this);
    }

    /**
     * Offers the rating dialog only online and only until "IsRate" is true. The "ratecount"
     * counter goes 0→5 over five calls, and the sixth call shows the dialog and resets it to 0.
     */
    public final void showRateDialog() {
        if (GamePreferences.isOnline(this) && !GamePreferences.prefs.getBoolean("IsRate", false)) {
            if (GamePreferences.prefs.getInt("ratecount", 0) >= 5) {
                showResultDialog(this, "RATE TONGITS LITE", getResources().getString(R.string.rateus_message), 3);
                GamePreferences.editor.putInt("ratecount", 0);
            } else {
                GamePreferences.editor.putInt("ratecount", GamePreferences.prefs.getInt("ratecount", 0) + 1);
            }
            GamePreferences.editor.commit();
        }
    }

    /**
     * Builds the three name holders: seat 0 is always "YOU", and the two opponents take the first
     * two names of a shuffled copy of _names, so they differ.
     */
    public final void initPlayers() {
        youPlayer = new ColorStateHolder(this, 5);
        youPlayer.kind = 0;
        youPlayer.setLabel("YOU");
        ArrayList<String> shuffledNames = new ArrayList<>(Arrays.asList(_names));
        Collections.shuffle(shuffledNames);
        leftPlayer = new ColorStateHolder(this, 5);
        leftPlayer.kind = 1;
        leftPlayer.setLabel(shuffledNames.get(0));
        rightPlayer = new ColorStateHolder(this, 5);
        rightPlayer.kind = 2;
        rightPlayer.setLabel(shuffledNames.get(1));
    }

    /**
     * A new game: new players, and a random seat gets the first deal's extra card and turn.
     */
    public final void startNewGame() {
        initPlayers();
        lastWinnerIndex = new Random().nextInt(3);
    }

    /**
     * Before the round's result shows: other dialogs close and the person's selection is dropped.
     */
    public final void prepareRound() {
        dismissAllDialogs();
        resetTable(this);
        setBlinkVisible(false);
    }

    /**
     * Adds a card view to the game frame. Seats 0, 1 and 2 get it hidden at the stock's position
     * and appended to their hand; -1 and -2 put it face-hidden on top of the stock.
     */
    public final void placeCard(PlayingCard playingCard, int seatIndex) {
        int[] deckLocation = new int[2];
        findViewById(R.id.top_card).getLocationInWindow(deckLocation);
        // Any other seat number adds the view to the frame but to no list.
        if (seatIndex != -1 && seatIndex != -2) {
            int[] size = cardSize();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size[0], size[1]);
            if (seatIndex == 0) {
                playingCard.setX(deckLocation[0]);
                playingCard.setY(deckLocation[1]);
                playingCard.setOnTouchListener(dragListener);
            } else if (seatIndex == 1) {
                playingCard.setX(deckLocation[0]);
                playingCard.setY(deckLocation[1]);
            } else if (seatIndex == 2) {
                playingCard.setX(deckLocation[0]);
                playingCard.setY(deckLocation[1]);
            }
            ((FrameLayout) findViewById(R.id.game_frame)).addView(playingCard, layoutParams);
            // Dealt cards stay invisible until an animation or a restore shows them; only seat 0's
            // card gets select() and the drag listener.
            playingCard.setVisibility(View.INVISIBLE);
            if (seatIndex == 0) {
                ownCards.add(playingCard);
                playingCard.select();
            } else if (seatIndex == 1) {
                leftCards.add(playingCard);
            } else if (seatIndex == 2) {
                rightCards.add(playingCard);
            }
        } else {
            findViewById(R.id.top_card).setVisibility(View.VISIBLE);
            int[] size = cardSize();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size[0], size[1]);
            playingCard.setLayoutParams(layoutParams);
            playingCard.setVisibility(View.INVISIBLE);
            playingCard.setImageResource(0);
            View deckView = findViewById(R.id.top_card);
            int[] location = new int[2];
            deckView.getLocationInWindow(location);
            // Corrects the stock's window position for its scale around the centre. With scale 0.9
            // and width 100, x moves 5 px left; y also moves 4 scaled units up.
            location[0] = (int) (location[0] - (1.0F - deckView.getScaleX()) * deckView.getWidth() / 2.0F);
            location[1] = (int) (location[1] - (1.0F - deckView.getScaleY()) * deckView.getHeight() / 2.0F) - DensityUtil.scaleByHeight(4);
            playingCard.setX(location[0]);
            playingCard.setY(location[1]);
            playingCard.setScaleX(1.0F);
            playingCard.setScaleY(1.0F);
            ((FrameLayout) findViewById(R.id.game_frame)).addView(playingCard, layoutParams);
            playingCard.bringToFront();
            // Inserting at index 0 makes this card the new top of the stock.
            deckCards.add(0, playingCard);
        }
    }

    /**
     * Moves one hand card to a slot's target in 200 ms, using the lists built by the last
     * animateHandLayout.
     */
    public final void slideCard(int slot, int cardIndex) {
        ImageView card = ownCards.get(cardIndex);
        ObjectAnimator moveX = ObjectAnimator.ofFloat(card, View.X, cardTargetXs.get(slot)).setDuration(200L);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(card, View.Y, cardTargetYs.get(slot)).setDuration(200L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveX, moveY);
        animatorSet.start();
    }

    /**
     * The option button pulses until it is hidden.
     */
    public final void setBlinkVisible(boolean visible) {
        findViewById(R.id.game_option_button).clearAnimation();
        if (visible) {
            findViewById(R.id.game_option_button).setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById(R.id.game_option_button), View.ALPHA, 0.0F, 1.0F);
            animator.setDuration(500L);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.start();
        } else {
            findViewById(R.id.game_option_button).setVisibility(View.GONE);
        }
    }

    /**
     * Gathers each seat's hand from the round. A seat that is missing keeps an empty SeatHand. The
     * result is in the same order as round.getPlayers(), and highlightMatches runs on the lead seat's
     * hand.
     */
    public final HandScore[] computeHandResults(Round round) {
        int leadSeat = round.leadSeat;
        SeatHand youHand = new SeatHand();
        SeatHand leftHand = new SeatHand();
        SeatHand rightHand = new SeatHand();
        // Hands are matched by their seat field, so the order of round.getPlayers() does not
        // matter for this lookup.
        for (int index = 0; index < 3; index++) {
            if (round.getPlayers()[index].seat == 0) {
                youHand = round.getPlayers()[index];
            } else if (round.getPlayers()[index].seat == 1) {
                leftHand = round.getPlayers()[index];
            } else if (round.getPlayers()[index].seat == 2) {
                rightHand = round.getPlayers()[index];
            }
        }
        HandScore youScore = new HandScore();
        HandScore leftScore = new HandScore();
        HandScore rightScore = new HandScore();
        if (leadSeat != 0) {
            if (leadSeat != 1) {
                if (leadSeat == 2) {
                    youScore.base = 0L;
                    leftScore.base = 0L;
                    rightScore.base = 0L;
                }
            } else {
                youScore.base = 0L;
                leftScore.base = 0L;
                rightScore.base = 0L;
            }
        } else {
            youScore.base = 0L;
            leftScore.base = 0L;
            rightScore.base = 0L;
        }
        if (round.result == WinnerEvent.ZERO_CARDS_OF_USER) {
            if (leadSeat != 0) {
                if (leadSeat != 1) {
                    if (leadSeat == 2) {
                        youScore.penalty = 0L;
                        leftScore.penalty = 0L;
                        rightScore.penalty = 0L;
                    }
                } else {
                    youScore.penalty = 0L;
                    leftScore.penalty = 0L;
                    rightScore.penalty = 0L;
                }
            } else {
                youScore.penalty = 0L;
                leftScore.penalty = 0L;
                rightScore.penalty = 0L;
            }
        }
        int youQuads = PlayingCard.countQuads(0, youHand.handCards);
        int leftQuads = PlayingCard.countQuads(1, leftHand.handCards);
        int rightQuads = PlayingCard.countQuads(2, rightHand.handCards);
        if (leadSeat == 0) {
            for (int index = 0; index < youQuads; index++) {
                youScore.count = youScore.count;
                leftScore.count = leftScore.count;
                rightScore.count = rightScore.count;
            }
        }
        if (leadSeat == 1) {
            for (int index = 0; index < leftQuads; index++) {
                leftScore.count = leftScore.count;
                youScore.count = youScore.count;
                rightScore.count = rightScore.count;
            }
        }
        if (leadSeat == 2) {
            for (int index = 0; index < rightQuads; index++) {
                rightScore.count = rightScore.count;
                youScore.count = youScore.count;
                leftScore.count = leftScore.count;
            }
        }
        if (leadSeat != 0) {
            if (leadSeat != 1) {
                if (leadSeat == 2) {
                    PlayingCard.highlightMatches(meldManager, 2, rightHand.handCards);
                    rightScore.meldScore = 0L;
                    leftScore.meldScore = 0L;
                    youScore.meldScore = 0L;
                }
            } else {
                PlayingCard.highlightMatches(meldManager, 1, leftHand.handCards);
                leftScore.meldScore = 0L;
                rightScore.meldScore = 0L;
                youScore.meldScore = 0L;
            }
        } else {
            PlayingCard.highlightMatches(meldManager, 0, youHand.handCards);
            youScore.meldScore = 0L;
            rightScore.meldScore = 0L;
            leftScore.meldScore = 0L;
        }
        // For DRAW_AND_FIGHT, hands marked BURNED (1004) and the lead seat have their dropped
        // field set. Hands marked FIGHT or CHALLENGE (1001, 1002) other than the lead have bonus
        // set, and so does the lead.
        WinnerEvent result = round.result;
        if (result == WinnerEvent.DRAW_AND_FIGHT) {
            if (youHand.action == 1004) {
                youScore.dropped = 0L;
            }
            if (leftHand.action == 1004) {
                leftScore.dropped = 0L;
            }
            if (rightHand.action == 1004) {
                rightScore.dropped = 0L;
            }
            if (leadSeat != 0) {
                if (leadSeat != 1) {
                    if (leadSeat == 2) {
                        rightScore.dropped = 0L;
                    }
                } else {
                    leftScore.dropped = 0L;
                }
            } else {
                youScore.dropped = 0L;
            }
        }
        if (result == WinnerEvent.DRAW_AND_FIGHT) {
            HandScore leadScore = leadSeat != 0 ? leadSeat != 1 ? leadSeat != 2 ? null : rightScore : leftScore : youScore;
            int youAction = youHand.action;
            if ((youAction == 1001 || youAction == 1002) && leadSeat != 0) {
                youScore.bonus = 0L;
            }
            int leftAction = leftHand.action;
            if ((leftAction == 1001 || leftAction == 1002) && leadSeat != 1) {
                leftScore.bonus = 0L;
            }
            int rightAction = rightHand.action;
            if ((rightAction == 1001 || rightAction == 1002) && leadSeat != 2) {
                rightScore.bonus = 0L;
            }
            leadScore.bonus = 0L;
        }
        HandScore[] scores = new HandScore[3];
        for (int index = 0; index < 3; index++) {
            int seat = round.getPlayers()[index].seat;
            if (seat != 0) {
                if (seat != 1) {
                    if (seat == 2) {
                        scores[index] = rightScore;
                    }
                } else {
                    scores[index] = leftScore;
                }
            } else {
                scores[index] = youScore;
            }
        }
        return scores;
    }

    /**
     * Makes a card from its code and adds it on top of the game frame. It starts at alpha 0,
     * unselected and faceDown, with the visibility given.
     */
    public final PlayingCard createCard(int visibility, int[] location, String code) {
        int[] size = cardSize();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size[0], size[1]);
        PlayingCard playingCard = new PlayingCard(this);
        playingCard.setFromCode(code);
        playingCard.select();
        playingCard.setAlpha(0.0F);
        playingCard.setLayoutParams(layoutParams);
        playingCard.setVisibility(visibility);
        playingCard.selected = false;
        playingCard.faceDown = true;
        playingCard.invalidate();
        float y;
        // Without a location the card sits at x = half the game width and y = half a card height.
        if (location == null) {
            playingCard.setX(GamePreferences.getGameWidth() / 2);
            y = GamePreferences.getCardHeight() / 2.0F;
        } else {
            playingCard.setX(location[0]);
            y = location[1];
        }
        playingCard.setY(y);
        playingCard.setScaleX(1.0F);
        playingCard.setScaleY(1.0F);
        ((FrameLayout) findViewById(R.id.game_frame)).addView(playingCard, layoutParams);
        playingCard.bringToFront();
        return playingCard;
    }

    /**
     * Each hit card is stored as its index in MeldManager.getAllGroups(). A card that is not found
     * there is stored as -1.
     */
    public final JSONArray getHitCardIndices() {
        JSONArray indices = new JSONArray();
        for (int index = 0; index < hitCards.size(); index++) {
            indices.put(MeldManager.getAllGroups().indexOf(hitCards.get(index)));
        }
        return indices;
    }

    /**
     * Asks before quitting. The no-title feature must be requested before setContentView.
     * The backdrop fades from transparent to grey over 250 ms after a 100 ms delay.
     */
    @Override
    public final void onBackPressed() {
        Dialog dialog = new Dialog(this, R.style.full_screen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
        ((TextView) dialog.findViewById(R.id.custom_dialog_line_one)).setText("ARE YOU SURE, YOU WANT TO QUIT GAME?");
        ((TextView) dialog.findViewById(R.id.textView_title)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) dialog.findViewById(R.id.custom_dialog_line_one)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) dialog.findViewById(R.id.no_btn)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) dialog.findViewById(R.id.yes_btn)).setTypeface(DensityUtil.getInstance().typeface);
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), Color.TRANSPARENT, getResources().getColor(R.color.grey_bg));
        animator.setDuration(250L);
        animator.setStartDelay(100L);
        animator.addUpdateListener(new ColorAnimationListener(this, dialog));
        animator.start();
        // Yes and No share one listener class; the kind (1 for yes, 2 for no) tells them apart.
        dialog.findViewById(R.id.no_btn).setOnClickListener(new DialogClickListener(this, dialog, 2));
        dialog.findViewById(R.id.yes_btn).setOnClickListener(new DialogClickListener(this, dialog, 1));
        if (!dialog.isShowing()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            applyImmersiveMode(dialog.getWindow());
        }
    }

    /**
     * Handles the table's buttons. Nothing runs while the game is paused, or within 500 ms of the
     * last accepted click.
     */
    @Override
    public void onClick(View view) {
        if (isGamePaused) {
            return;
        }
        // lastClickTime is updated only for accepted clicks, so a quick second tap is dropped
        // rather than queued.
        if (lastClickTime >= SystemClock.elapsedRealtime() - 500L) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        int id = view.getId();
        // Settings dialog: fonts and sizes scale with the screen, and the music, sound and close
        // buttons each get a MenuClickListener with its own kind (7, 0, 1).
        if (id == R.id.option_Button) {
            SoundManager.getInstance(getApplicationContext()).play(SoundManager.CLICK_SOUND);
            Dialog dialog = new Dialog(this, R.style.full_screen);
            dialog.setContentView(R.layout.dialog_setting);
            Window window = dialog.getWindow();
            Objects.requireNonNull(window);
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.setCancelable(false);
            ((TextView) dialog.findViewById(R.id.duplicate_device_dialog_ok_button)).setTypeface(DensityUtil.getInstance().typeface);
            ((Button) dialog.findViewById(R.id.setting_music_button)).setTypeface(DensityUtil.getInstance().typeface);
            ((Button) dialog.findViewById(R.id.setting_sound_button)).setTypeface(DensityUtil.getInstance().typeface);
            ((Button) dialog.findViewById(R.id.setting_close_button)).setTypeface(DensityUtil.getInstance().typeface);
            ((TextView) dialog.findViewById(R.id.duplicate_device_dialog_ok_button)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.scaleByHeight(30));
            ((Button) dialog.findViewById(R.id.setting_music_button)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.scaleByHeight(20));
            ((Button) dialog.findViewById(R.id.setting_sound_button)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.scaleByHeight(20));
            ((Button) dialog.findViewById(R.id.setting_close_button)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.scaleByHeight(20));
            ((TextView) dialog.findViewById(R.id.duplicate_device_dialog_ok_button)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.scaleByHeight(35));
            FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.setting_dialog_close_button)
                    .getLayoutParams();
            closeParams.width = closeParams.height = DensityUtil.scaleByHeight(40);
            ((TextView) dialog.findViewById(R.id.setting_dialog_close_button)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.scaleByHeight(25));
            LinearLayout.LayoutParams musicParams = (LinearLayout.LayoutParams) dialog.findViewById(R.id.setting_music_button)
                    .getLayoutParams();
            // The three buttons keep a 300:45 shape: a scaled width of 600 gives a height of 90.
            musicParams.height = (musicParams.width = DensityUtil.scaleByWidth(300)) * 45 / 300;
            LinearLayout.LayoutParams soundParams = (LinearLayout.LayoutParams) dialog.findViewById(R.id.setting_sound_button)
                    .getLayoutParams();
            soundParams.height = (soundParams.width = DensityUtil.scaleByWidth(300)) * 45 / 300;
            LinearLayout.LayoutParams closeButtonParams = (LinearLayout.LayoutParams) dialog.findViewById(R.id.setting_close_button)
                    .getLayoutParams();
            closeButtonParams.height = (closeButtonParams.width = DensityUtil.scaleByWidth(300)) * 45 / 300;
            dialog.findViewById(R.id.setting_dialog_close_button).setOnClickListener(new DialogButtonListener(this, dialog, 4));
            dialog.findViewById(R.id.setting_music_button).setOnClickListener(new MenuClickListener(this, this, 7));
            dialog.findViewById(R.id.setting_sound_button).setOnClickListener(new MenuClickListener(this, this, 0));
            ((Button) dialog.findViewById(R.id.setting_sound_button)).setText(GamePreferences.prefs.getBoolean("so", true) ? "SOUND: ON" : "SOUND: OFF");
            dialog.findViewById(R.id.setting_close_button).setOnClickListener(new MenuClickListener(this, this, 1));
            if (!isFinishing() && !dialog.isShowing()) {
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.show();
                dialogs.add(dialog);
                applyImmersiveMode(dialog.getWindow());
                dialog.getWindow().getDecorView()
                        .setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        } else if (view.getId() == R.id.sort_button) {
            // Each press switches between RANK and COLOR and replaces ownCards with the rearranged
            // list; an empty hand changes nothing but the sorted flag.
            SoundManager.getInstance(getApplicationContext()).play(SoundManager.CLICK_SOUND);
            sorted = true;
            ArrayList<PlayingCard> cards = ownCards;
            if (cards != null && cards.size() != 0) {
                findViewById(R.id.sort_button).setEnabled(false);
                SortType nextSort = SortType.COLOR;
                if (sortType == nextSort) {
                    nextSort = SortType.RANK;
                }
                sortType = nextSort;
                // The button stays disabled here; the layout animation that follows carries tag
                // -2.
                ownCards = PlayingCard.arrangeCards(ownCards, nextSort);
                animateHandLayout(-2, 250);
            }
        } else if (view.getId() == R.id.dump_Button) {
            // The DUMP hint lines are cleared before seat 0 is asked whether to fight (dialog type
            // 1).
            SoundManager.getInstance(getApplicationContext()).play(SoundManager.CLICK_SOUND);
            ((TextView) findViewById(R.id.duplicate_device_dialog_message_second_line)).setText("");
            ((TextView) findViewById(R.id.duplicate_device_dialog_message_third_line)).setText("");
            hideStatusText();
            showChallengeDialog(0, 1);
        } else if (view.getId() == R.id.middle_2nd_card) {
            // Shows the whole discard pile in a dialog, fanned out with the top card tinted.
            if (findViewById(R.id.middle_2nd_card).getVisibility() == View.VISIBLE) {
                SoundManager.getInstance(getApplicationContext()).play(SoundManager.CLICK_SOUND);
                if (selectedCards.size() > 0) {
                    Dialog dialog = new Dialog(this, R.style.full_screen);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_discards);
                    dialog.setCancelable(false);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.TransparentFadingDialogAnimation;
                    ((TextView) dialog.findViewById(R.id.duplicate_device_dialog_line_one)).setTypeface(DensityUtil.getInstance().typeface);
                    ((TextView) dialog.findViewById(R.id.duplicate_device_dialog_line_one)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.scaleByHeight(30));
                    int size = selectedCards.size();
                    ViewGroup group = dialog.findViewById(R.id.game_frame);
                    ArrayList<Float> offsets = new ArrayList<>();
                    float width = DensityUtil.scaleByWidth(480);
                    // Fewer than 13 cards use a fixed gap of 25 scaled units; 13 or more share 480
                    // units, so 15 cards get 480/16 = 30 each.
                    if (size % 2 == 0) {
                        float step;
                        if (size < 13) {
                            step = DensityUtil.scaleByWidth(25);
                        } else {
                            step = width / (size + 1);
                        }
                        for (int index = 0; index < size / 2; index++) {
                            float offset = step / 2.0F + index * step;
                            offsets.add(offset);
                            offsets.add(0, -offset);
                        }
                    } else {
                        float step = size < 13 ? DensityUtil.scaleByWidth(25) : width / (size + 1);
                        offsets.add(0.0F);
                        int index = 0;
                        while (index < size / 2) {
                            index++;
                            float offset = index * step;
                            offsets.add(offset);
                            offsets.add(0, -offset);
                        }
                    }
                    ArrayList<PlayingCard> shownCards = new ArrayList<>();
                    // After the reverse, the top card (index 0) gets the largest positive margin.
                    // With 3 cards and a gap of 25, the margins are [25, 0, -25], so the top card
                    // is on the right.
                    Collections.reverse(offsets);
                    for (int index = 0; index < size; index++) {
                        PlayingCard playingCard = new PlayingCard(this);
                        playingCard.setFromCode(selectedCards.get(index).toString());
                        playingCard.setVisibility(View.VISIBLE);
                        playingCard.select();
                        if (index == 0) {
                            playingCard.setColorFil(highlightColor);
                        }
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) GamePreferences.getCardWidth(),
                                (int) GamePreferences.getCardHeight());
                        params.gravity = Gravity.CENTER;
                        params.leftMargin = Math.round(offsets.get(index));
                        // The copies are stored in reverse, so the loop below brings the top card
                        // forward last and it is drawn over the others.
                        shownCards.add(0, playingCard);
                        playingCard.setScaleX(0.75F);
                        playingCard.setScaleY(0.75F);
                        group.addView(playingCard, params);
                    }
                    for (int index = 0; index < shownCards.size(); index++) {
                        shownCards.get(index).bringToFront();
                    }
                    FrameLayout.LayoutParams listParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.for_full_meld_list_lay)
                            .getLayoutParams();
                    // The list area keeps a 487:145 shape.
                    listParams.height = (listParams.width = DensityUtil.scaleByWidth(487)) * 145 / 487;
                    Button button = (Button) dialog.findViewById(R.id.custom_dialog_ok_button);
                    FrameLayout.LayoutParams buttonParams = (FrameLayout.LayoutParams) button.getLayoutParams();
                    buttonParams.width = buttonParams.height = DensityUtil.scaleByHeight(40);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.scaleByHeight(25));
                    button.setOnClickListener(new DialogClickListener(this, dialog, 0));
                    if (!isFinishing() && !dialog.isShowing()) {
                        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        dialog.show();
                        dialogs.add(dialog);
                        applyImmersiveMode(dialog.getWindow());
                        dialog.getWindow().getDecorView()
                                .setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    }
                }
            }
        } else if (view.getId() == R.id.tongits_Button) {
            // Melding is only possible on seat 0's turn.
            if (!bottomTurn) {
                return;
            }
            ArrayList<PlayingCard> chosen = (ArrayList<PlayingCard>) selection.values;
            // When the selection is neither a same-rank set nor a sequence, the message depends on
            // the state: not yet drawn gives the first-card text, 1–2 cards ask for at least 3, 0
            // cards show nothing, and 3 or more say "Invalid Meld".
            if (!PlayingCard.isSameRankSet(chosen) && !PlayingCard.isSequence(chosen)) {
                String message;
                if (!cardTakenActionPerformed && !cardSelectedOnDiscard) {
                    message = getApplicationContext().getResources().getString(R.string.first_card_message);
                } else if (chosen.size() > 0 && chosen.size() < 3) {
                    message = "Select at least 3 cards to create meld";
                } else {
                    if (chosen.size() < 3) {
                        return;
                    }
                    message = "Invalid Meld";
                }
                showMessage(message, true);
            } else if (chosen.size() >= 3) {
                // A valid group of fewer than 3 cards never reaches here, and nothing happens for
                // it.
                selection.kind = selectedMeldType;
                PlayingCard discardCard;
                // Using the picked discard card counts as this turn's draw: it leaves the pile and
                // the dump button hides.
                if (cardSelectedOnDiscard) {
                    cardTakenActionPerformed = true;
                    discardCard = selectedCards.get(0);
                    selectedCards.remove(discardCard);
                    cardTakenFromDiscard = true;
                    cardSelectedOnDiscard = false;
                    findViewById(R.id.dump_Button).setVisibility(View.GONE);
                } else {
                    discardCard = null;
                }
                // Only after a draw or a discard pick are the chosen cards taken out of the hand
                // and placed as a meld.
                if (cardTakenActionPerformed) {
                    SoundManager.getInstance(getApplicationContext()).play(SoundManager.MELD_SOUND);
                    updateMeldButton();
                    for (PlayingCard card : chosen) {
                        if (card != null) {
                            card.setOnTouchListener(null);
                            card.bringToFront();
                            card.resetHighlight();
                            ownCards.remove(card);
                        }
                        try {
                            ((ViewGroup) card.getParent()).bringToFront();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The card taken from the pile gets the meld tint and a "PINK" tag, which
                    // getCenterFramesJson saves as that card's TAG.
                    if (discardCard != null) {
                        discardCard.setColorFilter(meldColor, PorterDuff.Mode.MULTIPLY);
                        discardCard.setTag("PINK");
                    }
                    if (selection.kind == 2) {
                        Collections.sort(chosen);
                    }
                    setBlinkVisible(false);
                    ArrayList<PlayingCard> meldCards = new ArrayList<>();
                    meldCards.addAll(chosen);
                    // The CardGroupView gets its own copy of the cards, because the selection list
                    // is reset right after.
                    new CardGroupView(meldManager, this, meldCards, 0, selection.kind);
                    selection.kind = 0;
                    selection.reset();
                    saveGameState();
                    ((ViewGroup) findViewById(R.id.middle_2nd_card).getParent()).bringToFront();
                    ((ViewGroup) findViewById(R.id.middle_2nd_card).getParent()).invalidate();
                    findViewById(R.id.middle_2nd_card).bringToFront();
                    findViewById(R.id.middle_2nd_card).invalidate();
                    for (int index = 0; index < ownCards.size(); index++) {
                        ownCards.get(index).cancelFlash();
                    }
                    // Cards left in the hand continue the turn through PlayingTask 2 after 500 ms
                    // times the speed factor. An empty hand ends the round: the event records seat
                    // 0 as winner and the current dealer, and PlayingTask 3 runs after 500 ms.
                    if (ownCards.size() != 0) {
                        DelayedTaskQueue queue = mainHandler;
                        if (queue != null) {
                            queue.postDelayedTask(new PlayingTask(this, 2), (long) (GamePreferences.getSpeedFactor() * 500.0F));
                        }
                    } else {
                        (winnerEvent = WinnerEvent.ZERO_CARDS_OF_USER).setDealerSeat(dealer);
                        winnerEvent.setWinnerSeat(0);
                        DelayedTaskQueue queue = mainHandler;
                        if (queue != null) {
                            queue.postDelayedTask(new PlayingTask(this, 3), 500L);
                        }
                    }
                } else {
                    showMessage(getApplicationContext().getResources().getString(R.string.first_card_message), true);
                }
                // middle_card shows only when the discard pile is empty; otherwise the pile's top
                // card stands in its place.
                if (selectedCards.size() > 0) {
                    findViewById(R.id.middle_card).setVisibility(View.INVISIBLE);
                } else {
                    findViewById(R.id.middle_card).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Builds the table screen: restarts the app when the process has changed, sets up ads,
     * background and card back, wires the buttons and queues the start tasks.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.game_playing);
        Log.d("BaseActivity___", "onResume: GamePreferences.getPid()-------->   " + GamePreferences.prefs.getInt("Pid", 0));
        Log.d("BaseActivity___", "onResume: android.os.Process.myPid()-------->   " + android.os.Process.myPid());
        // A stored "Pid" that is non-zero and differs from this process means the process was
        // restarted, so every activity is finished and the splash screen starts over.
        if (GamePreferences.prefs.getInt("Pid", 0) != 0 && GamePreferences.prefs.getInt("Pid", 0) != android.os.Process.myPid()) {
            Log.d("BaseActivity___", "onResume: Game Restart!");
            finishAffinity();
            startActivity(new Intent(this, Splash.class));
            return;
        }
        mainHandler = new DelayedTaskQueue();
        instance = this;
        // One InterstitialManager is shared through GamePreferences and only created when none
        // exists yet.
        if (GamePreferences.interstitialManager == null) {
            GamePreferences.interstitialManager = new InterstitialManager(this);
        }
        (adView = (AdView) findViewById(R.id.adView)).setTag(Boolean.FALSE);
        interstitialAds = new AdManager(instance);
        // Background indexes 0–4 pick a table image; any other value keeps the layout's default.
        if (GamePreferences.getBackgroundIndex() == 0) {
            findViewById(R.id.root_).setBackgroundResource(R.drawable.table0);
        } else if (GamePreferences.getBackgroundIndex() == 1) {
            findViewById(R.id.root_).setBackgroundResource(R.drawable.table1);
        } else if (GamePreferences.getBackgroundIndex() == 2) {
            findViewById(R.id.root_).setBackgroundResource(R.drawable.table2);
        } else if (GamePreferences.getBackgroundIndex() == 3) {
            findViewById(R.id.root_).setBackgroundResource(R.drawable.table3);
        } else if (GamePreferences.getBackgroundIndex() == 4) {
            findViewById(R.id.root_).setBackgroundResource(R.drawable.table4);
        }
        ((ImageView) findViewById(R.id.top_card)).setImageResource(PlayingCard.cardResIds[GamePreferences.getCardBackIndex()]);
        showRateDialog();
        // The banner shows only when online and when "setIsPurchase" is false.
        if (GamePreferences.isOnline(getApplicationContext()) && !GamePreferences.prefs.getBoolean("setIsPurchase", false)) {
            findViewById(R.id.adView).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.adView).setVisibility(View.GONE);
        }
        initHandlers();
        mainHandler = new GameMessageHandler(this, 0);
        // The main queue runs PlayingTask 5 after 50 ms and PlayingTask 4 after 500 ms, the last
        // step of this method.
        mainHandler.postDelayedTask(new PlayingTask(this, 5), 50L);
        findViewById(R.id.option_Button).setOnClickListener(this);
        findViewById(R.id.sort_button).setOnClickListener(this);
        findViewById(R.id.dump_Button).setOnClickListener(this);
        findViewById(R.id.tongits_Button).setOnClickListener(this);
        findViewById(R.id.middle_2nd_card).setOnClickListener(this);
        // middle_card uses the discard-pile listener, not this activity's onClick.
        findViewById(R.id.middle_card).setOnClickListener(discardListener);
        ((TextView) findViewById(R.id.right_name)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) findViewById(R.id.left_name)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) findViewById(R.id.you_name)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) findViewById(R.id.game_option_text)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) findViewById(R.id.card_count)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) findViewById(R.id.game_option_button)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) findViewById(R.id.duplicate_device_dialog_message_second_line)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) findViewById(R.id.duplicate_device_dialog_message_third_line)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) findViewById(R.id.right_name)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.scaleByHeight(15));
        ((TextView) findViewById(R.id.left_name)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.scaleByHeight(15));
        ((TextView) findViewById(R.id.you_name)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.scaleByHeight(15));
        ((TextView) findViewById(R.id.game_option_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.scaleByHeight(15));
        ((TextView) findViewById(R.id.card_count)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.scaleByHeight(18));
        ((TextView) findViewById(R.id.game_option_button)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.scaleByHeight(15));
        ((TextView) findViewById(R.id.duplicate_device_dialog_message_second_line)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.scaleByHeight(15));
        ((TextView) findViewById(R.id.duplicate_device_dialog_message_third_line)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.scaleByHeight(15));
        mainHandler.postDelayed(new PlayingTask(this, 4), 500L);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes the result task that showRoundResult posted, so it cannot run after the screen
        // is gone.
        Handler handler = pendingHandler;
        if (handler != null) {
            handler.removeCallbacks(pendingRunnable);
            pendingHandler = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Stores the current day, month (zero-based) and year.
            Calendar calendar = Calendar.getInstance();
            GamePreferences.editor.putInt("_date", calendar.get(Calendar.DAY_OF_MONTH));
            GamePreferences.editor.commit();
            GamePreferences.editor.putInt("_month", calendar.get(Calendar.MONTH));
            GamePreferences.editor.commit();
            GamePreferences.editor.putInt("_year", calendar.get(Calendar.YEAR));
            GamePreferences.editor.commit();
        }
        Log.d("PlayingScores", "onDestroy: ------------------------>>>");
    }

    /**
     * Pauses all three task queues so no game step runs while the screen is hidden; onResume
     * resumes them.
     */
    @Override
    public final void onPause() {
        super.onPause();
        DelayedTaskQueue queue = mainHandler;
        if (queue != null) {
            queue.paused = true;
        }
        DelayedTaskQueue clockQueue = clockTask;
        if (clockQueue != null) {
            clockQueue.paused = true;
        }
        DelayedTaskQueue pendingQueue = pendingHandler;
        if (pendingQueue != null) {
            pendingQueue.paused = true;
        }
        Log.d("PlayingScores", "onPause: -------------->>>> ");
    }

    /**
     * Removes the update listener registered in checkForUpdate.
     */
    @Override
    public final void onStop() {
        super.onStop();
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(updateListener);
        }
    }

    /**
     * One JSON object for each meld on the table: its type, each card's code and tag ("normal"
     * when the tag is null), owner seat, last hitter, white flag and last-turn count. A group that
     * fails is still added with whatever fields it had.
     */
    public final JSONArray getCenterFramesJson() {
        JSONArray frames = new JSONArray();
        for (CardGroupView cardGroupView : MeldManager.getAllGroups()) {
            JSONObject frame = new JSONObject();
            try {
                frame.put("cardType", cardGroupView.getCardType());
                int size = cardGroupView.getCards().size();
                JSONArray cards = new JSONArray();
                for (int index = 0; index < size; index++) {
                    JSONObject cardJson = new JSONObject();
                    PlayingCard playingCard = cardGroupView.getCards().get(index);
                    cardJson.put("card", playingCard.toString());
                    cardJson.put("TAG", playingCard.getTag() != null ? playingCard.getTag() : "normal");
                    cards.put(cardJson);
                }
                frame.put("Cards", cards);
                frame.put("Seat", cardGroupView.getSeatIndex());
                frame.put("LastHitter", cardGroupView.getLastHitterSeat());
                frame.put("CardsAreWhite", cardGroupView.cardsAreWhite);
                frame.put("CountForLastTurn", cardGroupView.getCountForLastTurn());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            frames.put(frame);
        }
        return frames;
    }

    /**
     * Starts a fight for a seat: hides the dump button, phase 3, then records FIGHT (1001) for
     * that seat through setUserAction, which also pauses input.
     */
    public final void beginFight(int seatIndex) {
        findViewById(R.id.dump_Button).setVisibility(View.GONE);
        fightHandler = new FightHandler(seatIndex, 6);
        gamePhase = 3;
        // The save happens before currentTurn becomes -1, so the file keeps the seat that had the
        // turn.
        saveGameState();
        currentTurn = -1;
        setUserAction(seatIndex, 1001);
    }

    /**
     * Ends the round: evaluates each hand, picks the winner by event type, builds the Round with
     * the winner at index 1, updates statistics, saves phase 4 and shows the win banner.
     */
    public final void showRoundResult(WinnerEvent event) {
        ((TextView) findViewById(R.id.duplicate_device_dialog_message_second_line)).setText("");
        ((TextView) findViewById(R.id.duplicate_device_dialog_message_third_line)).setText("");
        // Hand cards and melds stop taking clicks once the result starts.
        for (PlayingCard card : ownCards) {
            card.setOnClickListener(null);
        }
        for (CardGroupView cardGroupView : MeldManager.getAllGroups()) {
            cardGroupView.setOnClickListener(null);
        }
        SeatHand leftHand = new SeatHand();
        SeatHand rightHand = new SeatHand();
        SeatHand youHand = new SeatHand();
        // evaluateGroups gives two numbers per seat: the first is filled into the hand as its
        // points and used to rank the seats, the second is how many cards tintCards tints.
        int[] youEval = PlayingCard.evaluateGroups(0, ownCards);
        int youPoints = youEval[0];
        int youTint = youEval[1];
        int[] leftEval = PlayingCard.evaluateGroups(1, leftCards);
        int leftPoints = leftEval[0];
        int leftTint = leftEval[1];
        int[] rightEval = PlayingCard.evaluateGroups(2, rightCards);
        int rightPoints = rightEval[0];
        int rightTint = rightEval[1];
        SeatHand[] seatHands = new SeatHand[3];
        // ZERO_CARDS_OF_USER takes the winner from the event. ZERO_CARD_ON_STACK ranks the seats
        // that have melds on the table, and DRAW_AND_FIGHT ranks the seats that fought or
        // challenged.
        if (event != WinnerEvent.ZERO_CARDS_OF_USER) {
            if (event == WinnerEvent.ZERO_CARD_ON_STACK) {
                youHand.fill(0, ownCards, youPoints, youTint, 0, false, youPlayer.getName());
                rightHand.fill(0, rightCards, rightPoints, rightTint, 2, false, rightPlayer.getName());
                leftHand.fill(0, leftCards, leftPoints, leftTint, 1, false, leftPlayer.getName());
                // Only seats with at least one meld on the table compete.
                ArrayList<IntPair> candidates = new ArrayList<>();
                if (MeldManager.hasMeldsOnTable(0)) {
                    candidates.add(new IntPair(0, youPoints));
                }
                if (MeldManager.hasMeldsOnTable(1)) {
                    candidates.add(new IntPair(1, leftPoints));
                }
                if (MeldManager.hasMeldsOnTable(2)) {
                    candidates.add(new IntPair(2, rightPoints));
                }
                int size = candidates.size();
                // A bubble sort puts the lowest points first, so index 0 is the leading candidate.
                for (int pass = 0; pass < size - 1; pass++) {
                    for (int index = 0; index < size - pass - 1; index++) {
                        if (candidates.get(index).value > candidates.get(index + 1).value) {
                            Collections.swap(candidates, index, index + 1);
                        }
                    }
                }
                boolean allEqual = true;
                int firstValue = 0;
                for (int index = 0; index < size; index++) {
                    if (index == 0) {
                        firstValue = candidates.get(index).value;
                    } else if (candidates.get(index).value != firstValue) {
                        allEqual = false;
                    }
                }
                int winner;
                // Three candidates with equal points: the event's own winner seat decides.
                if (size != 3) {
                    if (size == 2) {
                        boolean equal = true;
                        int first = 0;
                        for (int index = 0; index < 2; index++) {
                            IntPair candidate = candidates.get(index);
                            if (index == 0) {
                                first = candidate.value;
                            } else if (candidate.value != first) {
                                equal = false;
                            }
                        }
                        // Two tied candidates: the seat whose turn it was wins if it is one of
                        // them; otherwise the seat after it (2 wraps to 0) wins.
                        if (equal) {
                            if (currentTurn != candidates.get(0).seat && currentTurn != candidates.get(1).seat) {
                                int turn = currentTurn;
                                winner = turn == 2 ? 0 : turn + 1;
                            } else {
                                winner = currentTurn;
                            }
                            assignSeats(seatHands, winner, rightHand, leftHand, youHand);
                        } else {
                            assignSeats(seatHands, candidates.get(0).seat, rightHand, leftHand, youHand);
                        }
                    } else if (size != 1) {
                        // No seat has melds: the lowest handValue wins, with ties going to seat 0,
                        // then seat 1. For right=10, left=10, you=15 the winner is 1; with all
                        // three at 10 it is 0.
                        int rightHandPoints = rightHand.handValue;
                        int leftHandPoints = leftHand.handValue;
                        if (rightHandPoints < leftHandPoints) {
                            if (rightHandPoints < youHand.handValue) {
                                winner = 2;
                            } else {
                                winner = 0;
                            }
                        } else if (leftHandPoints < youHand.handValue) {
                            winner = 1;
                        } else {
                            winner = 0;
                        }
                        assignSeats(seatHands, winner, rightHand, leftHand, youHand);
                    } else {
                        // A single candidate wins.
                        assignSeats(seatHands, candidates.get(0).seat, rightHand, leftHand, youHand);
                    }
                } else if (allEqual) {
                    assignSeats(seatHands, event.getWinnerSeat(), rightHand, leftHand, youHand);
                    event.getWinnerSeat();
                } else {
                    // With three unequal candidates, only the lowest two are compared; a tie
                    // between them uses the same turn rule as for two candidates.
                    boolean equal = true;
                    int first = 0;
                    for (int index = 0; index < 2; index++) {
                        if (index == 0) {
                            first = candidates.get(index).value;
                        } else if (candidates.get(index).value != first) {
                            equal = false;
                        }
                    }
                    if (!equal) {
                        assignSeats(seatHands, candidates.get(0).seat, rightHand, leftHand, youHand);
                    } else {
                        if (currentTurn == candidates.get(0).seat || currentTurn == candidates.get(1).seat) {
                            winner = currentTurn;
                        } else {
                            int turn = currentTurn;
                            if (turn != 2) {
                                winner = turn + 1;
                            } else {
                                winner = 0;
                            }
                        }
                        assignSeats(seatHands, winner, rightHand, leftHand, youHand);
                    }
                }
            } else if (event == WinnerEvent.DRAW_AND_FIGHT) {
                // Each hand records its seat's action code from the fight handler.
                FightHandler handler = fightHandler;
                youHand.fill(handler.actionAt(0), ownCards, youPoints, youTint, 0, false, youPlayer.getName());
                rightHand.fill(handler.actionAt(2), rightCards, rightPoints, rightTint, 2, false, rightPlayer.getName());
                leftHand.fill(handler.actionAt(1), leftCards, leftPoints, leftTint, 1, false, leftPlayer.getName());
                // Seats that did not fight or challenge get 1000 as a mark and are left out of the
                // ranking.
                int youFight = handler.actionAt(0) != 1002 && handler.actionAt(0) != 1001 ? 1000 : youPoints;
                int leftFight = handler.actionAt(1) != 1002 && handler.actionAt(1) != 1001 ? 1000 : leftPoints;
                int rightFight = handler.actionAt(2) != 1002 && handler.actionAt(2) != 1001 ? 1000 : rightPoints;
                ArrayList<IntPair> fighters = new ArrayList<>();
                if (youFight != 1000) {
                    fighters.add(new IntPair(0, youPoints));
                }
                if (leftFight != 1000) {
                    fighters.add(new IntPair(1, leftPoints));
                }
                if (rightFight != 1000) {
                    fighters.add(new IntPair(2, rightPoints));
                }
                // Sorted like the stock-out case, lowest points first.
                int size = fighters.size();
                for (int pass = 0; pass < size - 1; pass++) {
                    for (int index = 0; index < size - pass - 1; index++) {
                        if (fighters.get(index).value > fighters.get(index + 1).value) {
                            Collections.swap(fighters, index, index + 1);
                        }
                    }
                }
                // starter is the handler's seat, the one that started the fight. A value of 2
                // wraps to 0 when the next seat is needed.
                int starter = handler.seat;
                if (size != 1) {
                    if (size == 2) {
                        boolean equal = true;
                        int first = 0;
                        for (int index = 0; index < size; index++) {
                            if (index == 0) {
                                first = fighters.get(index).value;
                            } else if (fighters.get(index).value != first) {
                                equal = false;
                            }
                        }
                        int winner;
                        // Two tied fighters: the lower one wins unless it is the starter, so a tie
                        // goes against the seat that started the fight.
                        if (equal) {
                            winner = fighters.get(0).seat;
                            int second = fighters.get(1).seat;
                            if (winner == starter) {
                                winner = second;
                            }
                        } else {
                            winner = fighters.get(0).seat;
                        }
                        assignSeats(seatHands, winner, rightHand, leftHand, youHand);
                    } else if (size != 3) {
                        // No fighter at all gives the win to seat 0.
                        assignSeats(seatHands, 0, rightHand, leftHand, youHand);
                    } else {
                        boolean allEqual = true;
                        int first = 0;
                        for (int index = 0; index < size; index++) {
                            if (index == 0) {
                                first = fighters.get(index).value;
                            } else if (fighters.get(index).value != first) {
                                allEqual = false;
                            }
                        }
                        // All three tied: the seat after the starter wins, for example starter 1
                        // gives winner 2.
                        if (allEqual) {
                            if (starter == 2) {
                                starter = 0;
                            } else {
                                starter++;
                            }
                            assignSeats(seatHands, starter, rightHand, leftHand, youHand);
                        } else {
                            // The lowest two decide: a clear lowest wins. If they tie and the
                            // starter is one of them, the other wins; if the starter is not, the
                            // seat after the starter wins.
                            boolean firstTwoEqual = true;
                            int lowest = 0;
                            for (int index = 0; index < 2; index++) {
                                IntPair fighter = fighters.get(index);
                                if (index == 0) {
                                    lowest = fighter.value;
                                } else if (fighter.value != lowest) {
                                    firstTwoEqual = false;
                                }
                            }
                            if (!firstTwoEqual) {
                                assignSeats(seatHands, fighters.get(0).seat, rightHand, leftHand, youHand);
                            } else {
                                int firstSeat = fighters.get(0).seat;
                                int secondSeat = fighters.get(1).seat;
                                if (starter == firstSeat || starter == secondSeat) {
                                    assignSeats(seatHands, firstSeat == starter ? secondSeat : firstSeat, rightHand, leftHand, youHand);
                                } else {
                                    if (starter == 2) {
                                        starter = 0;
                                    } else {
                                        starter++;
                                    }
                                    assignSeats(seatHands, starter, rightHand, leftHand, youHand);
                                }
                            }
                        }
                    }
                } else {
                    // A single fighter: the starter's seat wins.
                    assignSeats(seatHands, starter, rightHand, leftHand, youHand);
                }
            } else {
                FightHandler handler = fightHandler;
                youHand.fill(handler.actionAt(0), ownCards, youPoints, youTint, 0, false, youPlayer.getName());
                rightHand.fill(handler.actionAt(2), rightCards, rightPoints, rightTint, 2, false, rightPlayer.getName());
                leftHand.fill(handler.actionAt(1), leftCards, leftPoints, leftTint, 1, false, leftPlayer.getName());
            }
        } else {
            // Only the event's winner seat is marked as won in its hand, and the seats are ordered
            // around it like in assignSeats.
            youHand.fill(0, ownCards, youPoints, youTint, 0, event.getWinnerSeat() == 0, youPlayer.getName());
            rightHand.fill(0, rightCards, rightPoints, rightTint, 2, event.getWinnerSeat() == 2, rightPlayer.getName());
            leftHand.fill(0, leftCards, leftPoints, leftTint, 1, event.getWinnerSeat() == 1, leftPlayer.getName());
            int winnerSeat = event.getWinnerSeat();
            if (winnerSeat != 0) {
                if (winnerSeat != 1) {
                    if (winnerSeat == 2) {
                        seatHands = new SeatHand[]{youHand, rightHand, leftHand};
                    }
                } else {
                    seatHands = new SeatHand[]{rightHand, leftHand, youHand};
                }
            } else {
                seatHands = new SeatHand[]{leftHand, youHand, rightHand};
            }
            event.getWinnerSeat();
        }
        Round round = new Round(seatHands);
        roundState = round;
        // The lead seat is the winner, because every branch above put the winner at index 1.
        round.leadSeat = seatHands[1].seat;
        round.result = event;
        // Both opponents' hands are spread face up in compact form, and seat 0's hand is laid out
        // again with tag -1.
        animateHandSpread(2, 100, true);
        animateHandSpread(1, 100, true);
        animateHandLayout(-1, 250);
        ((TextView) findViewById(R.id.right_name)).setText(rightPlayer.getName() + " (" + PlayingCard.remainingPointsText(2, rightCards).split("=")[1] + ")");
        ((TextView) findViewById(R.id.left_name)).setText(leftPlayer.getName() + " (" + PlayingCard.remainingPointsText(1, leftCards).split("=")[1] + ")");
        // The first tint-count cards of each hand get the highlight, so a count of 4 tints cards
        // 0–3.
        tintCards(youTint, ownCards);
        tintCards(rightTint, rightCards);
        tintCards(leftTint, leftCards);
        boolean repeatedWin;
        // A winner that is both the dealer and last round's winner is marked isLast.
        // lastWinnerPlayer then goes to -1, so a third win in a row is not marked again.
        if (dealer == roundState.getPlayers()[1].seat && lastWinnerPlayer == roundState.getPlayers()[1].seat) {
            roundState.getPlayers()[1].isLast = true;
            repeatedWin = true;
        } else {
            repeatedWin = false;
        }
        lastWinnerPlayer = roundState.getPlayers()[1].seat;
        if (repeatedWin) {
            lastWinnerPlayer = -1;
        }
        // Scores come back in the same order as roundState.getPlayers().
        HandScore[] scores = computeHandResults(roundState);
        roundState.scores = scores;
        // Statistics use preference keys with Easy, Medium or Hard suffixes: challenges when seat
        // 0 chose CHALLENGE, burns when seat 0 was BURNED, wins when seat 0 won.
        int winnerSeat = roundState.getPlayers()[1].seat;
        FightHandler handler = fightHandler;
        // Statistics are split by difficulty: 0 is easy, mediumLevel is medium, and anything else
        // counts as hard. Fight counts only grow when the handler's seat is 0, and "fw*" only
        // when seat 0 also won.
        if (handler != null && handler.seat == 0) {
            if (GamePreferences.getDifficulty() == 0) {
                GamePreferences.editor.putInt("fightEasy", GamePreferences.prefs.getInt("fightEasy", 0) + 1);
                GamePreferences.editor.commit();
                if (winnerSeat == 0) {
                    GamePreferences.editor.putInt("fwEasy", GamePreferences.prefs.getInt("fwEasy", 0) + 1);
                    GamePreferences.editor.commit();
                }
            } else if (GamePreferences.getDifficulty() == DensityUtil.getInstance().mediumLevel) {
                GamePreferences.editor.putInt("fightMedium", GamePreferences.prefs.getInt("fightMedium", 0) + 1);
                GamePreferences.editor.commit();
                if (winnerSeat == 0) {
                    GamePreferences.editor.putInt("fwMedium", GamePreferences.prefs.getInt("fwMedium", 0) + 1);
                    GamePreferences.editor.commit();
                }
            } else {
                GamePreferences.editor.putInt("fightHard", GamePreferences.prefs.getInt("fightHard", 0) + 1);
                GamePreferences.editor.commit();
                if (winnerSeat == 0) {
                    GamePreferences.editor.putInt("fwHard", GamePreferences.prefs.getInt("fwHard", 0) + 1);
                    GamePreferences.editor.commit();
                }
            }
        }
        // Challenge counts grow when seat 0's action was CHALLENGE (1002), and the "cw*" count
        // only when seat 0 also won.
        FightHandler challengeHandler = fightHandler;
        if (challengeHandler != null && challengeHandler.actionAt(0) == 1002) {
            if (GamePreferences.getDifficulty() == 0) {
                GamePreferences.editor.putInt("challengesEasy", GamePreferences.prefs.getInt("challengesEasy", 0) + 1);
                GamePreferences.editor.commit();
                if (winnerSeat == 0) {
                    GamePreferences.editor.putInt("cwEasy", GamePreferences.prefs.getInt("cwEasy", 0) + 1);
                    GamePreferences.editor.commit();
                }
            } else if (GamePreferences.getDifficulty() == DensityUtil.getInstance().mediumLevel) {
                GamePreferences.editor.putInt("challengesMedium", GamePreferences.prefs.getInt("challengesMedium", 0) + 1);
                GamePreferences.editor.commit();
                if (winnerSeat == 0) {
                    GamePreferences.editor.putInt("cwMedium", GamePreferences.prefs.getInt("cwMedium", 0) + 1);
                    GamePreferences.editor.commit();
                }
            } else {
                GamePreferences.editor.putInt("challengesHard", GamePreferences.prefs.getInt("challengesHard", 0) + 1);
                GamePreferences.editor.commit();
                if (winnerSeat == 0) {
                    GamePreferences.editor.putInt("cwHard", GamePreferences.prefs.getInt("cwHard", 0) + 1);
                    GamePreferences.editor.commit();
                }
            }
        }
        // Burn counts have no win branch; they grow whenever seat 0 was BURNED (1004).
        FightHandler burnedHandler = fightHandler;
        if (burnedHandler != null && burnedHandler.actionAt(0) == 1004) {
            if (GamePreferences.getDifficulty() == 0) {
                GamePreferences.editor.putInt("burnedEasy", GamePreferences.prefs.getInt("burnedEasy", 0) + 1);
                GamePreferences.editor.commit();
            } else if (GamePreferences.getDifficulty() == DensityUtil.getInstance().mediumLevel) {
                GamePreferences.editor.putInt("burnedMedium", GamePreferences.prefs.getInt("burnedMedium", 0) + 1);
                GamePreferences.editor.commit();
            } else {
                GamePreferences.editor.putInt("burnedHard", GamePreferences.prefs.getInt("burnedHard", 0) + 1);
                GamePreferences.editor.commit();
            }
        }
        if (winnerSeat == 0) {
            if (GamePreferences.getDifficulty() == 0) {
                GamePreferences.editor.putInt("gwEasy", GamePreferences.easyGamesWon() + 1);
                GamePreferences.editor.commit();
            } else if (GamePreferences.getDifficulty() == DensityUtil.getInstance().mediumLevel) {
                GamePreferences.editor.putInt("gwMedium", GamePreferences.mediumGamesWon() + 1);
                GamePreferences.editor.commit();
            } else {
                GamePreferences.editor.putInt("gwHard", GamePreferences.hardGamesWon() + 1);
                GamePreferences.editor.commit();
            }
            // The "tongits*" count grows only when seat 0 won by emptying its hand and it was not
            // a repeated dealer win.
            if (!repeatedWin && event == WinnerEvent.ZERO_CARDS_OF_USER) {
                if (GamePreferences.getDifficulty() == 0) {
                    GamePreferences.editor.putInt("tongitsEasy", GamePreferences.prefs.getInt("tongitsEasy", 0) + 1);
                    GamePreferences.editor.commit();
                } else if (GamePreferences.getDifficulty() == DensityUtil.getInstance().mediumLevel) {
                    GamePreferences.editor.putInt("tongitsMedium", GamePreferences.prefs.getInt("tongitsMedium", 0) + 1);
                    GamePreferences.editor.commit();
                } else {
                    GamePreferences.editor.putInt("tongitsHard", GamePreferences.prefs.getInt("tongitsHard", 0) + 1);
                    GamePreferences.editor.commit();
                }
            }
        }
        // The event badge moves next to the winner: bottom centre for seat 0, rotated 270° against
        // the left edge for seat 2 and 90° against the right edge for seat 1.
        if (event == WinnerEvent.ZERO_CARDS_OF_USER) {
            findViewById(R.id.event_1_viewer).setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.event_1_viewer).getLayoutParams();
            if (winnerSeat == 0) {
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                findViewById(R.id.event_1_viewer).setRotation(0.0F);
                layoutParams.rightMargin = 0;
                layoutParams.bottomMargin = 0;
                layoutParams.leftMargin = 0;
            } else if (winnerSeat == 2) {
                // The view turns around its centre, so the negative margin moves it to the edge.
                // With width 200 and height 50, the margin is -(100-25) = -75, and the rotated
                // view covers x 0–50.
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                int halfWidth = layoutParams.width / 2;
                int height = layoutParams.height;
                layoutParams.leftMargin = -(halfWidth - height / 2);
                layoutParams.bottomMargin = height;
                findViewById(R.id.event_1_viewer).setRotation(270.0F);
            } else if (winnerSeat == 1) {
                layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                findViewById(R.id.event_1_viewer).setRotation(90.0F);
                int halfWidth = layoutParams.width / 2;
                int height = layoutParams.height;
                layoutParams.rightMargin = -(halfWidth - height / 2);
                layoutParams.bottomMargin = height;
            }
        }
        // The winner deals next and opens the next round.
        lastWinnerIndex = dealer = roundState.getPlayers()[1].seat;
        gamePhase = 4;
        // The save comes before winnerEvent is cleared, so the file keeps winnerCalculationStarted
        // true with the winner and dealer seats.
        saveGameState();
        winnerEvent.setWinnerSeat(-1);
        winnerEvent = null;
        fightHandler = null;
        // The unfinished-games counter for the current difficulty goes down by one; the hard
        // counter is only written when the result is zero or above.
        if (GamePreferences.getDifficulty() == 0) {
            int unfinished = GamePreferences.prefs.getInt("ufgEasy", 0) - 1;
            GamePreferences.editor.putInt("ufgEasy", unfinished);
            GamePreferences.editor.commit();
        } else if (GamePreferences.getDifficulty() == DensityUtil.getInstance().mediumLevel) {
            int unfinished = GamePreferences.prefs.getInt("ufgMedium", 0) - 1;
            GamePreferences.editor.putInt("ufgMedium", unfinished);
            GamePreferences.editor.commit();
        } else {
            int unfinished = GamePreferences.prefs.getInt("ufgHard", 0) - 1;
            if (unfinished >= 0) {
                GamePreferences.editor.putInt("ufgHard", unfinished);
                GamePreferences.editor.commit();
            }
        }
        findViewById(R.id.middle_2nd_card).setVisibility(View.INVISIBLE);
        // The banner ad is paused while the result shows; regaining window focus calls refreshAds.
        pauseAds();
        // The banner reads the winner's name in capitals with " WON" and grows from half size over
        // 300 ms.
        TextView textView = new TextView(this);
        textView.setPadding(DensityUtil.scaleByHeight(75), DensityUtil.scaleByHeight(25), DensityUtil.scaleByHeight(75), DensityUtil.scaleByHeight(25));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.white_bg));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.scaleByWidth(35));
        textView.setTypeface(DensityUtil.getInstance().typeface);
        FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        bannerParams.topMargin = -DensityUtil.scaleByHeight(75);
        ((FrameLayout) findViewById(R.id.game_popup_frame)).addView(textView, bannerParams);
        ((FrameLayout) findViewById(R.id.game_popup_frame)).bringChildToFront(textView);
        textView.bringToFront();
        textView.setText(roundState.getPlayers()[1].name.toUpperCase() + " WON");
        textView.setBackgroundResource(R.drawable.orn_3);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(textView, View.SCALE_X, 0.5F, 1.0F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(textView, View.SCALE_Y, 0.5F, 1.0F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setInterpolator(new AnticipateOvershootInterpolator());
        animatorSet.setDuration(300L);
        animatorSet.addListener(new WinBannerListener(1, this, textView));
        animatorSet.start();
        // Seat 0's cards can no longer be dragged. The next step, PlayingTask 1, runs 2.5 s later
        // on pendingHandler, where pause, resume and destroy can reach it.
        for (int index = 0; index < ownCards.size(); index++) {
            ownCards.get(index).setOnTouchListener(null);
        }
        SoundManager.getInstance(getApplicationContext()).play(SoundManager.winSound);
        (pendingHandler = new DelayedTaskQueue()).postDelayedTask(pendingRunnable = new PlayingTask(this, 1), 2500L);
    }

    /**
     * Sets the turn and tells gameHandler with a what=1 message whose object is the JSON {"si":
     * seat}. A seat of -1 is sent like any other.
     */
    public final void sendTurn(int turnIndex) {
        currentTurn = turnIndex;
        JSONObject turnJson = new JSONObject();
        try {
            turnJson.put("si", currentTurn);
            Message message = new Message();
            message.obj = turnJson;
            message.what = 1;
            gameHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when the tag says an ad is loaded: the ad is paused, hidden and destroyed, and the
     * tag set back to FALSE, so a later refreshAds requests a new one.
     */
    public final void pauseAds() {
        View view = adView;
        if (view != null && (Boolean) view.getTag()) {
            adView.pause();
            adView.setVisibility(View.INVISIBLE);
            adView.destroy();
            adView.setTag(Boolean.FALSE);
        }
    }

    /**
     * Brings the banner back after a pause. Offline, it destroys the view and stops; with an ad
     * loaded, it resumes and shows it.
     */
    public final void refreshAds() {
        // When no ad is loaded, a new one is requested only when the activity is not finishing, no
        // purchase is recorded and the device is online; AdLoadListener gets the result.
        if (!GamePreferences.isOnline(this)) {
            BaseAdView banner = adView;
            if (banner != null) {
                banner.destroy();
            }
            return;
        }
        View view = adView;
        if (view != null && (Boolean) view.getTag()) {
            adView.resume();
            adView.setVisibility(View.VISIBLE);
        } else if (!isFinishing() && !GamePreferences.prefs.getBoolean("setIsPurchase", false)
                && GamePreferences.isOnline(getApplicationContext())) {
            BaseAdView banner = adView;
            if (banner != null) {
                banner.loadAd(new AdRequest.Builder().build());
                adView.setAdListener(new AdLoadListener(this));
            }
        }
    }

    /**
     * Moves seat 0's hand into place with one animation set per card and labels seat 0 with its
     * remaining points. GameAnimatorListener gets the tag once, on the last card's set.
     */
    public final void animateHandLayout(int tag, int duration) {
        // The name holders are rebuilt when any of them is missing, for example after a restore
        // that failed to read a player.
        if (youPlayer == null || leftPlayer == null || rightPlayer == null) {
            initPlayers();
        }
        ((TextView) findViewById(R.id.you_name)).setText(youPlayer.getName() + " (" + PlayingCard.remainingPointsText(0, ownCards).split("=")[1] + ")");
        // On seat 0's turn after a draw the hint reads "DUMP". On another seat's turn both lines
        // are cleared, and on seat 0's turn before a draw they stay as they are.
        if (bottomTurn) {
            if (cardTakenActionPerformed) {
                ((TextView) findViewById(R.id.duplicate_device_dialog_message_second_line)).setText("");
                ((TextView) findViewById(R.id.duplicate_device_dialog_message_third_line)).setText("DUMP");
            }
        } else {
            ((TextView) findViewById(R.id.duplicate_device_dialog_message_second_line)).setText("");
            ((TextView) findViewById(R.id.duplicate_device_dialog_message_third_line)).setText("");
        }
        try {
            // Durations scale with the speed factor: 250 ms at a factor of 2 becomes 500 ms.
            int scaledDuration = (int) (duration * GamePreferences.getSpeedFactor());
            int size = ownCards.size();
            // An empty hand returns here, so no listener runs with the tag.
            if (size <= 0) {
                return;
            }
            // Both target lists are rebuilt for the current hand size before any card moves.
            cardTargetXs = computeSpreadPositions(size, true);
            cardTargetYs = computeSpreadPositions(size, false);
            for (int index = 0; index < ownCards.size(); index++) {
                View card = ownCards.get(index);
                findViewById(R.id.game_frame).bringToFront();
                findViewById(R.id.game_frame).invalidate();
                card.bringToFront();
                card.invalidate();
                ObjectAnimator moveX = ObjectAnimator.ofFloat(card, View.X, cardTargetXs.get(index)).setDuration(scaledDuration);
                ObjectAnimator moveY = ObjectAnimator.ofFloat(card, View.Y, cardTargetYs.get(index)).setDuration(scaledDuration);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(card, View.SCALE_X, 1.0F).setDuration(scaledDuration);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(card, View.SCALE_Y, 1.0F).setDuration(scaledDuration);
                ObjectAnimator rotation = ObjectAnimator.ofFloat(card, View.ROTATION, 0.0F).setDuration(scaledDuration);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(moveX, moveY, scaleX, scaleY, rotation);
                animatorSet.start();
                // Every set has the same duration, so the last card's set ends at about the same
                // time as the others.
                if (index == ownCards.size() - 1) {
                    animatorSet.addListener(new GameAnimatorListener(this, tag));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves seat 1's or seat 2's cards into a column at their edge; any other seat gives an empty
     * list and nothing moves. Compact turns the cards to half size and calls select(); otherwise
     * they stay full size and are marked faceDown.
     */
    public final void animateHandSpread(int seatIndex, int duration, boolean compact) {
        // Without mainHandler the layout is skipped.
        if (mainHandler == null) {
            return;
        }
        ArrayList<PlayingCard> cards = new ArrayList<>();
        if (seatIndex == 1) {
            cards = leftCards;
        } else if (seatIndex == 2) {
            cards = rightCards;
        }
        int size = cards.size();
        ArrayList<Float> xPositions = computePositions(seatIndex, cards, true, compact);
        ArrayList<Float> yPositions = computePositions(seatIndex, cards, false, compact);
        for (int index = 0; index < size; index++) {
            PlayingCard card = cards.get(index);
            if (card.getRank() == 20) {
                card.setPoint(20);
            }
            int offset;
            // Compact moves the column 15 scaled units toward the middle: right for seat 2 at the
            // left edge, left for seat 1 at the right edge.
            if (compact) {
                offset = DensityUtil.scaleByHeight(15);
                if (seatIndex != 2) {
                    offset = -offset;
                }
            } else {
                offset = 0;
            }
            ObjectAnimator moveX = ObjectAnimator.ofFloat(card, View.X, xPositions.get(index) + offset);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(card, View.Y, yPositions.get(index));
            // Seat 1's cards turn -90° and seat 2's +90°, so both columns face the centre.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(card, View.SCALE_X, compact ? 0.5F : 1.0F);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(card, View.SCALE_Y, compact ? 0.5F : 1.0F);
            ObjectAnimator rotation = ObjectAnimator.ofFloat(card, View.ROTATION, seatIndex == 1 ? -90.0F : 90.0F);
            if (compact) {
                card.select();
            } else {
                card.selected = false;
                card.faceDown = true;
                card.invalidate();
            }
            card.bringToFront();
            card.setVisibility(View.VISIBLE);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(moveX, moveY, scaleX, scaleY, rotation);
            animatorSet.setDuration((long) (GamePreferences.getSpeedFactor() * duration));
            animatorSet.start();
        }
        // For seat 1 in compact form the cards come forward from last to first, so index 0 ends on
        // top.
        if (seatIndex == 1 && compact) {
            for (int index = cards.size() - 1; index >= 0; index--) {
                cards.get(index).bringToFront();
            }
        }
    }

    /**
     * Rebuilds the table from a saved JSON object. Each section has its own try, so a missing key
     * only skips that section. A result-phase save (phase 4) rebuilds only the players and hands,
     * then starts the next deal.
     */
    public final void restoreGameState(JSONObject state) {
        try {
            // These fields share one try: the first missing key stops the ones after it, and those
            // keep their current values.
            try {
                gamePhase = state.getInt("GamePhase");
                currentTurn = state.getInt("CurrentTurn");
                lastWinnerIndex = state.getInt("LastWinnerIndex");
                dealer = state.getInt("Dealer");
                bottomTurn = state.getBoolean("BottomTurn");
                cardTakenFromDeck = state.getBoolean("CardTakenFromDeck");
                cardTakenFromDiscard = state.getBoolean("CardTakenFromDiscardedCards");
                cardSelectedOnDiscard = state.getBoolean("CardSelectedOnDiscardedDeck");
                cardTakenActionPerformed = state.getBoolean("CardTakenActionPerformed");
                firstTurn = state.getBoolean("FirstTurn");
                lastWinnerPlayer = state.getInt("lastWinner");
                DensityUtil.rules.sapowIsOptional = state.getBoolean("SapowIsOptional");
                DensityUtil.rules.includeDroppedMelds = state.getBoolean("IncludeDroppedMelds");
                DensityUtil.rules.bonusCardRank = state.getInt("BonusCardRank");
                DensityUtil.rules.minDroppedMelds = state.getInt("MinDroppedMelds");
                DensityUtil.rules.challengeMode = ChallengeMode.ToObj(state.getInt("ChallengeMode"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Without "UserDetails" the empty array makes every seat fail below, and the old
            // players stay.
            JSONArray userDetails = new JSONArray();
            try {
                userDetails = state.getJSONArray("UserDetails");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Each seat's cards go through placeCard, so seat 0 gets the drag listener. The seat
            // becomes the new player only after all its cards were read.
            for (int seat = 0; seat < 3; seat++) {
                try {
                    JSONObject user = userDetails.getJSONObject(seat);
                    ColorStateHolder player = new ColorStateHolder(this, 5);
                    player.kind = seat;
                    player.setLabel(user.getString("U_NAME"));
                    for (String code : jsonArrayToList(user.getJSONArray("U_Cards"))) {
                        PlayingCard playingCard = new PlayingCard(this);
                        playingCard.setFromCode(code);
                        playingCard.setAlpha(0.0F);
                        placeCard(playingCard, seat);
                        // In phase 4 the cards stay invisible, since the round is over and the
                        // next deal replaces them.
                        if (gamePhase != 4) {
                            playingCard.setVisibility(View.VISIBLE);
                        }
                    }
                    if (seat != 0) {
                        if (seat != 1) {
                            if (seat == 2) {
                                rightPlayer = player;
                            }
                        } else {
                            leftPlayer = player;
                        }
                    } else {
                        youPlayer = player;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // After a result, the dealer is the last winner or, when there is none (-1), a random
            // seat 0–2; PlayingTask 6 continues from there.
            if (gamePhase == 4) {
                int lastWinner = lastWinnerIndex;
                dealer = lastWinner == -1 ? new Random().nextInt(3) : lastWinner;
                mainHandler.postTask(new PlayingTask(this, 6));
                return;
            }
            try {
                JSONArray frames = state.getJSONArray("CenterFrames");
                for (int index = 0; index < frames.length(); index++) {
                    JSONObject frame = frames.getJSONObject(index);
                    int cardType = frame.getInt("cardType");
                    ArrayList<PlayingCard> frameCards = new ArrayList<>();
                    JSONArray cardsJson = frame.getJSONArray("Cards");
                    for (int cardIndex = 0; cardIndex < cardsJson.length(); cardIndex++) {
                        // Meld cards are created hidden and at
                        // alpha 0 until their group lays them out.
                        frameCards.add(createCard(View.INVISIBLE, null, cardsJson.getJSONObject(cardIndex).getString("card")));
                    }
                    int seat = frame.getInt("Seat");
                    int lastHitter = frame.getInt("LastHitter");
                    boolean cardsAreWhite = frame.getBoolean("CardsAreWhite");
                    int countForLastTurn = frame.getInt("CountForLastTurn");
                    // Each meld is rebuilt with its owner seat and type, then gets back its last
                    // hitter, white flag and last-turn count.
                    CardGroupView cardGroupView = new CardGroupView(meldManager, this, frameCards, seat, cardType);
                    cardGroupView.setLastHitterSeat(lastHitter);
                    cardGroupView.setCardsAreWhite(cardsAreWhite);
                    // Melds not marked white get the highlight tint; white ones are tinted with 0.
                    if (!cardsAreWhite) {
                        cardGroupView.tintCards(getResources().getColor(R.color.highlight_tint));
                    } else {
                        cardGroupView.tintCards(0);
                    }
                    cardGroupView.setCountForLastTurn(countForLastTurn);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // RestoreTask 14 gets the whole state to finish restoring after the melds are in
            // place.
            DelayedTaskQueue queue = mainHandler;
            if (queue != null) {
                queue.postTask(new RestoreTask(14, this, state));
            }
            try {
                ArrayList<String> deck = jsonArrayToList(state.getJSONArray("DeckCards"));
                int size = deck.size();
                // The saved stock is top first. Reversing and inserting each card at the front
                // keeps that order: [A,B,C] becomes C, then B, then A on top, so the stock is
                // [A,B,C] again.
                Collections.reverse(deck);
                for (int index = 0; index < size; index++) {
                    String code = deck.get(index);
                    PlayingCard playingCard = new PlayingCard(this);
                    playingCard.setFromCode(code);
                    playingCard.setAlpha(0.0F);
                    // The last card placed, the top one, is passed -2 and the others -1; placeCard
                    // handles both values the same way.
                    placeCard(playingCard, index == size - 1 ? -2 : -1);
                }
                updateDiscardPile();
                ArrayList<String> discarded = jsonArrayToList(state.getJSONArray("DiscardedCards"));
                int discardedSize = discarded.size();
                int[] location = new int[2];
                findViewById(R.id.middle_card).getLocationInWindow(location);
                cardSize();
                // The discard pile is rebuilt the same way, with each card created visible at
                // middle_card's window position.
                Collections.reverse(discarded);
                for (int index = 0; index < discardedSize; index++) {
                    PlayingCard playingCard = createCard(View.VISIBLE, location, discarded.get(index));
                    selectedCards.add(0, playingCard);
                    playingCard.select();
                }
                updateMeldButton();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Action codes are copied by position into the new handler's array; an index
                // beyond the array throws, and the exception is logged.
                if (state.has("FightHandler")) {
                    fightHandler = new FightHandler(state.getInt("FightHandler"), 6);
                    if (state.has("UserAction")) {
                        JSONArray actions = state.getJSONArray("UserAction");
                        for (int index = 0; index < actions.length(); index++) {
                            int action = actions.getInt(index);
                            int[] userActions = fightHandler.userActions;
                            if (userActions != null) {
                                userActions[index] = action;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The event gets back its dealer seat and its winner seat.
                if (state.has("winnerCalculationStarted") && state.getBoolean("winnerCalculationStarted")) {
                    (winnerEvent = WinnerEvent.WinnerEventIntToEvent(state.getInt("winnerEvent")))
                            .setDealerSeat(state.getInt("DealerAtWinner"));
                    winnerEvent.setWinnerSeat(state.getInt("winnerSeat"));
                } else {
                    winnerEvent = null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // DelayedMessage gets the restored phase and runs 500 ms after the table views are
            // shown again.
            int phase = gamePhase;
            findViewById(R.id.sort_button).setVisibility(View.VISIBLE);
            findViewById(R.id.top_card).setVisibility(View.VISIBLE);
            findViewById(R.id.middle_card).setVisibility(View.VISIBLE);
            findViewById(R.id.card_count).setVisibility(View.VISIBLE);
            findViewById(R.id.middle_2nd_card).setVisibility(View.VISIBLE);
            DelayedTaskQueue delayedQueue = mainHandler;
            if (delayedQueue != null) {
                delayedQueue.postDelayedTask(new DelayedMessage(phase, 1, this), 500L);
            }
            if (GamePreferences.getDifficulty() == 0) {
                ((TextView) findViewById(R.id.game_option_text)).setText("DIFFICULTY\nEASY");
            } else if (GamePreferences.getDifficulty() == DensityUtil.getInstance().mediumLevel) {
                ((TextView) findViewById(R.id.game_option_text)).setText("DIFFICULTY\nNORMAL");
            } else {
                if (GamePreferences.getDifficulty() != DensityUtil.getInstance().hardLevel) {
                    return;
                }
                ((TextView) findViewById(R.id.game_option_text)).setText("DIFFICULTY\nHARD");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes the three queues that onPause paused.
     */
    @Override
    public final void onResume() {
        super.onResume();
        DelayedTaskQueue queue = mainHandler;
        if (queue != null) {
            queue.resume();
        }
        DelayedTaskQueue clockQueue = clockTask;
        if (clockQueue != null) {
            clockQueue.resume();
        }
        DelayedTaskQueue pendingQueue = pendingHandler;
        if (pendingQueue != null) {
            pendingQueue.resume();
        }
        Log.d("PlayingScores", "onResume: ---------------------->>>");
    }

    /**
     * The banner follows window focus: it is refreshed when the window gains focus and paused,
     * which also destroys it, when the window loses focus.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            refreshAds();
        } else {
            pauseAds();
        }
    }
}
