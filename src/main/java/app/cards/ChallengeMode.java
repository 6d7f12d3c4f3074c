/*
 * Converts the challenge rule to and from an int through its ordinal, so reordering the constants
 * changes which mode an int maps to.
 */
package app.cards;

/**
 * Who may challenge a fight: a seat with a meld on the table, a seat holding a meld in its hand, or
 * anyone.
 */
public enum ChallengeMode {
    DefaultChallengeMode,
    HaveSecretMelds,
    AnyoneChallenge;

    public static int ToInt(ChallengeMode mode) {
        return mode.ordinal();
    }

    public static ChallengeMode ToObj(int value) {
        // A value outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return values()[value];
    }
}
