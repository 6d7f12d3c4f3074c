// Stand-in for the Play Billing library's service connection under its second name (see billing.BillingConnection).
package R0;

import app.billing.SkuDetailsListener;
import billing.BillingConnection;

public class BillingServiceConnection extends BillingConnection {
    public BillingServiceConnection(BillingClientImpl client, SkuDetailsListener listener) {
        super(client, listener);
    }
}
