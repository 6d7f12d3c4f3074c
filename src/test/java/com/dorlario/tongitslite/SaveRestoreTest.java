/*
 * Saves a game mid-play, reopens the app through Splash, and checks that the new Playing table
 * carries on from the same state. openTable keeps the ActivityController so that reopen can pause
 * and stop the old table as leaving the app does, then follow the intent Splash starts. snapshot
 * renders the table and saved renders the save file into one text format, so states compare as
 * strings.
 */
package com.dorlario.tongitslite;

import static com.dorlario.tongitslite.TableDriver.deal;
import static com.dorlario.tongitslite.TableDriver.dragTo;
import static com.dorlario.tongitslite.TableDriver.idle;
import static com.dorlario.tongitslite.TableDriver.idleUntil;
import static com.dorlario.tongitslite.TableDriver.meld;
import static com.dorlario.tongitslite.TableDriver.setSeatHand;
import static com.dorlario.tongitslite.TableDriver.waitForMyTurn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.cards.CardGroupView;
import app.cards.MeldManager;
import app.cards.PlayingCard;

@RunWith(RobolectricTestRunner.class)
public class SaveRestoreTest {
    /**
     * Kept from openTable so that reopen can drive the old table's lifecycle.
     */
    private ActivityController<Playing> table;

    private Playing openTable() {
        table = Robolectric.buildActivity(Playing.class, new Intent(RuntimeEnvironment.getApplication(), Playing.class))
                .setup().windowFocusChanged(true);
        Playing playing = table.get();
        // Every test here waits for phase 2 before dealing.
        idleUntil(() -> playing.gamePhase == 2);
        return playing;
    }

    /** The person leaves; the app is opened again and the splash hands the saved game to a new table. */
    private Playing reopen() {
        table.pause().stop();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The splash must hand the saved game straight to Playing, not to another screen.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Playing.class.getName(), intent.getComponent().getClassName());
        Playing playing = Robolectric.buildActivity(Playing.class, intent).setup().windowFocusChanged(true).get();
        idle(2000);
        return playing;
    }

    private static String snapshot(Playing playing) {
        StringBuilder melds = new StringBuilder();
        // Each meld adds its seat, type, cards and colour flag, so a meld restored to the wrong
        // seat or tint changes the text.
        for (CardGroupView meld : MeldManager.getAllGroups()) {
            melds.append(meld.getSeatIndex()).append(':').append(meld.getCardType()).append(meld.getCards()).append(meld.cardsAreWhite);
        }
        return "you " + playing.ownCards + " seat1 " + playing.leftCards + " seat2 " + playing.rightCards + " stock "
                + playing.deckCards + " pile " + playing.selectedCards + " melds " + melds + " turn " + playing.currentTurn
                + " phase " + playing.gamePhase + " taken " + playing.cardTakenActionPerformed;
    }

    @Test
    public void aGameSavedMidTurnComesBackAsItWas() {
        Playing playing = openTable();
        deal(playing, 0);
        waitForMyTurn(playing);
        meld(playing, "l-3", "l-4", "l-5");
        String before = snapshot(playing);

        Playing restored = reopen();
        assertEquals(before, snapshot(restored));
        assertEquals(restored.leftPlayer.getName(), playing.leftPlayer.getName());
        for (PlayingCard card : restored.ownCards) {
            // Restored hand cards must be fully opaque and visible, not left dimmed or hidden.
            assertEquals(1.0f, card.getAlpha(), 0.0f);
            assertEquals(View.VISIBLE, card.getVisibility());
        }
        // play goes on: the person discards and the turn passes
        waitForMyTurn(restored);
        dragTo(restored.ownCards.get(0), restored.findViewById(R.id.cvBottomMiddle));
        idleUntil(() -> restored.currentTurn == 1);
    }

    /** The hands, stock, pile and turn as the saved file has them. */
    private static String saved() throws Exception {
        // Reads DataFile.json from the app's files directory as the running game wrote it, before
        // any reopen.
        JSONObject state = new JSONObject(new String(Files.readAllBytes(
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "DataFile.json").toPath())));
        JSONArray users = state.getJSONArray("UserDetails");
        return "you " + Playing.jsonArrayToList(users.getJSONObject(0).getJSONArray("U_Cards"))
                + " seat1 " + Playing.jsonArrayToList(users.getJSONObject(1).getJSONArray("U_Cards"))
                + " seat2 " + Playing.jsonArrayToList(users.getJSONObject(2).getJSONArray("U_Cards"))
                + " stock " + Playing.jsonArrayToList(state.getJSONArray("DeckCards"))
                + " pile " + Playing.jsonArrayToList(state.getJSONArray("DiscardedCards"))
                + " melds  turn " + state.getInt("CurrentTurn");
    }

    @Test
    public void aRestoredComputerTurnGoesOnToThePersonsTurn() throws Exception {
        Playing playing = openTable();
        deal(playing, 0);
        waitForMyTurn(playing);
        dragTo(playing.ownCards.get(0), playing.findViewById(R.id.cvBottomMiddle));
        idleUntil(() -> playing.currentTurn == 1);
        String before = saved();
        // The person discarded, so the file was written on seat 1's turn.
        assertTrue(before.endsWith("turn 1"));

        Playing restored = reopen();
        String after = snapshot(restored);
        // The restored table must start from the saved state, compared up to the phase, which this
        // text does not include.
        assertEquals(before, after.substring(0, after.indexOf(" phase")));
        waitForMyTurn(restored);
        // Once the computer turns have played out, all 52 cards must still be found across the
        // hands, stock, pile and melds.
        assertEquals(52, restored.ownCards.size() + restored.leftCards.size() + restored.rightCards.size()
                + restored.deckCards.size() + restored.selectedCards.size()
                + MeldManager.getAllGroups().stream().mapToInt(meld -> meld.getCards().size()).sum());
    }

    @Test
    public void aRestoredFightIsPlayedOut() {
        Playing playing = openTable();
        deal(playing, 0);
        waitForMyTurn(playing);
        // The fight starts at seat 0, and the table is left before it resolves; the restored table
        // must finish it.
        playing.beginFight(0);
        Playing restored = reopen();
        idleUntil(() -> restored.gamePhase == 4);
        assertEquals(WinnerEvent.DRAW_AND_FIGHT, restored.roundState.result);
        // The winner holds 1001, the action of the seat that called the fight.
        assertEquals(1001, restored.roundState.getPlayers()[1].action);
    }

    @Test
    public void aRestoredFinishedRoundDealsTheNextOne() {
        Playing playing = openTable();
        deal(playing, 0);
        waitForMyTurn(playing);
        setSeatHand(playing.ownCards, "l-3", "l-4", "l-5");
        meld(playing, "l-3", "l-4", "l-5");
        idleUntil(() -> playing.gamePhase == 4);
        Playing restored = reopen();
        // The next round is dealt with the person, the winner, at seat 0 holding 13 cards.
        idleUntil(() -> restored.gamePhase == 2);
        assertEquals(0, restored.currentTurn);
        assertEquals(13, restored.ownCards.size());
    }
}
