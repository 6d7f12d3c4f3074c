/*
 * Stores the product list that the billing query delivers on the shared PurchaseManager and logs
 * the response code with the list's size.
 */
package W1;

import R0.BillingResult;
import android.util.Log;
import app.billing.PurchaseManager;
import java.util.List;

/**
 * Receives the answer to the "remove ads" product query and keeps the product list on the
 * PurchaseManager, where the next tap on the purchase button takes its first product. A failed
 * query comes with an empty list, so nothing can be bought after it.
 */
public final class ProductDetailsResponseListener {
    public final PurchaseManager purchaseManager;

    public ProductDetailsResponseListener(PurchaseManager purchaseManager) {
        this.purchaseManager = purchaseManager;
    }

    public final void onProductDetailsResponse(BillingResult billingResult, List productList) {
        Log.d("HandleRemoveAds____", "ProductDetails: " + billingResult.responseCode + ", " + productList.size());
        // The list replaces any earlier one rather than adding to it, so the latest response alone
        // decides what can be bought.
        purchaseManager.purchases = productList;
    }
}
