/*
 * Immutable pair of a seat index and an int value; the constructor takes the seat first.
 */
package com.dorlario.tongitslite;

public final class IntPair {
    public final int value;
    public final int seat;

    public IntPair(int index, int value) {
        this.value = value;
        this.seat = index;
    }
}
