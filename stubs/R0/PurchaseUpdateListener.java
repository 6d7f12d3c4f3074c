// Stand-in for the Play Billing library's PurchasesUpdatedListener.
package R0;

import java.util.List;

public interface PurchaseUpdateListener {
    /**
     * This takes a raw List, where Play Billing passes a nullable List of Purchase.
     */
    void onPurchasesUpdated(BillingResult billingResult, List purchases);
}
