/*
 * Robolectric tests of the home screen's main menu, statistics and settings dialogs. A new
 * HomeScreen is set up before each test. Each tap first advances the main looper past the screen's
 * tap guard, clicks, then idles. That way dialogs, started intents and preference writes are
 * finished before the assertions read them from shadows and GamePreferences.
 */
package com.dorlario.tongitslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TableRow;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.cards.SoundManager;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private HomeScreen home;

    @Before
    public void openHome() {
        home = Robolectric.buildActivity(HomeScreen.class).setup().get();
    }

    /** Waits out the 500 ms tap guard, then taps. */
    private void tap(android.view.View view) {
        // 600 ms leaves 100 ms of margin over the guard even when taps follow one another
        // directly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        // Runs everything the click posted, such as showing a dialog or starting an activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog open(int button) {
        tap(home.findViewById(button));
        // Returns the dialog that opened last. If the tap opened none, this is whatever dialog
        // came before.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theMainMenuStartsAGameAtTheChosenLevel() {
        Dialog menu = open(R.id.btnMainMenu);
        // Choosing hard must store 2, close the menu and start Playing without an rs extra.
        tap(menu.findViewById(R.id.level_hard));
        assertEquals(2, GamePreferences.getDifficulty());
        assertFalse(menu.isShowing());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Playing.class.getName(), next.getComponent().getClassName());
        assertNull(next.getStringExtra("rs"));
    }

    @Test
    public void statisticsShowTheCountersAndResetZeroesThem() {
        // Seeds two counters directly. The values 7 and 3 must appear at row 1, column 1 and at
        // row 8, column 3 of the statistics table.
        GamePreferences.editor.putInt("gpmEasy", 7).putInt("cwHard", 3).commit();
        Dialog statistics = open(R.id.btnStatistics);
        ViewGroup table = (ViewGroup) statistics.findViewById(R.id.statistics_table);
        TableRow played = (TableRow) table.getChildAt(1);
        assertEquals("GAMES PLAYED", ((TextView) played.getChildAt(0)).getText().toString());
        assertEquals("7", ((TextView) played.getChildAt(1)).getText().toString());
        assertEquals("3", ((TextView) ((TableRow) table.getChildAt(8)).getChildAt(3)).getText().toString());

        tap(statistics.findViewById(R.id.statistics_reset));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        // The -1 default tells a key reset to 0 apart from a key that was removed.
        assertEquals(0, GamePreferences.prefs.getInt("gpmEasy", -1));
        assertEquals(0, GamePreferences.prefs.getInt("cwHard", -1));
        assertFalse(statistics.isShowing());
    }

    @Test
    public void theSoundSwitchTurnsEverySoundOff() {
        Dialog settings = open(R.id.btnSettings);
        CompoundButton sound = (CompoundButton) settings.findViewById(R.id.settings_sound);
        assertTrue(sound.isChecked());
        // A direct performClick skips the tap guard, and the switch writes "so" at once.
        sound.performClick();
        assertFalse(GamePreferences.prefs.getBoolean("so", true));

        // Clears the shadow SoundPool's record, so only the next tap's sounds count. With sound
        // off the click sound must not play; after turning it back on, it must.
        shadowOf(SoundManager.getInstance(home).soundPool).clearPlayed();
        tap(home.findViewById(R.id.btnStatistics));
        assertFalse(shadowOf(SoundManager.getInstance(home).soundPool).wasResourcePlayed(SoundManager.CLICK_SOUND));
        sound.performClick();
        tap(home.findViewById(R.id.btnStatistics));
        assertTrue(shadowOf(SoundManager.getInstance(home).soundPool).wasResourcePlayed(SoundManager.CLICK_SOUND));
    }

    @Test
    public void shareSendsTheStoreLink() {
        tap(open(R.id.btnSettings).findViewById(R.id.settings_share));
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the end of the text is checked: the store link must end with details?id= followed
        // by this package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + home.getPackageName()));
    }

    @Test
    public void emailAndPrivacyOpenTheirPages() {
        Dialog settings = open(R.id.btnSettings);
        tap(settings.findViewById(R.id.settings_email));
        Intent email = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        tap(settings.findViewById(R.id.settings_privacy));
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getData().toString().endsWith("privacypolicy.html"));
    }
}
