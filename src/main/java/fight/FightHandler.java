/*
 * Keeps one answer per seat for three seats, indexed 0 to 2. actionAt reads that slot and throws
 * for any other index.
 */
package fight;

/**
 * A fight in progress: the seat that started it and each seat's answer (1001 fight, 1002
 * challenge, 1003 fold, 1004 burned, 0 none yet).
 */
public final class FightHandler {
    public final int seat;
    public final int[] userActions = new int[3];

    public FightHandler(int seat, int kind) {
        this.seat = seat;
    }

    public int actionAt(int seatIndex) {
        return userActions[seatIndex];
    }
}
