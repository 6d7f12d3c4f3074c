/*
 * Mutable holder of the six score parts of one seat's hand. Every field starts at 0.
 */
package scoring;

/**
 * The score parts of one hand.
 */
public final class HandScore {
    public long base;
    public long penalty;
    public long count;
    public long meldScore;
    public long dropped;
    public long bonus;
}
