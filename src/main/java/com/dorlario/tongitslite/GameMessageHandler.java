/*
 * Reacts to messages for one Playing screen by changing its views and fields directly. A handler
 * built with kind 0 handles only message 4444, turning the "ch" value of a JSON payload into a
 * user action for seat 0; any other kind uses the what-based branches. Message 1 starts a seat's
 * turn, message 5 settles a fight call, message 4 clears the table and deals a new round, and
 * messages 6 and 7 change how cards are drawn. State is shared through fields of the Playing
 * instance and MeldManager's static meld lists, so each branch depends on what earlier messages
 * left there.
 */
package com.dorlario.tongitslite;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

import app.cards.CardGroupView;
import app.cards.DensityUtil;
import app.cards.MeldManager;
import app.cards.PlayingCard;
import fight.FightHandler;
import delayed.DelayedMessage;
import scheduler.DelayedTaskQueue;
import scoring.Round;
import app.tasks.TaskRunner;
import utility.GamePreferences;

/**
 * Extends DelayedTaskQueue so messages arrive through handleMessage; the kind field picks which
 * dispatch path a message takes.
 */
public final class GameMessageHandler extends DelayedTaskQueue {

   public final Playing playing;
   /**
    * 0 selects the single-message 4444 path; every other value uses the what-based branches.
    */
   public final int kind;

   public GameMessageHandler(Playing game, int kind) {

      this.kind = kind;
      this.playing = game;
   }

