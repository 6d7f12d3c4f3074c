/*
 * Drives the two opponents' turns from queued messages, each carrying a JSON payload whose "si"
 * field names the seat (1 for left, 2 for right). Code 98 may start a fight, and 100 decides
 * whether to take the top discard, falling back to 101, which draws from the deck and posts a
 * delayed next step. Code 102 shows suggestions, 103 collects lay-offs onto table melds, and 104
 * either ends the round on an empty hand or discards a card and advances the turn. Several
 * branches push a follow-up message to the front of dialogHolder.pendingMessages and end by
 * draining that queue, so a turn runs as a chain of messages.
 */
package com.dorlario.tongitslite;

import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import app.cards.CardGroupView;
import app.cards.DensityUtil;
import app.cards.RankComparator;
import app.cards.MeldManager;
import app.cards.PlayingCard;
import app.cards.SoundManager;
import app.tasks.CardGroup;
import app.tasks.MeldHit;
import app.tasks.ShowDownTask;
import scheduler.DelayedTaskQueue;
import matching.MeldMatch;
import delayed.DelayedMessage;
import results.ResultBuffer;
import utility.GamePreferences;

public final class PlayingMessageHandler extends DelayedTaskQueue {

    public final Playing playing;

    public PlayingMessageHandler(Playing playing) {
        this.playing = playing;
    }

