// Stand-in for the Play Billing library's log-event factory (logging.BillingLogEvents and
// helpers.BillingEventLogger build their events here).
package t2;

import R0.BillingResult;
import com.google.android.gms.internal.play_billing.zzhy;

public class BillingEventLogger {
    public static zzhy successEvent(int operation) {
        return new zzhy("operation " + operation + " succeeded");
    }

    public static zzhy failureEvent(int reason, int operation, BillingResult result) {
        return new zzhy("operation " + operation + " failed (reason " + reason + "): " + result.responseCode + " "
                + result.debugMessage);
    }
}
