// Stand-in for the Play Billing library's log-event factory (newBillingEvent).
package helpers;

import R0.BillingResult;
import com.google.android.gms.internal.play_billing.zzhy;

public class BillingEventLogger {
    public static zzhy newBillingEvent(int reason, int operation, BillingResult result) {
        return t2.BillingEventLogger.failureEvent(reason, operation, result);
    }
}
