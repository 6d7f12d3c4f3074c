// Stand-in for the Play Billing library's client (R0.BillingClientImpl is its other name): connection state, feature
// flags (all false: no store here tells what it supports) and the request runner.
package billing;

import R0.BillingResult;
import R0.PurchaseUpdateListener;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import billingutil.BillingLogger;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class PlayBillingClient extends ServiceHolder {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final BillingLogger logger = new BillingLogger();
    public final BillingLogger eventLogger = logger;
    /**
     * Fixed at "0", where the library reports its own version name.
     */
    public final String libraryVersion = "0";
    private final PurchaseUpdateListener listener;
    public BillingConnection connection;
    public int connectionState;
    public boolean subscriptionsSupported, extraParamsSupported, multiItemSupported, productDetailsSupported,
            pendingPurchasesEnabled, alternativeBillingEnabled, offerTokenSupported, packageNameSupported;

    public PlayBillingClient(Context context, PurchaseUpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public boolean isReady() {
        return connectionState == 2 && service != null;
    }

    public void notifyResult(BillingResult result) {
        handler.post(() -> listener.onPurchasesUpdated(result, null));
    }

    // Runs the request on its own thread; if it has not finished after timeoutMs it is cancelled and onTimeout runs.
    public Future runAsync(Callable task, long timeoutMs, Runnable onTimeout, Handler timeoutHandler) {
        FutureTask future = new FutureTask(task);
        Thread worker = new Thread(future, "BillingClient");
        worker.setDaemon(true);
        worker.start();
        timeoutHandler.postDelayed(() -> {
            if (future.cancel(true) && onTimeout != null) {
                onTimeout.run();
            }
        }, timeoutMs);
        return future;
    }
}
