// Stand-in for the Play Billing library's buy-intent request with extra params; answers like BuyIntentCall.
package billing;

import android.os.Bundle;

public class BuyIntentExtraCall extends BuyIntentCall {
    public BuyIntentExtraCall(PlayBillingClient client, int apiVersion, String productId, String productType,
            PurchaseFlowParams params, Bundle extras) {
        // The params and extras are dropped, unlike in the library.
        super(client, productId, productType, apiVersion);
    }
}
