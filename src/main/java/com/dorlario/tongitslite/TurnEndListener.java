/*
 * Links the end of a discard animation to the game's task queue. It keeps the game, the animated
 * card view and the seat, then passes itself to TaskRunner step 15.
 */
package com.dorlario.tongitslite;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.tasks.TaskRunner;

/**
 * When a discarded card has landed on the pile, the seat's turn ends (TaskRunner 15).
 */
public final class TurnEndListener extends AnimatorListenerAdapter {
    public final Playing playing;
    public final View view;
    public final int seat;

    public TurnEndListener(Playing playing, View view, int seat) {
        this.playing = playing;
        this.view = view;
        this.seat = seat;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // If the game's mainHandler has been cleared, the finished animation is ignored and no
        // turn-end step is posted.
        if (playing.mainHandler != null) {
            playing.mainHandler.postTask(new TaskRunner(this, 15));
        }
    }
}
