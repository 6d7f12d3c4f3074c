// Stand-in for the Play Billing library's internal "first element or default".
package com.google.android.gms.internal.play_billing;

import java.util.List;

public class zzak {
    public static Object zza(List items, Object fallback) {
        return items.isEmpty() ? fallback : items.get(0);
    }
}
