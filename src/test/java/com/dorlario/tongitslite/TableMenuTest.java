/*
 * Tests the table's dialogs and menus through TableDriver: quitting on back, a new game from the
 * options, the sound toggle, the discard pile viewer and the rating prompt. Each test takes
 * ShadowDialog.getLatestDialog right after the action that should show it, so the order of the
 * steps matters. Preferences are written and read through GamePreferences. Robolectric gives each
 * test a fresh application, which the sixth-opening count relies on.
 */
package com.dorlario.tongitslite;

import static com.dorlario.tongitslite.TableDriver.click;
import static com.dorlario.tongitslite.TableDriver.dragTo;
import static com.dorlario.tongitslite.TableDriver.idleUntil;
import static com.dorlario.tongitslite.TableDriver.myFirstTurn;
import static com.dorlario.tongitslite.TableDriver.openTable;
import static com.dorlario.tongitslite.TableDriver.waitForMyTurn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.cards.PlayingCard;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class TableMenuTest {

    @Test
    public void quittingAsksAndOnlyYesLeavesTheTable() {
        Playing playing = openTable();
        // The first back press shows the quit dialog, and No only closes it. A second back press
        // shows a new dialog, where Yes finishes the table.
        playing.onBackPressed();
        Dialog quit = ShadowDialog.getLatestDialog();
        click(quit.findViewById(R.id.no_btn));
        assertFalse(quit.isShowing());
        assertFalse(playing.isFinishing());
        playing.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn));
        assertTrue(playing.isFinishing());
    }

    @Test
    public void aNewGameFromTheOptionsDealsAFreshRound() {
        Playing playing = openTable();
        // A copy of the hand is taken before the new game. The check then needs every card in the
        // new hand to be absent from the old one.
        ArrayList<PlayingCard> oldHand = new ArrayList<>(playing.ownCards);
        click(playing.findViewById(R.id.option_Button));
        Dialog options = ShadowDialog.getLatestDialog();
        // In this dialog the button with this id asks to confirm a new game, and the confirmation
        // is an AlertDialog.
        click(options.findViewById(R.id.setting_music_button));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // As in TableDriver.deal, phase 1 then 2 is awaited, so the still-current phase 2 of the
        // old round does not end the wait.
        idleUntil(() -> playing.gamePhase == 1);
        idleUntil(() -> playing.gamePhase == 2);
        assertFalse(options.isShowing());
        assertEquals(15, playing.deckCards.size());
        // 13 + 12 + 12 = 37 cards in hand plus 15 in stock make 52.
        assertEquals(37, playing.ownCards.size() + playing.leftCards.size() + playing.rightCards.size());
        for (PlayingCard card : playing.ownCards) {
            assertFalse(oldHand.contains(card));
        }
    }

    @Test
    public void theSoundButtonShowsTheStoredStateAndTurnsItOver() {
        Playing playing = openTable();
        // The stored value is set to false before the options open, so the dialog's label must
        // come from it. The default of false in the final check means only a stored true passes.
        GamePreferences.editor.putBoolean("so", false).commit();
        click(playing.findViewById(R.id.option_Button));
        TextView sound = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.setting_sound_button);
        assertEquals("SOUND: OFF", sound.getText().toString());
        click(sound);
        assertEquals("SOUND: ON", sound.getText().toString());
        assertTrue(GamePreferences.prefs.getBoolean("so", false));
    }

    @Test
    public void theDiscardViewerShowsTheWholePile() {
        // The person starts and drags the first card onto the pile. Play then goes through seat 2
        // and back to the person, who opens the pile viewer.
        Playing playing = myFirstTurn(0);
        dragTo(playing.ownCards.get(0), playing.findViewById(R.id.cvBottomMiddle));
        idleUntil(() -> playing.currentTurn == 2);
        waitForMyTurn(playing);
        click(playing.findViewById(R.id.middle_2nd_card));
        Dialog viewer = ShadowDialog.getLatestDialog();
        // selectedCards holds the discard pile, and the viewer must show one child view per pile
        // card.
        assertEquals(playing.selectedCards.size(), ((ViewGroup) viewer.findViewById(R.id.game_frame)).getChildCount());
        click(viewer.findViewById(R.id.custom_dialog_ok_button));
        assertFalse(viewer.isShowing());
    }

    @Test
    public void theSixthOpeningAsksForARatingAndYesOpensTheStorePage() {
        Playing playing = null;
        for (int opening = 1; opening <= 6; opening++) {
            // Only create runs, without setup. The rating AlertDialog must be showing after the
            // sixth build only, and never after builds one to five.
            playing = Robolectric.buildActivity(Playing.class).create().get();
            Dialog latest = ShadowDialog.getLatestDialog();
            assertEquals(opening == 6, latest instanceof AlertDialog && latest.isShowing());
        }
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(playing.getString(R.string.rateus_message), shadowOf(rate).getMessage().toString());
        // Yes stores IsRate and starts a VIEW intent for the store page of this package.
        click(rate.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(GamePreferences.prefs.getBoolean("IsRate", false));
        Intent store = shadowOf(playing).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + playing.getPackageName(), store.getData().toString());
    }
}
