/*
 * The font, the level numbers and the card codes belong to a lazily made singleton. The scale
 * helpers, the aspect ratio and the rule set are static, so they can be used without an instance.
 */
package app.cards;

import android.graphics.Typeface;

import rules.RuleSet;
import utility.GamePreferences;

/**
 * Scales design sizes, given on a 640 × 360 base, to the measured screen, and holds the game's font,
 * the difficulty levels, the deck's card codes and the rules of the game in play.
 */
public final class DensityUtil {
    private static DensityUtil instance;
    public static float aspectRatio;
    public static RuleSet rules;
    public Typeface typeface;
    public final int mediumLevel = 1;
    public final int hardLevel = 2;
    /**
     * "suit-rank" for all 52 cards: suits l, f, c, k and ranks 1 to 13.
     */
    public final String[] cardNames = new String[52];

    private DensityUtil() {
        String[] suits = {"l", "f", "c", "k"};
        for (int index = 0; index < 52; index++) {
            // index / 13 picks the suit and index % 13 + 1 the rank: index 0 is "l-1", 13 is "f-1"
            // and 51 is "k-13".
            cardNames[index] = suits[index / 13] + "-" + (index % 13 + 1);
        }
    }

    public static synchronized DensityUtil getInstance() {
        if (instance == null) {
            instance = new DensityUtil();
        }
        return instance;
    }

    /**
     * A width on the 640-unit base: 20 on a 1280-wide screen gives 40.
     */
    public static int scaleByWidth(int value) {
        // The multiplication comes first so the integer division loses less, but the result is
        // still truncated: 15 on a 1000-wide screen gives 23.
        return GamePreferences.getGameWidth() * value / 640;
    }

    /**
     * A height on the 360-unit base: 80 on a 720-high screen gives 160.
     */
    public static int scaleByHeight(int value) {
        return GamePreferences.getGameHeight() * value / 360;
    }
}
