/*
 * The runner's target must be a MeldLayoutTask, or the cast fails. Kind 0 spreads the owner's hand
 * over 300 ms; any other kind runs TaskRunner kind 19 at once, on this thread, with the meld's
 * callback.
 */
package com.dorlario.tongitslite;

import app.tasks.TaskRunner;

/**
 * After a computer seat's meld is on the table: kind 0 closes up the seat's hand, kind 1 tells the
 * meld's callback.
 */
public final class FollowUpTask implements Runnable {
    public final TaskRunner runner;
    public final int kind;

    public FollowUpTask(TaskRunner runner, int kind) {
        this.runner = runner;
        this.kind = kind;
    }

    @Override
    public void run() {
        MeldLayoutTask task = (MeldLayoutTask) runner.target;
        if (kind == 0) {
            task.playing.animateHandSpread(task.meldOwner, 300, false);
        } else {
            new TaskRunner(new CallbackHolder(task.callback), 19).run();
        }
    }
}
