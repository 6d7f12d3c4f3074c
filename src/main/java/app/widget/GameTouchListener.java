/*
 * Handles touches in three ways chosen by kind: a timed press on a popup, dragging and tapping the
 * player's own cards on a Playing screen, and a click sound that hides one view while pressed.
 * Card handling keeps its gesture state in fields of Playing. ACTION_DOWN sets gestureActive,
 * touchDownTime and lastIndex. Each ACTION_MOVE after a 100 ms hold moves the card, shows meld
 * hints and swaps it with neighbours in ownCards. ACTION_UP or ACTION_CANCEL then treats the
 * gesture as a drop if cardDragged is set, or as a tap otherwise, and clears gestureActive.
 */
package app.widget;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorlario.tongitslite.PlayingAction;
import com.dorlario.tongitslite.Playing;
import com.dorlario.tongitslite.R;
import com.dorlario.tongitslite.SingleElementList;
import com.dorlario.tongitslite.WinnerEvent;

import app.cards.CardGroupView;
import app.cards.DensityUtil;
import app.cards.MeldManager;
import app.cards.PlayingCard;
import app.cards.SoundManager;
import app.ui.ColorStateHolder;

import java.util.ArrayList;
import java.util.Collections;

import utility.GamePreferences;

public final class GameTouchListener implements View.OnTouchListener {
    /**
     * 0 selects the popup behaviour, 1 the card behaviour, and any other value the click
     * behaviour.
     */
    public final int kind;
    /**
     * A PopupHolder for kind 0 and a Playing screen for kind 1; the default kind does not read it.
     */
    public final Object owner;

