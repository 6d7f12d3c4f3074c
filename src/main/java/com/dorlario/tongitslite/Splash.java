/*
 * Sets the splash layout, then creates a new DelayedTaskQueue held in taskHandler and posts
 * TaskRunner step 24 to it, which carries on the startup work.
 */
package com.dorlario.tongitslite;

import android.os.Bundle;

import app.tasks.TaskRunner;
import scheduler.DelayedTaskQueue;

/**
 * The launcher screen: it measures the screen, sets up the card size and font, and goes on to the
 * home screen or back into a saved game (TaskRunner 24, 23, 22).
 */
public final class Splash extends BaseDialogActivity {
    public DelayedTaskQueue taskHandler;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        // Each onCreate builds its own queue, so every instance of this activity posts to a
        // separate one.
        taskHandler = new DelayedTaskQueue();
        taskHandler.postTask(new TaskRunner(this, 24));
    }
}
