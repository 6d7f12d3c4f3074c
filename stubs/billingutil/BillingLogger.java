// Stand-in for the Play Billing library's event logger under its second name (one class with M0.GradientStops).
package billingutil;

import M0.GradientStops;
import com.google.android.gms.internal.play_billing.zzhy;

public class BillingLogger extends GradientStops {
    public void log(zzhy event) {
        logFailure(event);
    }

    public void logEvent(zzhy event) {
        logFailure(event);
    }
}
