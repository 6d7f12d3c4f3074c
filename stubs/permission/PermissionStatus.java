// Stand-in for the support library's permission check, for the notification permission.
package permission;

import android.Manifest;
import android.content.Context;

public final class PermissionStatus {
    // 0 (PERMISSION_GRANTED) when the notification permission is granted.
    public static int check(Context context) {
        return context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS);
    }
}
