// Stand-in for the Play Billing library's buy-intent request. No store runs here, so the answer bundle always says
// BILLING_UNAVAILABLE and no purchase can start.
package billing;

import android.os.Bundle;
import java.util.concurrent.Callable;

public class BuyIntentCall implements Callable<Bundle> {
    /**
     * Every argument is ignored, so no answer ever carries a BUY_INTENT.
     */
    public BuyIntentCall(PlayBillingClient client, String productId, String productType, int kind) {
    }

    @Override
    public Bundle call() {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", BillingOutcomes.BILLING_UNAVAILABLE.responseCode);
        answer.putString("DEBUG_MESSAGE", BillingOutcomes.BILLING_UNAVAILABLE.debugMessage);
        return answer;
    }
}
