// Stand-in for the Play Billing library's event logger (billingutil.BillingLogger is its other name): events go to
// the log.
package M0;

import android.util.Log;
import com.google.android.gms.internal.play_billing.zzhy;

public class GradientStops {
    public void logSuccess(zzhy event) {
        Log.d("BillingClient", event.toString());
    }

    public void logFailure(zzhy event) {
        Log.w("BillingClient", event.toString());
    }
}
