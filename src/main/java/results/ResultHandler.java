/*
 * Plays one of two roles, depending on the constructor used. Without a Playing it is only a
 * container whose items list holds suggested meld groups. With a Playing it is the failure
 * listener of the update request.
 */
package results;

import android.util.Log;

import com.dorlario.tongitslite.Playing;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.ArrayList;

/**
 * Either the meld groups suggested for a computer seat (items), or the listener that the app update
 * request reports its failure to.
 */
public final class ResultHandler implements OnFailureListener {
    public final ArrayList items = new ArrayList();
    public final Playing playing;

    public ResultHandler(int kind) {
        this.playing = null;
    }

    public ResultHandler(Playing playing, int kind) {
        this.playing = playing;
    }

    @Override
    public void onFailure(Exception exception) {
        // Only logs under AppUpdate. The table keeps dealing and playing after a failed check.
        Log.d("AppUpdate", "update check failed: " + exception.getMessage());
    }
}
