// Stand-in for the Play Billing library's internal null check.
package com.google.android.gms.internal.play_billing;

public class zzx {
    public static void zzc(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
