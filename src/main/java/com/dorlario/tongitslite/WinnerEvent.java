/*
 * Kinds of round-ending event. The first three map to int codes 0 to 2, and NULL_TYPE is the
 * fallback. Each constant also carries mutable winner and dealer seats that start at -1.
 */
package com.dorlario.tongitslite;

import java.io.Serializable;

public enum WinnerEvent implements Serializable {
    ZERO_CARDS_OF_USER,
    ZERO_CARD_ON_STACK,
    DRAW_AND_FIGHT,
    NULL_TYPE;

    /**
     * Each constant is a single shared instance, so these seats are shared by every user of it and
     * stay set until changed. They are not serialized, because enums serialize by name only.
     */
    int WinnerSeat = -1, DealerSeat = -1;

    /**
     * Any other code, such as 7 or -1, maps to NULL_TYPE.
     */
    public static WinnerEvent WinnerEventIntToEvent(int intWinnerEvent) {
        switch (intWinnerEvent) {
            case 0:
                return WinnerEvent.ZERO_CARDS_OF_USER;
            case 1:
                return WinnerEvent.ZERO_CARD_ON_STACK;
            case 2:
                return WinnerEvent.DRAW_AND_FIGHT;
        }
        return WinnerEvent.NULL_TYPE;
    }

    /**
     * NULL_TYPE maps to -1, which converts back to NULL_TYPE; a null argument throws
     * NullPointerException at the switch.
     */
    public static int WinnerEventToInt(WinnerEvent winner) {
        switch (winner) {
            case ZERO_CARDS_OF_USER:
                return 0;
            case ZERO_CARD_ON_STACK:
                return 1;
            case DRAW_AND_FIGHT:
                return 2;
        }
        return -1;
    }

    public int getDealerSeat() {
        return DealerSeat;
    }

    public void setDealerSeat(int dealer) {
        DealerSeat = dealer;
    }

    public int getWinnerSeat() {
        return WinnerSeat;
    }

    public void setWinnerSeat(int winner) {
        WinnerSeat = winner;
    }
}
