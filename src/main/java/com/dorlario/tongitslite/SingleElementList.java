/*
 * Mutable ArrayList of PlayingCard that starts out holding the single card passed in.
 */
package com.dorlario.tongitslite;

import app.cards.PlayingCard;

import java.util.ArrayList;

public final class SingleElementList extends ArrayList<PlayingCard> {
    public SingleElementList(PlayingCard playingCard) {
        this.add(playingCard);
    }
}
