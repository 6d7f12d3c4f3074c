// Stand-in for the Play Billing library's internal log and response-bundle helpers.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public class zzb {
    // The response code in a store answer; a missing answer counts as ERROR (6).
    public static int zzb(Bundle bundle, String tag) {
        // A bundle lacking RESPONSE_CODE gives 6 here, where the library assumes OK (0).
        return bundle == null ? 6 : bundle.getInt("RESPONSE_CODE", 6);
    }

    public static String zzg(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }

    public static void zzj(String tag, String message) {
        Log.i(tag, message);
    }

    public static void zzk(String tag, String message) {
        Log.w(tag, message);
    }

    public static void zzl(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
