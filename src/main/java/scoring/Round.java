/*
 * Record of a finished round. getPlayers returns the array passed in, so writes through it change
 * this round. The tests expect the winner's SeatHand in slot 1.
 */
package scoring;

import com.dorlario.tongitslite.WinnerEvent;

/**
 * A finished round: the three hands with the winner in slot 1, the winning seat, what ended the
 * round and the hands' scores.
 */
public final class Round {
    private final SeatHand[] players;
    public int leadSeat;
    public WinnerEvent result;
    public HandScore[] scores;

    public Round(SeatHand[] players) {
        this.players = players;
    }

    public SeatHand[] getPlayers() {
        return players;
    }
}
