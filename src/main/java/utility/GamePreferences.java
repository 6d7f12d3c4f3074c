/*
 * Static gateway to the app's SharedPreferences file "GamePreferences". init binds it to the
 * application context. The getters then return stored values or fixed defaults, and writers go
 * through the one shared editor. All state is static, so every activity and helper sees the same
 * prefs, editor and interstitialManager. Reading any getter before init meets a null prefs.
 */
package utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.ads.InterstitialManager;

/**
 * The app's stored settings, sizes and statistics. init must run before any screen reads them; the
 * base activity does it in onCreate.
 */
public final class GamePreferences {
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;
    public static InterstitialManager interstitialManager;
    private static Context appContext;

    public static void init(Context context) {
        // Compares identity with the application context, so repeat calls from each activity reuse
        // the same prefs and editor. A new application context, as in each Robolectric test,
        // rebuilds both.
        if (appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            prefs = appContext.getSharedPreferences("GamePreferences", Context.MODE_PRIVATE);
            // One editor serves the whole app. Callers put values on it and then commit, as
            // setGameSaved does.
            editor = prefs.edit();
        }
    }

    /**
     * The measured size, long side first; 1280 × 720 until the splash has measured the screen.
     */
    public static int getGameWidth() {
        // The keys are spelled gameWidth_landscap and gameHeight_landscap, and any writer must use
        // the same spelling.
        return prefs.getInt("gameWidth_landscap", 1280);
    }

    public static int getGameHeight() {
        return prefs.getInt("gameHeight_landscap", 720);
    }

    /**
     * The card size defaults to 121 × 160 until other values are stored.
     */
    public static float getCardWidth() {
        return prefs.getFloat("cardWidth", 121.0f);
    }

    public static float getCardHeight() {
        return prefs.getFloat("cardHeight", 160.0f);
    }

    /**
     * Multiplies animation times and delays.
     */
    public static float getSpeedFactor() {
        return prefs.getFloat("SpeedFactor", 1.0f);
    }

    /**
     * 0 easy, 1 normal, 2 hard; the main menu stores it.
     */
    public static int getDifficulty() {
        return prefs.getInt("Difficulty", 0);
    }

    public static int getBackgroundIndex() {
        return prefs.getInt("BackgroundIndex", 0);
    }

    public static int getCardBackIndex() {
        return prefs.getInt("CardBackIndex", 0);
    }

    public static int getCardFaceIndex() {
        return prefs.getInt("CardFaceIndex", 0);
    }

    /**
     * Checks the active network on every call. A missing ConnectivityManager or no active network
     * counts as offline. The tests go offline by clearing the active network.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void setGameSaved(boolean saved) {
        // commit writes synchronously on the calling thread. Its success result is ignored.
        editor.putBoolean("GameSaved", saved);
        editor.commit();
    }

    /**
     * Each level's win counter reads 0 until it has been stored.
     */
    public static int easyGamesWon() {
        return prefs.getInt("gwEasy", 0);
    }

    public static int mediumGamesWon() {
        return prefs.getInt("gwMedium", 0);
    }

    public static int hardGamesWon() {
        return prefs.getInt("gwHard", 0);
    }

    /**
     * A new game from the table drops the saved round, so an interrupted restart does not bring the
     * abandoned one back.
     */
    public static void resetProgress(int retryCount) {
        setGameSaved(false);
    }
}
