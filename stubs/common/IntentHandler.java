// Stand-in for Firebase Messaging's notification-open intent handling; no push service runs here, so nothing is done.
package common;

import android.content.Intent;

public class IntentHandler {
    public static void handle(Intent intent) {
    }
}