    @Override
    public final void handleMessage(Message message) {
        // seatIndex stays -1 when the JSON can't be parsed, and -1 then matches no opponent hand
        // in the branches below.
        int msgCode = message.what, seatIndex = -1;
        Playing playing = this.playing;
        JSONObject jsonObj;

        if (msgCode == 98) {
            try {
                jsonObj = new JSONObject(message.obj.toString());
                seatIndex = jsonObj.getInt("si");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            // If the seat can meld, the fight starts and queued messages are cleared so no further
            // turn steps run; otherwise control falls through to the drain at the end.
            if (playing.meldManager.canMeld(seatIndex)) {
                playing.beginFight(seatIndex);
                playing.dialogHolder.pendingMessages.clear();
                return;
            }

        } else if (msgCode == 102) {
            try {
                jsonObj = new JSONObject(message.obj.toString());
                seatIndex = jsonObj.getInt("si");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            ArrayList<PlayingCard> opponentCards;
            if (seatIndex == 1) {
                opponentCards = playing.leftCards;
            } else if (seatIndex == 2) {
                opponentCards = playing.rightCards;
            } else {
                // Seats other than 1 and 2 have no opponent hand, so nothing is shown and the
                // queue is not drained.
                return;
            }
            Playing.showSuggestions(playing, opponentCards, seatIndex, playing.dialogHolder, null);
            return;

        } else if (msgCode == 100) {
            try {
                jsonObj = new JSONObject(message.obj.toString());
                seatIndex = jsonObj.getInt("si");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            // The discard is only considered when one exists and it isn't the first turn;
            // otherwise a 101 deck draw is queued.
            if (playing.selectedCards.size() > 0 && !playing.firstTurn) {
                ArrayList<PlayingCard> aiCards;
                if (seatIndex == 1) {
                    aiCards = playing.leftCards;
                } else if (seatIndex == 2) {
                    aiCards = playing.rightCards;
                } else {
                    aiCards = null;
                }
                PlayingCard selectedCard = playing.selectedCards.get(0);
                // The hand plus the discard is grouped in a copy, so the real hand only changes if
                // the card is taken.
                ArrayList<PlayingCard> tempCopy = new ArrayList<>();
                tempCopy.addAll(aiCards);
                tempCopy.add(selectedCard);
                // groupCards receives the seat and the combined cards, and the cards of every
                // group it returns are flattened into meldCards.
                ArrayList<CardGroup> groups = PlayingCard.groupCards(seatIndex, tempCopy);
                ArrayList<PlayingCard> meldCards = new ArrayList<>();
                for (CardGroup group : groups) {
                    meldCards.addAll(group.cards);
                }
                // The first melded copy of the discard decides whether the AI picks it up
                boolean taken = false;
                for (PlayingCard pc : meldCards) {
                    if (!PlayingCard.sameCard(pc, selectedCard)) {
                        continue;
                    }
                    // Hard difficulty always takes a meldable discard, medium takes it on a coin
                    // flip, and other levels never take it.
                    if (GamePreferences.getDifficulty() == DensityUtil.getInstance().hardLevel || (GamePreferences.getDifficulty() == DensityUtil.getInstance().mediumLevel && new Random().nextBoolean())) {
                        // Taking the card moves it from the discard list into the AI hand, tints
                        // it with the meld colour, removes its click listener and shows the melds
                        // it allows.
                        selectedCard.setTag("DCT");
                        aiCards.add(selectedCard);
                        playing.selectedCards.remove(selectedCard);
                        selectedCard.setColorFil(playing.meldColor);
                        playing.updateMeldButton();
                        selectedCard.setOnClickListener(null);
                        Playing.showSuggestions(playing, aiCards, seatIndex, playing.dialogHolder, selectedCard);
                        taken = true;
                    }
                    // The loop stops at the first matching copy whether or not it was taken, so
                    // the coin flip happens at most once per message.
                    break;
                }
                if (!taken) {
                    message = new Message();
                    JSONObject jsonPayload = new JSONObject();
                    try {
                        jsonPayload.put("si", seatIndex);
                        message.obj = jsonPayload;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    message.what = 101;
                    // Inserting at index 0 makes the deck draw the next queued step, ahead of
                    // anything already waiting, before the queue is drained.
                    playing.dialogHolder.pendingMessages.add(0, message);
                    playing.dialogHolder.drain();
                }
                // The middle card view stays hidden while any discard remains, for example after
                // the AI declined it, and is shown once the list is empty.
                if (playing.selectedCards.size() > 0) {
                    playing.findViewById(R.id.middle_card).setVisibility(View.INVISIBLE);
                    return;
                }
                playing.findViewById(R.id.middle_card).setVisibility(View.VISIBLE);
                return;
            } else {
                message = new Message();
                JSONObject jsonPayload = new JSONObject();
                try {
                    jsonPayload.put("si", seatIndex);
                    message.obj = jsonPayload;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                message.what = 101;
                // Queued here and drained at the end of the method.
                playing.dialogHolder.pendingMessages.add(0, message);
            }

        } else if (msgCode == 101) {
            try {
                jsonObj = new JSONObject(message.obj.toString());
                seatIndex = jsonObj.getInt("si");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            // Draws only after the first turn; on the first turn a 102 step is queued instead.
            // With an empty deck nothing is drawn, no follow-up is posted and the queue is not
            // drained.
            if (!playing.firstTurn) {
                if (playing.deckCards.size() > 0) {
                    final PlayingCard aiCard;
                    ArrayList<PlayingCard> aiCards = null;
                    if (seatIndex == 1) {
                        aiCards = playing.leftCards;
                    } else if (seatIndex == 2) {
                        aiCards = playing.rightCards;
                    }
                    // The top of the deck is index 0.
                    aiCard = playing.deckCards.get(0);
                    aiCard.setOnClickListener(null);
                    int[] newSize = Playing.cardSize();
                    // When this is the last deck card, it is resized to the standard card size and
                    // the deck image switches to the blank card.
                    if (playing.deckCards.size() == 1) {
                        FrameLayout.LayoutParams cardLp = (FrameLayout.LayoutParams) aiCard.getLayoutParams();
                        cardLp.width = newSize[0];
                        cardLp.height = newSize[1];
                        ((ImageView) playing.findViewById(R.id.top_card)).setImageResource(R.drawable.blank_card_1_on);
                    }
                    // The card leaves the deck, the discard pile view is updated, and the card
                    // joins the AI hand marked as taken from the closed deck.
                    playing.deckCards.remove(aiCard);
                    playing.updateDiscardPile();
                    aiCards.add(aiCard);
                    aiCard.set_TakeFromCloseDeck(true);
                    SoundManager.getInstance(playing.getApplicationContext()).play(SoundManager.cardSound);
                    playing.animateHandSpread(seatIndex, 500, false);
                    DelayedTaskQueue mainHandler = playing.mainHandler;
                    if (mainHandler != null) {
                        // The next step goes through DelayedMessage code 3 after 1200 ms instead
                        // of a drain, so it starts after the 500 ms spread animation has ended.
                        mainHandler.postDelayedTask(new DelayedMessage(seatIndex, 3, this), 1200L);
                        return;
                    }
                }
                return;
            } else {
                message = new Message();
                JSONObject jsonPayload = new JSONObject();
                try {
                    jsonPayload.put("si", seatIndex);
                    message.obj = jsonPayload;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                message.what = 102;
                playing.dialogHolder.pendingMessages.add(0, message);
            }
        } else if (msgCode == 103) {
            try {
                jsonObj = new JSONObject(message.obj.toString());
                seatIndex = jsonObj.getInt("si");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            ArrayList<PlayingCard> aiCards = null;
            if (seatIndex == 1) {
                aiCards = playing.leftCards;
            } else if (seatIndex == 2) {
                aiCards = playing.rightCards;
            }
            // Collects one hit per hand card that fits a table meld; a card that fits several
            // melds records only the first.
            ResultBuffer hits = new ResultBuffer(1);
            for (int n = 0; n < aiCards.size(); ++n) {
                PlayingCard c = aiCards.get(n);
                MeldManager meldManager = playing.meldManager;
                // Find the first table meld this card can be laid off on
                Iterator<CardGroupView> iterator = MeldManager.getAllGroups().iterator();
                MeldMatch match;
                while (true) {
                    if (!iterator.hasNext()) {
                        match = null;
                        break;
                    }
                    CardGroupView meld = iterator.next();
                    int side = meld.matchSide(c);
                    // Only sides 0 and 1 count as a fit; any other value moves on to the next
                    // meld.
                    if (side == 0 || side == 1) {
                        match = new MeldMatch(meldManager, meld, side);
                        break;
                    }
                }
                if (match != null) {
                    hits.entries.add(new MeldHit(match.meld, c, match.side));
                }
            }
            // With no hits nothing is shown, and the method falls through to drain the queue.
            if (hits.entries.size() > 0) {
                new ShowDownTask(playing, hits, seatIndex, playing.dialogHolder).start();
                return;
            }

        } else if (msgCode == 104) {
            try {
                jsonObj = new JSONObject(message.obj.toString());
                seatIndex = jsonObj.getInt("si");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            ArrayList<PlayingCard> aiCards = null;
            if (seatIndex == 1) {
                aiCards = playing.leftCards;
            } else if (seatIndex == 2) {
                aiCards = playing.rightCards;
            }
            // An empty hand wins the round: queued steps are dropped and the result is shown with
            // this seat as winner and the current dealer recorded.
            if (aiCards.size() == 0) {
                playing.dialogHolder.pendingMessages.clear();
                playing.winnerEvent = WinnerEvent.ZERO_CARDS_OF_USER;
                playing.winnerEvent.setDealerSeat(playing.dealer);
                playing.winnerEvent.setWinnerSeat(seatIndex);
                playing.showRoundResult(playing.winnerEvent);
                return;
            }
            ArrayList<PlayingCard> sortedAICards = new ArrayList<>(aiCards);
            int n;
            // On hard, cards that form melds are removed from the candidates. If every card melds,
            // the whole hand is used again so there is still a card to discard.
            if (GamePreferences.getDifficulty() == DensityUtil.getInstance().hardLevel) {
                // Keep cards that belong to a meld out of the discard choice
                ArrayList<CardGroup> groups = new androidx.work.MeldSolver(28).arrangeHand(sortedAICards);
                for (n = 0; n < groups.size(); ++n) {
                    CardGroup group = groups.get(n);
                    sortedAICards.removeAll(group.cards);
                }

                if (sortedAICards.isEmpty()) {
                    sortedAICards.addAll(aiCards);
                }
            }
            n = 1;
            // After sorting, the last element is chosen. Easy (difficulty 0) always switches to
            // the first element, and medium does so on a coin flip.
            Collections.sort(sortedAICards, new RankComparator(n));
            PlayingCard highestCard = sortedAICards.get(sortedAICards.size() - 1);
            if (GamePreferences.getDifficulty() == 0 || (GamePreferences.getDifficulty() == DensityUtil.getInstance().mediumLevel && new Random().nextBoolean())) {
                highestCard = sortedAICards.get(n - 1);
            }
            aiCards.remove(highestCard);
            playing.selectedCards.add(0, highestCard);
            // The discard ends the turn: seat 0 passes to 1, seat 1 to 2, and seat 2 back to 0,
            // which also resets the per-turn flags.
            playing.firstTurn = false;
            switch (seatIndex) {
                case 0: {
                    playing.turnType = 1;
                    break;
                }
                case 1: {
                    playing.turnType = 2;
                    break;
                }
                case 2: {
                    playing.turnType = 0;
                    playing.cardTakenFromDeck = false;
                    playing.cardTakenFromDiscard = false;
                    playing.cardTakenActionPerformed = false;
                    playing.cardSelectedOnDiscard = false;
                    break;
                }
            }
            // If the deck is empty after this discard, gamePhase is set to 4 and the state is
            // saved.
            if (playing.deckCards.isEmpty()) {
                playing.gamePhase = 4;
                playing.saveGameState();
            }
            Playing.animateCardToDiscard(playing, highestCard, seatIndex);
            return;
        } else {
            return;
        }
        // Reached by 98 without a fight, 100 on its fallback, 101 on the first turn and 103 with
        // no hits.
        playing.dialogHolder.drain();
    }
}
