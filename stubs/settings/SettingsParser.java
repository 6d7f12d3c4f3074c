// Stand-in for Firebase Crashlytics' SettingsJsonTransform.
package settings;

import androidx.work.MeldSolver;
import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsParser {
    AppSettings parseSettings(MeldSolver source, JSONObject json) throws JSONException;
}
