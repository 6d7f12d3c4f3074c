/*
 * Mutable rule settings for one game. The constructor reads sapowIsOptional from
 * GamePreferences.prefs with true as the default, so GamePreferences.init must run before any
 * RuleSet is built.
 */
package rules;

import app.cards.ChallengeMode;
import utility.GamePreferences;

/**
 * The rules of the game in play. Laying off being optional comes from the settings.
 */
public final class RuleSet {
    public int bonusCardRank;
    public ChallengeMode challengeMode = ChallengeMode.DefaultChallengeMode;
    public boolean includeDroppedMelds;
    public int minDroppedMelds;
    public boolean sapowIsOptional;

    public RuleSet(int minDroppedMelds) {
        this.minDroppedMelds = minDroppedMelds;
        this.sapowIsOptional = GamePreferences.prefs.getBoolean("SapowIsOptional", true);
    }
}
