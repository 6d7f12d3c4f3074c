/*
 * A Handler on the main looper that gates delivery. While paused, each arriving message is copied
 * into held instead of running, and resume re-sends the copies in arrival order. While stopped,
 * messages are dropped at delivery, and shutdown also empties both the looper queue and held.
 * postTask and postDelayedTask are plain wrappers over post and postDelayed, so every task goes
 * through this gate.
 */
package scheduler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

/**
 * A main-thread Handler whose work waits while it is paused and is replayed in order on resume. A
 * stopped queue drops everything.
 */
public class DelayedTaskQueue extends Handler {
    public boolean paused;
    public boolean stopped;
    private final ArrayList<Message> held = new ArrayList<>();

    public DelayedTaskQueue() {
        // Bound to the main looper, so tasks run on the UI thread whichever thread builds the
        // queue.
        super(Looper.getMainLooper());
    }

    public final void postTask(Runnable task) {
        post(task);
    }

    public final void postDelayedTask(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    @Override
    public void dispatchMessage(Message message) {
        if (stopped) {
            return;
        }
        if (paused) {
            // The copy is required because the looper recycles the original message as soon as
            // dispatch returns. Message.obtain keeps its callback Runnable.
            held.add(Message.obtain(message));
            return;
        }
        super.dispatchMessage(message);
    }

    public final void resume() {
        paused = false;
        // held is emptied before re-sending, so a message that gets held again during the replay
        // is not lost. Replayed messages go behind anything already queued, and their original
        // delays are not kept.
        ArrayList<Message> replay = new ArrayList<>(held);
        held.clear();
        for (Message message : replay) {
            sendMessage(message);
        }
    }

    public final void clearQueue() {
        // A null token removes every pending callback and message of this handler.
        removeCallbacksAndMessages(null);
        held.clear();
    }

    public final void shutdown() {
        // Nothing in this class resets stopped, so after shutdown the queue runs nothing more.
        stopped = true;
        clearQueue();
    }
}
