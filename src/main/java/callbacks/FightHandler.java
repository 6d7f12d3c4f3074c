/*
 * On success, the token is logged at debug level under MessagingToken; on failure, a warning
 * carries the task's exception. Nothing is retried in either case.
 */
package callbacks;

import android.util.Log;

import app.tasks.TaskRunner;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Receives the push-messaging token fetched at start (TaskRunner 22) and only logs the outcome. */
public final class FightHandler implements OnCompleteListener<String> {
    public final TaskRunner runner;
    public final int kind;

    public FightHandler(TaskRunner runner, int kind) {
        this.runner = runner;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task<String> task) {
        // getResult is read only after isSuccessful, because on a failed task it throws.
        if (task.isSuccessful()) {
            Log.d("MessagingToken", "token: " + task.getResult());
        } else {
            Log.w("MessagingToken", "no token", task.getException());
        }
    }
}
