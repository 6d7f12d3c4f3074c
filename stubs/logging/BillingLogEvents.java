// Stand-in for the Play Billing library's log-event factory under another name (see t2.BillingEventLogger).
package logging;

import R0.BillingResult;
import com.google.android.gms.internal.play_billing.zzhy;
import t2.BillingEventLogger;

public class BillingLogEvents {
    public static zzhy create(int reason, int operation, BillingResult result) {
        return BillingEventLogger.failureEvent(reason, operation, result);
    }
}
