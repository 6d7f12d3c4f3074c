/*
 * Checks where the Splash activity sends the user at startup under Robolectric. The activity
 * always finishes itself. With no save it starts HomeScreen; with a readable save it starts
 * Playing and passes the saved JSON along. A test fakes a save by writing the data file and
 * setting the GameSaved preference before the activity is built. So every test prepares its state
 * first and calls launchSplash last.
 */
package com.dorlario.tongitslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * The application context gives the same files directory and preferences that the app under
     * test reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds and resumes Splash, lets it finish its routing, and returns the intent it started.
     * Robolectric returns null if nothing was started, so callers would then fail on getComponent.
     */
    private Intent launchSplash() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Runs everything queued on the main looper. Routing that was posted there has then
        // happened before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Writes the given text verbatim as the save file and marks a game as saved. Together these
     * are what Splash looks for at launch.
     */
    private void saveGame(String text) throws Exception {
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "DataFile.json"))) {
            writer.write(text);
        }
        // commit writes synchronously, so the flag is already stored when Splash is built right
        // after.
        context.getSharedPreferences("GamePreferences", Context.MODE_PRIVATE).edit().putBoolean("GameSaved", true).commit();
    }

    @Test
    public void splashMeasuresTheScreenAndOpensTheHomeScreen() {
        Intent next = launchSplash();
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
        assertEquals(1280, GamePreferences.getGameWidth());
        assertEquals(720, GamePreferences.getGameHeight());
        assertEquals(160.0f, GamePreferences.getCardHeight(), 0.01f);

        // The home screen is built from the exact intent Splash started. isShown is true only if
        // the view and all its ancestors are visible and attached.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, next).setup().get();
        for (int button : new int[]{R.id.btnMainMenu, R.id.btnStatistics, R.id.btnSettings}) {
            assertTrue(home.findViewById(button).isShown());
        }
    }

    @Test
    public void aSavedGameIsHandedToTheTable() throws Exception {
        JSONObject state = new JSONObject().put("GamePhase", 2).put("CurrentTurn", 1);
        saveGame(state.toString());
        Intent next = launchSplash();
        assertEquals(Playing.class.getName(), next.getComponent().getClassName());
        // The extra must match the file text character for character. Both sides come from the
        // same toString of the same object.
        assertEquals(state.toString(), next.getStringExtra("rs"));
    }

    @Test
    public void anUnreadableSaveIsDroppedAndTheHomeScreenOpens() throws Exception {
        saveGame("not a saved game");
        Intent next = launchSplash();
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
        // The default passed here is true. A key that was simply removed would therefore still
        // fail, so the flag must be stored as false.
        assertFalse(GamePreferences.prefs.getBoolean("GameSaved", true));
    }
}
