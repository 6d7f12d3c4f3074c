// Stand-in for the Play Billing library's service connection (R0.BillingServiceConnection is its other name). The
// store's protocol is not here: a bound service only marks the client connected, with no feature supported.
package billing;

import R0.BillingResult;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import app.billing.SkuDetailsListener;
import app.tasks.TaskRunner;

public class BillingConnection implements ServiceConnection {
    public final PlayBillingClient client;
    public final ServiceHolder holder;
    private final SkuDetailsListener listener;

    public BillingConnection(PlayBillingClient client, SkuDetailsListener listener) {
        this.client = client;
        this.holder = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.service = service;
        client.connection = this;
        client.connectionState = 2;
        // Reports OK at once, without the support checks the library runs on a background thread
        // before reporting.
        deliverResult(BillingOutcomes.OK);
    }

    // The app's TaskRunner case 9 clears the client and reports CONNECTION_LOST.
    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.handler.post(new TaskRunner(this, 9));
    }

    public void deliverResult(BillingResult result) {
        listener.querySkuDetails(result);
    }
}
