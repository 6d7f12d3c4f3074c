// Stand-in for the Play Billing library's client under its second name (one object with billing.PlayBillingClient).
package R0;

import android.content.Context;
import android.os.Handler;
import billing.PlayBillingClient;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class BillingClientImpl extends PlayBillingClient {
    public boolean acknowledgeSupported;
    public BillingServiceConnection serviceConnection;

    public BillingClientImpl(Context context, PurchaseUpdateListener listener) {
        super(context, listener);
    }

    public Future executeAsync(Callable task, long timeoutMs, Runnable onTimeout, Handler timeoutHandler) {
        return runAsync(task, timeoutMs, onTimeout, timeoutHandler);
    }

    public Handler getHandler() {
        return handler;
    }

    // The result for a request that could not be started.
    public BillingResult connectionResult() {
        return isReady() ? BillingResponses.SERVICE_ERROR : BillingResponses.CLIENT_NOT_READY;
    }
}
