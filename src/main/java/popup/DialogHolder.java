/*
 * Sequences a computer seat's turn. Each call to drain posts one TaskRunner for this holder onto
 * the table's DelayedTaskQueue. Steps therefore run on the main thread one after another and pause
 * or resume with that queue.
 */
package popup;

import android.os.Message;

import com.dorlario.tongitslite.Playing;

import java.util.Vector;

import app.tasks.TaskRunner;

/**
 * The steps of a computer seat's turn, run one at a time by the table's step handler.
 */
public final class DialogHolder {
    public final Playing owner;
    public final Vector<Message> pendingMessages = new Vector<>();

    public DialogHolder(Playing owner) {
        this.owner = owner;
    }

    /**
     * Runs the next step, if the round still runs.
     */
    public void drain() {
        // A null mainHandler ends the chain: no further step is posted and the turn simply stops.
        if (owner.mainHandler != null) {
            owner.mainHandler.postTask(new TaskRunner(this, 0));
        }
    }

    /**
     * Ends the current step without a meld and goes on to the next.
     */
    public void reset() {
        // Clears no state; it only posts the next step, exactly as drain does.
        drain();
    }
}
