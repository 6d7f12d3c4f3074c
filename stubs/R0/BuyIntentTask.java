// Stand-in for the Play Billing library's request task (acknowledge, product query). No store runs here: the answer
// is BILLING_UNAVAILABLE, given on the client's handler.
package R0;

import W1.ProductDetailsResponseListener;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public class BuyIntentTask implements Callable<Object> {
    private final BillingClientImpl client;
    private final Object listener;

    public BuyIntentTask(BillingClientImpl client, Object params, Object listener, int kind) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Object call() {
        client.getHandler().post(() -> answer(listener, BillingResponses.BILLING_UNAVAILABLE));
        return null;
    }

    // Only the product query's listener takes an answer (with no products); the acknowledge one has no callback here.
    public static void answer(Object listener, BillingResult result) {
        if (listener instanceof ProductDetailsResponseListener) {
            ((ProductDetailsResponseListener) listener).onProductDetailsResponse(result, new ArrayList<>());
        }
    }
}
