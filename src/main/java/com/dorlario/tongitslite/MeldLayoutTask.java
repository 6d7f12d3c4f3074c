/*
 * run selects each meld card and brings it to the front, so the meld draws above the other cards.
 * It then runs TaskRunner kind 20 at once with itself as target. FollowUpTask reads its playing,
 * meldOwner and callback fields back through a runner that holds it.
 */
package com.dorlario.tongitslite;

import java.util.ArrayList;

import app.cards.PlayingCard;
import app.tasks.TaskRunner;
import suggestion.MeldCallback;

/**
 * Lays a computer seat's meld on the table face up (TaskRunner 20), then tells the callback.
 */
public final class MeldLayoutTask implements Runnable {
    public final Playing playing;
    public final ArrayList<PlayingCard> meldCards;
    public final int meldOwner;
    public final int meldType;
    public final MeldCallback callback;

    public MeldLayoutTask(Playing playing, ArrayList<PlayingCard> meldCards, int meldOwner, int meldType, MeldCallback callback) {
        this.playing = playing;
        this.meldCards = meldCards;
        this.meldOwner = meldOwner;
        this.meldType = meldType;
        this.callback = callback;
    }

    @Override
    public void run() {
        for (PlayingCard card : meldCards) {
            card.select();
            card.bringToFront();
        }
        new TaskRunner(this, 20).run();
    }
}
