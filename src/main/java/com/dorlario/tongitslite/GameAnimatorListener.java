/*
 * When an animation ends, posts a TaskRunner built from this listener with code 11 onto the game's
 * main handler; the start, cancel and repeat callbacks do nothing.
 */
package com.dorlario.tongitslite;

import android.animation.Animator;

import app.tasks.TaskRunner;

public final class GameAnimatorListener implements Animator.AnimatorListener {

    public final Playing playing;
    public final int selectedIndex;


    public GameAnimatorListener(Playing game, int index) {
        this.playing = game;
        this.selectedIndex = index;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (playing.mainHandler != null) {
            // If mainHandler has already been cleared, the end of the animation is dropped and
            // task 11 never runs.
            playing.mainHandler.postTask(new TaskRunner(this, 11));
        }

    }

    @Override
    public final void onAnimationStart(Animator animator) {

    }

    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationRepeat(Animator animator) {

    }
}
