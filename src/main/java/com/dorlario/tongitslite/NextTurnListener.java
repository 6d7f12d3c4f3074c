/*
 * Runs only when an animation ends: it then builds a TaskRunner from itself with code 17 and runs
 * it, so the playing, action and seat it was built with travel to that task.
 */
package com.dorlario.tongitslite;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.tasks.TaskRunner;

/**
 * When a seat's fight badge has shown, the fight goes on to the next seat (TaskRunner 17).
 */
public final class NextTurnListener extends AnimatorListenerAdapter {
    public final Playing playing;
    public final int action;
    public final int seat;

    public NextTurnListener(Playing playing, int action, int seat) {
        this.playing = playing;
        this.action = action;
        this.seat = seat;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        new TaskRunner(this, 17).run();
    }
}
