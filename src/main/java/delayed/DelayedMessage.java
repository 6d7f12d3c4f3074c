/*
 * Turns one scheduled event into Message objects for the game. Each message carries its step
 * number in what and a JSON object with the seat under "si". Kinds 2 and 3 fill the DialogHolder
 * queue and drain it. Kind 1 sends a restore through the static gameHandler, setUserAction or a
 * TaskRunner. The owner must be the type that each kind casts to, or run throws
 * ClassCastException.
 */
package delayed;

import android.os.Message;

import com.dorlario.tongitslite.GameMessageHandler;
import com.dorlario.tongitslite.Playing;
import com.dorlario.tongitslite.PlayingMessageHandler;

import org.json.JSONException;
import org.json.JSONObject;

import app.tasks.TaskRunner;
import popup.DialogHolder;

/**
 * Kind 2 starts a computer seat's turn: it queues the steps 98 (fight check), 100 (take the
 * discard), 103 (lay off) and 104 (discard) and runs the first. Kind 3 runs step 102 (meld) next,
 * after a draw. Kind 1 resumes a restored game in its phase. value is the seat, or for kind 1 the
 * phase.
 */
public final class DelayedMessage implements Runnable {
    public final int value;
    public final int kind;
    public final Object owner;

    public DelayedMessage(int value, int kind, Object owner) {
        this.value = value;
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Builds a new Message on each call. If put throws a JSONException, it is only printed and the
     * message is still returned.
     */
    private static Message seatMessage(int what, int seat) {
        Message message = new Message();
        message.what = what;
        JSONObject json = new JSONObject();
        try {
            json.put("si", seat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.obj = json;
        return message;
    }

    @Override
    public void run() {
        if (kind == 2) {
            Playing playing = ((GameMessageHandler) owner).playing;
            // A new DialogHolder replaces any earlier one, so this turn's four steps are queued,
            // in order, on a holder not shared with the last turn.
            playing.dialogHolder = new DialogHolder(playing);
            for (int step : new int[]{98, 100, 103, 104}) {
                playing.dialogHolder.pendingMessages.add(seatMessage(step, value));
            }
            playing.dialogHolder.drain();
        } else if (kind == 3) {
            Playing playing = ((PlayingMessageHandler) owner).playing;
            // Index 0 puts the meld step ahead of the steps still waiting, so it runs before this
            // turn's lay-off and discard.
            playing.dialogHolder.pendingMessages.add(0, seatMessage(102, value));
            playing.dialogHolder.drain();
        } else if (kind == 1) {
            resume((Playing) owner);
        }
    }

    /**
     * Phase 2 hands the turn back to the seat that had it, phase 3 plays the fight out from the seat
     * that called it (a fight is saved as it starts), and a game not yet dealt deals a new round.
     */
    private void resume(Playing playing) {
        if (value == 2) {
            Message message = seatMessage(1, playing.currentTurn);
            try {
                ((JSONObject) message.obj).put("rs", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Playing.gameHandler.sendMessage(message);
        } else if (value == 3) {
            playing.setUserAction(playing.fightHandler.seat, 1001);
        } else {
            new TaskRunner(this, 13).run();
        }
    }
}