    public GameTouchListener(Object target, int kind) {
        this.kind = kind;
        this.owner = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int interpreted;
        // Only the tap path sets this, to record whether the tapped card was removed from the
        // selection.
        boolean processed = false;
        int eventX;
        int eventY;
        switch (kind) {
            case 0:
                interpreted = event.getAction();
                eventX = (int) event.getX();
                eventY = (int) event.getY();
                // getAction is unmasked, so only a plain ACTION_DOWN or ACTION_UP matches.
                // A press inside the popup bounds, in view coordinates, schedules dismissTask
                // after 250 ms, and lifting cancels it. The dismissal therefore fires only after a
                // hold of at least 250 ms. Returning false lets the event reach other handlers.
                if (interpreted == MotionEvent.ACTION_DOWN) {
                    PopupHolder popupHolder = (PopupHolder) owner;
                    // The bounds run from 0 up to but not including the popup size, so on a popup
                    // 300 wide x values 0 to 299 count.
                    if (popupHolder.popup != null && popupHolder.popup.isShowing() && eventX >= 0 &&
                            eventX < popupHolder.popup.getWidth() &&
                            eventY >= 0 &&
                            eventY < popupHolder.popup.getHeight()) {
                        popupHolder.handler.postDelayed(popupHolder.dismissTask, 250);
                        return false;
                    }
                }
                if (interpreted == MotionEvent.ACTION_UP) {
                    PopupHolder popupHolder = (PopupHolder) owner;
                    popupHolder.handler.removeCallbacks(popupHolder.dismissTask);
                    return false;
                }
                return false;
            case 1:
                // The touched view is cast to PlayingCard, so this kind must be attached only to
                // card views.
                PlayingCard card = (PlayingCard) v;
                Playing gameContext = (Playing) owner;
                // dragIndex is looked up again on every event, so after a swap during a move the
                // next event finds the card at its new index; -1 means it is not in ownCards.
                int cardIndex = -1;
                for (int i =0; i < gameContext.ownCards.size(); i++) {
                    PlayingCard nextCard = (PlayingCard) gameContext.ownCards.get(i);
                    if(nextCard.equals(card)) {
                        cardIndex = i;
                        break;
                    }
                }
                gameContext.dragIndex = cardIndex;
                interpreted = event.getActionMasked();
                // Raw coordinates are in screen space, which is why windowOffsetX is subtracted
                // before comparing with view rectangles and before placing the card.
                int xCoordinate = (int) event.getRawX();
                int yCoordinate = (int) event.getRawY();
                // While paused, every action returns false and gestureActive is left as it is.
                if (gameContext.isGamePaused) { return false; }

                // gestureActive is set on down and cleared at the end of up or cancel, and a
                // second down before that is ignored. lastIndex is the last hand index, e.g. 6
                // for seven cards. cardDragged only becomes true once the card
                // is dragged.
                if(interpreted == MotionEvent.ACTION_DOWN) {
                    // The timestamp is set before the gestureActive check, so even an ignored
                    // second down restarts the 100 ms hold.
                    gameContext.touchDownTime = SystemClock.elapsedRealtime();
                    if (gameContext.gestureActive) {
                        return false;
                    }
                    gameContext.gestureActive = true;
                    gameContext.lastIndex = gameContext.ownCards.size() - 1;
                    gameContext.cardDragged = false;
                } else if (interpreted == MotionEvent.ACTION_CANCEL || interpreted == MotionEvent.ACTION_UP) {
                    // cardDragged true means the card was dragged; false means it was tapped.
                    if (gameContext.cardDragged) {
                        // When it is not the player's turn, or no card has been taken yet, a drag
                        // only reorders the hand: the state is saved and the hand re-laid out.
                        if (!gameContext.bottomTurn || !gameContext.cardTakenActionPerformed) {
                            gameContext.saveGameState();
                            gameContext.animateHandLayout(-1, 100);
                        } else {
                            final Rect meldingZone = new Rect();
                            gameContext.findViewById(R.id.cvBottomMiddle).getGlobalVisibleRect(meldingZone);
                            // windowOffsetX, set during the move, turns the raw screen x into window
                            // x. A drop outside cvBottomMiddle tries each meld group under the
                            // finger. A drop inside it discards the card.
                            if (!meldingZone.contains(xCoordinate - gameContext.windowOffsetX, yCoordinate)) {
                                // Lay the card off onto the group it was dropped on
                                for (int i = 0; i < gameContext.meldManager.getAllGroups().size(); i++) {
                                    // The loop keeps going after a successful lay-off, so every
                                    // group under the finger is tested.
                                    View groupView = gameContext.meldManager.getAllGroups().get(i);
                                    Rect groupZone = new Rect();
                                    groupView.getGlobalVisibleRect(groupZone);
                                    if (groupZone.contains(xCoordinate - gameContext.windowOffsetX, yCoordinate)) {
                                        ArrayList<PlayingCard> dropped = new ArrayList<>();
                                        dropped.add(card);
                                        if (gameContext.meldManager.getAllGroups().get(i).canAccept(dropped)) {
                                            for (PlayingCard droppedCard : dropped) {
                                                droppedCard.setOnTouchListener(null);
                                                droppedCard.resetHighlight();
                                                gameContext.ownCards.remove(droppedCard);
                                                // Seat 0 is the player's seat, the same seat
                                                // recorded as winner when the hand empties.
                                                gameContext.meldManager.getAllGroups().get(i).lastHitterSeat = 0;
                                            }
                                            gameContext.selection.reset();
                                            gameContext.meldManager.getAllGroups().get(i).absorbCards(dropped);
                                            gameContext.hitCards.add(gameContext.meldManager.getAllGroups().get(i));
                                            gameContext.selection.kind = 0;
                                            SoundManager.getInstance(gameContext.getApplicationContext()).play(SoundManager.MELD_SOUND);
                                            // Emptying the hand by a lay-off sets the winner event
                                            // and, if mainHandler exists, posts
                                            // PlayingAction(this, 1) after 1000 ms.
                                            if (gameContext.ownCards.size() == 0) {
                                                (gameContext.winnerEvent = WinnerEvent.ZERO_CARDS_OF_USER).setWinnerSeat(0);
                                                if (gameContext.mainHandler != null) {
                                                    gameContext.mainHandler.postDelayedTask(new PlayingAction(this, 1), 1000L);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Discarding is allowed only for a card not found in any meld
                                // group, or while DensityUtil.rules.sapowIsOptional is set. Otherwise
                                // the player only gets a message.
                                if (gameContext.meldManager.indexOfCard(card) == -1 || DensityUtil.rules.sapowIsOptional) {
                                    // A discard ends the turn: the card leaves ownCards, goes to
                                    // index 0 of selectedCards, loses its listener, and turnType
                                    // becomes 1.
                                    gameContext.bottomTurn = false;
                                    gameContext.selection.kind = 0;
                                    if (gameContext.cardSelectedOnDiscard) {
                                        gameContext.cardSelectedOnDiscard = false;
                                    }
                                    gameContext.selection.reset();
                                    gameContext.ownCards.remove(card);
                                    gameContext.selectedCards.add(0, card);
                                    card.setOnTouchListener(null);
                                    card.bringToFront();
                                    card.resetHighlight();
                                    if (gameContext.firstTurn) {
                                        gameContext.firstTurn = false;
                                    }
                                    gameContext.turnType = 1;
                                    gameContext.saveGameState();
                                    Playing.animateCardToDiscard(gameContext, card, 0);

                                    // PlayingAction(this, 0) is posted 200 ms later, and only when
                                    // mainHandler exists.
                                    if (gameContext.mainHandler != null) {
                                        gameContext.mainHandler.postDelayedTask(new PlayingAction(this, 0), 200L);
                                    }
                                } else {
                                    gameContext.showMessage(gameContext.getApplicationContext().getResources().getString(R.string.drop_on_discard), true);
                                }
                            }

                            // This runs after both the lay-off and the discard branch, so a
                            // discard saves the state twice.
                            gameContext.saveGameState();
                            gameContext.animateHandLayout(-1, 100);
                            // Hints shown during the move are hidden whatever the outcome.
                            for (CardGroupView g : gameContext.meldManager.getAllGroups()) {
                                g.hideHint();
                            }

                            if (((ArrayList<PlayingCard>) gameContext.selection.values).size() > 0) {
                                gameContext.selection.refreshPlayable();
                            }
                        }
                    } else if (gameContext.bottomTurn) {
                        // A tap toggles the card in the current selection
                        processed = false;
                        for (int i = 0; i < ((ArrayList<PlayingCard>) gameContext.selection.values).size(); i++) {
                            if (PlayingCard.sameCard(((ArrayList<PlayingCard>) gameContext.selection.values).get(i), card)) {
                                card.resetHighlight();
                                ColorStateHolder selection = gameContext.selection;
                                PlayingCard selected = ((ArrayList<PlayingCard>) selection.values).get(i);
                                ((ArrayList<PlayingCard>) selection.values).remove(selected);
                                for (CardGroupView view : ((Playing) selection.owner).meldManager.getAllGroups()) {
                                    view.hideHint();
                                }
                                // Playable cards are refreshed only after a card was taken and
                                // only while the selection is not empty.
                                if (((Playing) selection.owner).cardTakenActionPerformed && ((ArrayList<PlayingCard>) selection.values).size() > 0) {
                                    selection.refreshPlayable();
                                }
                                processed = true;
                                break;
                            }
                        }
                        // selection.kind is 0 for an empty selection, 1 when the one selected card
                        // shares the tapped card's rank, and 2 when it has the same suit and a
                        // rank one apart. For example, a 5 of hearts against a tapped 6 of hearts
                        // gives 2, and against a 5 of spades gives 1; otherwise kind is left
                        // unchanged.
                        if (((ArrayList<PlayingCard>) gameContext.selection.values).size() == 0) {
                            gameContext.selection.kind = 0;
                        } else if (((ArrayList<PlayingCard>) gameContext.selection.values).size() == 1) {
                            int initialRank = ((ArrayList<PlayingCard>) gameContext.selection.values).get(0).getRank();
                            int discardedRank = card.getRank();
                            String initialSuit = ((ArrayList<PlayingCard>) gameContext.selection.values).get(0).getSuit();
                            String discardedSuit = card.getSuit();
                            if (initialRank == discardedRank) {
                                gameContext.selection.kind = 1;
                            } else if (initialSuit.contentEquals(discardedSuit) && (discardedRank == initialRank - 1 || discardedRank == initialRank + 1)) {
                                gameContext.selection.kind = 2;
                            }
                        }
                        // The size is read before the tapped card is added, so the status text
                        // hides once two cards were already selected.
                        if (gameContext.cardSelectedOnDiscard && ((ArrayList<PlayingCard>) gameContext.selection.values).size() >= 2) {
                            gameContext.hideStatusText();
                        }
                        // A card not found in the selection is added and tinted with
                        // highlightColor.
                        if (!processed) {
                            ColorStateHolder.addCard(gameContext.selection, card, false);
                            card.setColorFil(gameContext.highlightColor);
                        }
                        // The blink shows only when no meld groups exist and the selection is a
                        // same-rank set or a sequence, and then not when, outside the first turn,
                        // no card has been taken and none was chosen from the discard.
                        if (MeldManager.getAllGroups().size() == 0 && (PlayingCard.isSameRankSet((ArrayList<PlayingCard>) (gameContext.selection.values)) || PlayingCard.isSequence((ArrayList<PlayingCard>) (gameContext.selection.values))) && gameContext.bottomTurn) {
                            if (!gameContext.firstTurn && !gameContext.cardTakenActionPerformed && !gameContext.cardSelectedOnDiscard) {
                                gameContext.setBlinkVisible(false);
                            } else {
                                gameContext.setBlinkVisible(true);
                            }
                        } else {
                            gameContext.setBlinkVisible(false);
                        }
                    } else {
                        // Tapping outside the player's turn only shows a message.
                        gameContext.showMessage(gameContext.getApplicationContext().getResources().getString(R.string.selectCards), true);
                    }
                    // gestureActive is cleared only here, so a paused game returning early on up
                    // leaves it set.
                    gameContext.gestureActive = false;
                    return false;
                } else if (interpreted != MotionEvent.ACTION_MOVE) {
                    return false;
                }
                // The card only follows the finger after a short hold
                if (SystemClock.elapsedRealtime() - gameContext.touchDownTime >= 100L) {
                    final int[] inWindow = new int[2];
                    final int[] onScreen = new int[2];
                    gameContext.getWindow().getDecorView().getLocationInWindow(inWindow);
                    gameContext.getWindow().getDecorView().getLocationOnScreen(onScreen);
                    // windowOffsetX is the decor view's screen x minus its window x; a window at
                    // screen x 80 and window x 0 gives 80. The card is centred on the finger
                    // horizontally, with its top 0.9 card heights above it.
                    gameContext.windowOffsetX = onScreen[0] - inWindow[0];
                    card.setX(xCoordinate - gameContext.windowOffsetX - card.getWidth() / 2.0f);
                    card.setY(yCoordinate - card.getHeight() * 0.9f);
                    // Because cardDragged is set right after, hints are worked out only on the
                    // first move of a drag.
                    if (!gameContext.cardDragged && gameContext.bottomTurn && gameContext.cardTakenActionPerformed) {
                        // The card is wrapped in a one-element list because canAccept takes a
                        // list.
                        final SingleElementList singletons = new SingleElementList(card);
                        for (CardGroupView g : gameContext.meldManager.getAllGroups()) {
                            g.hideHint();
                            if (g.canAccept(singletons)) {
                                g.showHint();
                            }
                        }
                    }
                    gameContext.cardDragged = true;

                    // Indices of the neighbours of the dragged card
                    gameContext.rightIndex = gameContext.dragIndex + 1;
                    gameContext.leftIndex = gameContext.dragIndex - 1;
                    // Any drag marks the hand as no longer sorted.
                    gameContext.sorted = false;
                    /* Swapping Feature */
                    if(xCoordinate < GamePreferences.getGameWidth() && xCoordinate > 0) {
                        (gameContext.findViewById(R.id.game_frame)).bringToFront();
                        (gameContext.findViewById(R.id.game_frame)).invalidate();
                        card.bringToFront();
                        card.invalidate();

                        try {
                            // Swaps are decided from the card's centre after it was placed at the
                            // finger.
                            final float currentCentralX = card.getX() + card.getWidth() / 2.0f;
                            final int cardSize = gameContext.ownCards.size();
                            if (cardSize > 0) {
                                // Target positions are recomputed on every move from the current
                                // hand size.
                                gameContext.cardTargetXs = Playing.computeSpreadPositions(cardSize, true);
                                gameContext.cardTargetYs = Playing.computeSpreadPositions(cardSize, false);
                                if (gameContext.ownCards.size() > 1) {
                                    // TOP is the centre of the left neighbour's slot and BOTTOM
                                    // the centre of the right one. For example, with slots at x
                                    // 200 and 400 around dragIndex 3 and cards 100 wide, TOP is
                                    // 250 and BOTTOM is 450; a centre at 240 swaps with index 2
                                    // and dragIndex becomes 2.
                                    float TOP = 0.0f;
                                    float BOTTOM = 0.0f;
                                    if (gameContext.dragIndex == 0) {
                                        BOTTOM = gameContext.cardTargetXs.get(1) + card.getWidth() / 2.0f;
                                    }
                                    if (gameContext.dragIndex == gameContext.lastIndex) {
                                        TOP = gameContext.cardTargetXs.get(gameContext.lastIndex - 1) + card.getWidth() / 2.0f;
                                    }
                                    if (gameContext.rightIndex <= gameContext.lastIndex && gameContext.dragIndex != 0) {
                                        BOTTOM = gameContext.cardTargetXs.get(gameContext.rightIndex) + card.getWidth() / 2.0f;
                                    }
                                    if (gameContext.leftIndex >= 0 && gameContext.dragIndex != gameContext.lastIndex) {
                                        TOP = gameContext.cardTargetXs.get(gameContext.leftIndex) + card.getWidth() / 2.0f;
                                    }
                                    // An index outside 0..lastIndex, such as -1 for a card
                                    // not found, consumes the event without any swap.
                                    if (gameContext.dragIndex < 0 || gameContext.dragIndex > gameContext.lastIndex) {
                                        return true;
                                    }
                                    // An end card always enters this branch and can only move
                                    // inward. A middle card whose centre stays between TOP and
                                    // BOTTOM also lands here and does nothing.
                                    if ((currentCentralX > TOP && currentCentralX < BOTTOM) || gameContext.dragIndex == 0 || gameContext.dragIndex == gameContext.lastIndex) {
                                        if (gameContext.dragIndex == 0) {
                                            if (currentCentralX > BOTTOM) {
                                                gameContext.slideCard(0, 1);
                                                Collections.swap(gameContext.ownCards, 0, 1);
                                                gameContext.dragIndex++;
                                            }
                                        } else if (gameContext.dragIndex == gameContext.lastIndex && currentCentralX < TOP) {
                                            card.bringToFront();
                                            gameContext.slideCard(gameContext.lastIndex, gameContext.lastIndex - 1);
                                            Collections.swap(gameContext.ownCards, gameContext.lastIndex, gameContext.lastIndex - 1);
                                            gameContext.dragIndex--;
                                        }
                                    } else {
                                        if (currentCentralX < TOP) {
                                            card.bringToFront();
                                            // The view slide and the list swap go together, so the
                                            // ownCards order matches what is shown. dragIndex
                                            // then follows the card to its new index.
                                            gameContext.slideCard(gameContext.dragIndex, gameContext.leftIndex);
                                            Collections.swap(gameContext.ownCards, gameContext.dragIndex - 1, gameContext.dragIndex);
                                            gameContext.dragIndex--;
                                        }
                                        if (currentCentralX > BOTTOM) {
                                            gameContext.slideCard(gameContext.dragIndex, gameContext.rightIndex);
                                            Collections.swap(gameContext.ownCards, gameContext.dragIndex, gameContext.dragIndex + 1);
                                            gameContext.dragIndex++;
                                        }
                                    }
                                }
                            }
                        } catch (IndexOutOfBoundsException e4) {
                            e4.printStackTrace();
                        }
                    } else {
                        // A finger at or past the game width, or at x 0 or less, snaps the hand
                        // back into layout.
                        gameContext.animateHandLayout(-1, 100);
                    }
                }
                return true;
            default:
                interpreted = event.getActionMasked();
                switch (interpreted) {
                    // The press plays a click and hides isLvickyHaiList, looked up from the root
                    // view.
                    case MotionEvent.ACTION_DOWN :
                        SoundManager.getInstance(v.getContext()).play(SoundManager.CLICK_SOUND);
                        v.getRootView().findViewById(R.id.isLvickyHaiList).setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_UP :
                        // Release, cancel or hover exit shows the view again. This kind always
                        // returns false.
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_HOVER_EXIT:
                        v.getRootView().findViewById(R.id.isLvickyHaiList).setVisibility(View.VISIBLE);
                        break;
                }
                return false;
        }
    }
}