   @Override
   public final void handleMessage(Message msg) {
      int kind = this.kind;
      Playing game = this.playing;
      switch (kind) {
         case 0:
            // The payload is the string form of msg.obj parsed as JSON; on a parse error choice
            // stays 0.
            if (msg.what == 4444) {
               int choice = 0;
               try {
                  JSONObject json = new JSONObject(msg.obj.toString());
                  choice = json.getInt("ch");
               } catch (JSONException e) {
                  e.printStackTrace();
               }
               // Maps choice 2, 3 and 4 to actions 1002, 1003 and 1004, and anything else,
               // including a failed parse, to 0. Example: {"ch":3} gives setUserAction(0, 1003).
               int action = choice == 2 ? 1002 : choice == 3 ? 1003 : choice == 4 ? 1004 : 0;
               game.setUserAction(0, action);
            }
            // Kind 0 handlers never reach the what-based branches below.
            return;
         default:
            break;
      }
      int what = msg.what;
      if (what == 1) {
         // If parsing fails, si stays -1 and neither seat branch runs, so only middle_2nd_card is
         // hidden. A missing "rs" counts as false.
         int seat = -1;
         boolean resumed = false;
         try {
            JSONObject json = new JSONObject(msg.obj.toString());
            seat = json.getInt("si");
            if (json.has("rs")) {
               resumed = json.getBoolean("rs");
            } else {
               resumed = false;
            }
         } catch (JSONException e2) {
            e2.printStackTrace();
         }

         // Seats 1 and 2 only hide the dump button here; seat 0 gets the turn prompt, labels and
         // meld check.
         if (seat != 0) {
            if (seat == 1 || seat == 2) {
               game.findViewById(R.id.dump_Button).setVisibility(View.GONE);
            }
         } else {

            game.bottomTurn = true;
            game.showMessage("It's your turn", false);
            TextView textView;
            String label;
            // The labels are chosen from the flag's value before the reset below: PICK and CHOW
            // before a card is taken, a blank line and DUMP after.
            if (!game.cardTakenActionPerformed) {
               ((TextView) game.findViewById(R.id.duplicate_device_dialog_message_second_line)).setText("PICK");
               textView = (TextView) game.findViewById(R.id.duplicate_device_dialog_message_third_line);
               label = "CHOW";
            } else {
               ((TextView) game.findViewById(R.id.duplicate_device_dialog_message_second_line)).setText("");
               textView = (TextView) game.findViewById(R.id.duplicate_device_dialog_message_third_line);
               label = "DUMP";
            }
            textView.setText(label);

            // A resumed turn keeps cardTakenActionPerformed as it was; a fresh turn clears it.
            if (!resumed) {
               game.cardTakenActionPerformed = false;
            }

            // Created lazily here because canMeld is called on it next.
            if (game.meldManager == null) {
               game.meldManager = new MeldManager(game);
            }

            // This branch only ever shows the dump button; turns for seats 1 and 2 hide it.
            if (game.meldManager.canMeld(0)) {
               game.findViewById(R.id.dump_Button).setVisibility(View.VISIBLE);
            }
         }

         // Hidden for every seat first, then shown again below only when seat 0 has selected
         // cards.
         game.findViewById(R.id.middle_2nd_card).setVisibility(View.INVISIBLE);
         if (seat == 0) {
            game.bottomTurn = true;
            if (!resumed) {
               // On a fresh seat-0 turn the three taken flags all copy firstTurn, so they start
               // true on the first turn and false on later ones, while the discard selection is
               // cleared either way.
               boolean firstTurn = game.firstTurn;
               game.cardTakenFromDeck = firstTurn;
               game.cardTakenFromDiscard = firstTurn;
               game.cardTakenActionPerformed = firstTurn;
               game.cardSelectedOnDiscard = false;
            }

            // Saved after the flags are reset, so the stored state holds the values for this turn.
            game.saveGameState();
            // Both the card's parent and the card itself are brought to the front and redrawn so
            // the card appears above sibling views.
            if (game.selectedCards.size() > 0) {
               game.findViewById(R.id.middle_2nd_card).setVisibility(View.VISIBLE);
               ((ViewGroup) game.findViewById(R.id.middle_2nd_card).getParent()).bringToFront();
               ((ViewGroup) game.findViewById(R.id.middle_2nd_card).getParent()).invalidate();
               game.findViewById(R.id.middle_2nd_card).bringToFront();
               game.findViewById(R.id.middle_2nd_card).invalidate();
            } else {
               game.findViewById(R.id.middle_2nd_card).setVisibility(View.INVISIBLE);
            }
         } else if (seat == 2 || seat == 1) {
            game.bottomTurn = false;
            game.saveGameState();
            if (game.mainHandler != null) {
               // The bot's next step is delayed by 1500 ms scaled by the speed factor; for example
               // a factor of 0.5 gives 750 ms. Nothing is scheduled once mainHandler is null.
               game.mainHandler.postDelayedTask(new DelayedMessage(seat, 2, this), (long) (GamePreferences.getSpeedFactor() * 1500.0f));
            }
         }
      } else if (what == 5) {
         ((TextView) game.findViewById(R.id.duplicate_device_dialog_message_second_line)).setText("");
         ((TextView) game.findViewById(R.id.duplicate_device_dialog_message_third_line)).setText("");
         // Any exception in this branch is logged and the rest of the message is skipped.
         try {
            game.findViewById(R.id.middle_2nd_card).setVisibility(View.INVISIBLE);
            int seat;
            try {
               seat = new JSONObject(msg.obj.toString()).getInt("si");
            } catch (JSONException e2) {
               e2.printStackTrace();
               // A parse failure leaves seat at -1, which matches neither the seat-0 nor the
               // seat-1 and seat-2 handling below.
               seat = -1;
            }
            FightHandler fightHandler = game.fightHandler;
            // When the seat in the message is the one that already holds the fight, the round ends
            // at once with a DRAW_AND_FIGHT result for that seat and the current dealer.
            if (fightHandler != null && seat == fightHandler.seat) {
               game.winnerEvent = WinnerEvent.DRAW_AND_FIGHT;
               game.winnerEvent.setWinnerSeat(seat);
               game.winnerEvent.setDealerSeat(game.dealer);
               game.showRoundResult(game.winnerEvent);
            } else {
               // Only the first caller creates the FightHandler; later messages reuse it, so
               // fightHandler.seat keeps the first caller's seat.
               if (fightHandler == null) {
                  game.fightHandler = new FightHandler(seat, 6);
               }
               if (seat != 0) {
                  if (seat == 1 || seat == 2) {
                     // A bot's answer comes from fightResult against the caller's seat and is
                     // mapped to actions as in the kind-0 path: 2, 3 and 4 to 1002, 1003 and 1004,
                     // anything else to 0.
                     int fightResult = game.meldManager.fightResult(game.fightHandler.seat, seat);
                     int action = fightResult == 2 ? 1002 : fightResult == 3 ? 1003 : fightResult == 4 ? 1004 : 0;
                     game.setUserAction(seat, action);
                  }
               } else {
                  // The player's turn ends and the answer is asked for through a dialog instead of
                  // being set here.
                  game.bottomTurn = false;
                  if (game.fightHandler != null) {
                     // the player may challenge (3) when the current challenge mode allows it, otherwise is burned (2)
                     boolean challenge = game.meldManager.mayChallenge(0);
                     game.showChallengeDialog(game.fightHandler.seat, challenge ? 3 : 2);
                  }
               }
            }
         } catch (Exception e2) {
            e2.printStackTrace();
         }
      } else if (what == 4) {
         // With mainHandler set to null, the animation listener and the bot scheduling above stop
         // posting work.
         game.mainHandler = null;
         Playing.gameHandler = null;
         game.clockTask = null;
         game.youPlayer.setLabel("YOU");
         game.findViewById(R.id.top_card).setVisibility(View.INVISIBLE);
         game.findViewById(R.id.middle_card).setVisibility(View.INVISIBLE);
         game.findViewById(R.id.card_count).setVisibility(View.INVISIBLE);
         game.findViewById(R.id.middle_2nd_card).setVisibility(View.INVISIBLE);
         // Views are removed from the screen before the lists are cleared further down, since
         // clearing first would drop the references needed to remove them.
         Playing.removeViews(game.ownCards);
         Playing.removeViews(game.rightCards);
         Playing.removeViews(game.leftCards);
         Playing.removeViews(game.selectedCards);
         Playing.removeViews(game.deckCards);
         game.findViewById(R.id.game_option_button).setVisibility(View.INVISIBLE);
         ((FrameLayout) game.findViewById(R.id.deck_cards_container)).removeAllViews();
         ((LinearLayout) game.findViewById(R.id.right_cards_container)).removeAllViews();
         ((LinearLayout) game.findViewById(R.id.left_cards_container)).removeAllViews();
         ((LinearLayout) game.findViewById(R.id.bottom_card_container)).removeAllViews();
         ((ImageView) game.findViewById(R.id.discard_pile_1)).setImageResource(0);
         ((ImageView) game.findViewById(R.id.discard_pile_2)).setImageResource(0);
         ((ImageView) game.findViewById(R.id.discard_pile_3)).setImageResource(0);
         ((TextView) game.findViewById(R.id.right_name)).setText(game.rightPlayer.getName());
         ((TextView) game.findViewById(R.id.left_name)).setText(game.leftPlayer.getName());
         game.setBlinkVisible(false);
         game.hideStatusText();
         game.ownCards.clear();
         game.rightCards.clear();
         game.leftCards.clear();
         game.selectedCards.clear();
         game.deckCards.clear();
         game.gestureActive = false;
         game.isGamePaused = false;
         ((ArrayList) game.selection.values).clear();
         game.updateMeldButton();
         game.updateDiscardPile();
         MeldManager meldManager = game.meldManager;
         if (meldManager != null) {
            // Each meld group's cards and then the group view itself are taken off the screen
            // before the three static meld lists are emptied; a failed removeView is only logged.
            for (CardGroupView group : (ArrayList<CardGroupView>) MeldManager.getAllGroups()) {
               // Falls back to the static Playing.instance when the manager holds no game
               // reference.
               if (meldManager.playing == null) {
                  meldManager.playing = Playing.instance;
               }
               meldManager.playing.removeViews(group.getCards());

               try {
                  ViewGroup parent = (ViewGroup) group.getParent();
                  if (parent != null) {
                     parent.removeView(group);
                  }
               } catch (Exception ex) {
                  ex.printStackTrace();
               }
            }

            MeldManager.seatZeroMelds.clear();
            MeldManager.seatOneMelds.clear();
            MeldManager.seatTwoMelds.clear();

         }
         // A fresh MeldManager replaces the old one whether or not one existed.
         game.meldManager = new MeldManager(game);

         ((TextView) game.findViewById(R.id.card_count)).setText("52");
         ((TextView) game.findViewById(R.id.duplicate_device_dialog_message_second_line)).setText("");
         ((TextView) game.findViewById(R.id.duplicate_device_dialog_message_third_line)).setText("");
         game.findViewById(R.id.dump_Button).setVisibility(View.GONE);

         // All three tint levels start the new round at 0.70.
         game.tintLevels = new float[]{0.70f, 0.70f, 0.70f};
         // These calls only ask the runtime to finalize and collect the discarded views; the
         // runtime may do nothing.
         System.runFinalization();
         Runtime.getRuntime().gc();
         System.gc();
         game.firstTurn = true;
         game.bottomTurn = false;
         game.cardTakenFromDiscard = false;
         game.cardTakenFromDeck = false;
         // The previous dealer is recorded before dealing, because the starting seat chosen below
         // overwrites dealer.
         game.lastDealerSeat = game.dealer;

         // Copying into a new ArrayList lets Collections.shuffle reorder the codes without
         // changing DensityUtil's array.
         ArrayList<String> cardnames = new ArrayList<String>(Arrays.asList(DensityUtil.getInstance().cardNames));
         // shuffling cards
         Collections.shuffle(cardnames);

         ArrayList<PlayingCard> deck = new ArrayList<PlayingCard>();
         // cardNames needs at least 52 entries, or get(i) throws.
         for (int i = 0; i < 52; ++i) {
            PlayingCard card = new PlayingCard(game);
            card.setFromCode(cardnames.get(i));
            deck.add(card);
         }

         int handSize = 12;

         // create a list copy of the deck
         ArrayList<PlayingCard> shuffledDeck = new ArrayList<PlayingCard>();
         // The deck is already in shuffled order, so dealing from index 0 upward gives random
         // hands.
         shuffledDeck.addAll(deck);

         // 12 cards each to seats 2, 0 and 1; the 37th card goes to the starting seat
         for (int i = 0; i < shuffledDeck.size(); i++) {
            PlayingCard randomCard = shuffledDeck.get(i);
            if (i < handSize) {
               game.placeCard(randomCard, 2);
            } else if (i >= handSize && i < (handSize * 2)) {
               game.placeCard(randomCard, 0);
            } else if (i >= (handSize * 2) && i < (handSize * 3)) {
               game.placeCard(randomCard, 1);
            } else if (i == handSize * 3) {
               // The previous winner starts if one was recorded, otherwise the current dealer;
               // that seat becomes both dealer and current turn. Example: lastWinnerIndex 1 gives
               // seat 1 a 13-card hand.
               int starter = game.lastWinnerIndex != -1 ? game.lastWinnerIndex : game.dealer;
               game.placeCard(randomCard, starter);
               game.currentTurn = game.dealer = starter;
            } else {
               // The remaining 15 cards, indices 37 to 51, go out with code -1, except index 51,
               // which gets -2.
               game.placeCard(randomCard, i == 51 ? -2 : -1);
            }
         }
         game.findViewById(R.id.event_1_viewer).setVisibility(View.GONE);
         // The recorded winner is used up by this deal, so the next deal falls back to the dealer
         // unless a new winner is set.
         game.lastWinnerIndex = -1;
         // Cancels any pending runnable so it cannot fire during the new round.
         Handler pendingHandler = game.pendingHandler;
         if (pendingHandler != null) {
            pendingHandler.removeCallbacks(game.pendingRunnable);
            game.pendingHandler = null;
         }
         game.roundState = new Round(null);
         // Task 14 runs one second after the deal.
         new Handler().postDelayed(new TaskRunner(this, 14), 1000L);
      } else if (what == 6) {
         // Calls select on every card in the player's hand, in all three seats' melds and in the
         // selected cards; the two bot hands are left alone.
         for (int i = 0; i < game.ownCards.size(); ++i) {
            ((PlayingCard) game.ownCards.get(i)).select();
         }

         for (int j = 0; j < MeldManager.seatZeroMelds.size(); ++j) {
            for (int i = 0; i < MeldManager.seatZeroMelds.get(j).getCards().size(); ++i) {
               MeldManager.seatZeroMelds.get(j).getCards().get(i).select();
            }
         }

         for (int j = 0; j < MeldManager.seatTwoMelds.size(); ++j) {
            for (int i = 0; i < MeldManager.seatTwoMelds.get(j).getCards().size(); ++i) {
               MeldManager.seatTwoMelds.get(j).getCards().get(i).select();
            }
         }

         for (int j = 0; j < MeldManager.seatOneMelds.size(); ++j) {
            for (int i = 0; i < MeldManager.seatOneMelds.get(j).getCards().size(); ++i) {
               MeldManager.seatOneMelds.get(j).getCards().get(i).select();
            }
         }

         for (int i = 0; i < game.selectedCards.size(); ++i) {
            ((PlayingCard) game.selectedCards.get(i)).select();
         }
      } else if (what == 7) {
         // Marks both bot hands face down and not selected, calling invalidate so each card
         // redraws with the new flags, then sets the top card image to the card back chosen in
         // preferences.
         for (int i = 0; i < game.rightCards.size(); ++i) {
            PlayingCard card = ((PlayingCard) game.rightCards.get(i));
            card.selected = false;
            card.faceDown = true;
            card.invalidate();
         }
         for (int i = 0; i < game.leftCards.size(); ++i) {
            PlayingCard card = ((PlayingCard) game.leftCards.get(i));
            card.selected = false;
            card.faceDown = true;
            card.invalidate();
         }

         ((ImageView) game.findViewById(R.id.top_card)).setImageResource(PlayingCard.cardResIds[GamePreferences.getCardBackIndex()]);
      }
   }
}
