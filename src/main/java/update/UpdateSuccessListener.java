/*
 * Receives the update-info result and only writes it to the log under AppUpdate. It starts no
 * update and keeps the activity only as a field.
 */
package update;

import android.util.Log;

import com.dorlario.tongitslite.Playing;
import com.google.android.gms.tasks.OnSuccessListener;

/** Success listener of the update-info request made in Playing.checkForUpdate; it only logs the info. */
public final class UpdateSuccessListener implements OnSuccessListener<Object> {
    public final Playing playing;

    public UpdateSuccessListener(Playing playing) {
        this.playing = playing;
    }

    @Override
    public final void onSuccess(Object updateInfo) {
        Log.d("AppUpdate", "update info: " + updateInfo);
    }
}
