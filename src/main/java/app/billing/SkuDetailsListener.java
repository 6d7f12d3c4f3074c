/*
 * Takes the billing connection result and, only when its code is 0, builds a product-details query
 * for one in-app product. The query goes through the PurchaseManager's client, with a
 * ProductDetailsResponseListener bound to that manager. Any non-zero result is ignored silently. A
 * failure before the request is sent reaches the response listener directly, with a result and an
 * empty list.
 */
package app.billing;

import M0.DialogHolder;
import M0.GradientStops;

import R0.BillingClientImpl;
import R0.BillingResponses;
import R0.BillingResult;
import R0.BuyIntentTask;
import R0.ProductDetailsParams;
import R0.QueryProductDetailsParams;

import W1.ProductDetailsResponseListener;

import android.util.Log;

import com.google.android.gms.internal.play_billing.zzaf;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;
import java.util.HashSet;

import t2.BillingEventLogger;

public final class SkuDetailsListener {
    public final PurchaseManager manager;

    public SkuDetailsListener(PurchaseManager purchaseManager) {
        this.manager = purchaseManager;
    }

    public final void querySkuDetails(BillingResult billingResult) {
        if (billingResult.responseCode == 0) {
            PurchaseManager purchaseManager = this.manager;
            Log.d("HandleRemoveAds____", "QuerySkuDetails: ");
            // A single hard-coded product id is used. The loop turns it into ProductDetailsParams
            // and rejects a null id.
            ArrayList<String> productIds = new ArrayList<>();
            productIds.add("tongitsliteremoveads");
            ArrayList<ProductDetailsParams> list = new ArrayList<>();
            for (String productId : productIds) {
                DialogHolder product = new DialogHolder();
                product.productId = productId;
                product.productType = "inapp";
                if (productId == null) {
                    throw new IllegalArgumentException("Product id must be provided.");
                }
                list.add(new ProductDetailsParams(product));
            }
            w2.ParamsBuilder paramsBuilder = new w2.ParamsBuilder();
            // These checks run even though the list always holds exactly one "inapp" product here.
            if (list.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            HashSet<String> set = new HashSet<>();
            for (ProductDetailsParams product : list) {
                // Products of type "play_pass_subs" are left out of the same-type check. If more
                // than one other type remains, an exception is thrown.
                if (!"play_pass_subs".equals(product.productType)) {
                    set.add(product.productType);
                }
            }
            if (set.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            paramsBuilder.productList = zzaf.zzj(list);
            QueryProductDetailsParams queryProductDetailsParams = new QueryProductDetailsParams(paramsBuilder);
            BillingClientImpl billingClientImpl = purchaseManager.billingClient;
            ProductDetailsResponseListener responseListener = new ProductDetailsResponseListener(purchaseManager);
            BillingResult result;
            ArrayList emptyList;
            // A client that is not ready logs reason 2 under code 7. It then reports
            // CLIENT_NOT_READY with an empty list through the shared tail.
            if (!billingClientImpl.isReady()) {
                GradientStops logger = billingClientImpl.logger;
                result = BillingResponses.CLIENT_NOT_READY;
                logger.logFailure(BillingEventLogger.failureEvent(2, 7, result));
                emptyList = new ArrayList<>();
            } else {
                if (billingClientImpl.productDetailsSupported) {
                    // The request is bounded by a 30-second timeout. If executeAsync returns null,
                    // the connection result is logged as reason 25 and delivered to the listener
                    // immediately.
                    if (billingClientImpl.executeAsync(new BuyIntentTask(billingClientImpl, queryProductDetailsParams, responseListener, 2), 30000L, new app.widget.TimeoutRunnable(billingClientImpl, responseListener, 13), billingClientImpl.getHandler()) == null) {
                        BillingResult connectionResult = billingClientImpl.connectionResult();
                        billingClientImpl.logger.logFailure(BillingEventLogger.failureEvent(25, 7, connectionResult));
                        responseListener.onProductDetailsResponse(connectionResult, new ArrayList<>());
                    }
                    // Returns so the shared tail below cannot deliver a second response.
                    return;
                }
                zzb.zzk("BillingClient", "Querying product details is not supported.");
                GradientStops logger = billingClientImpl.logger;
                result = BillingResponses.PRODUCT_DETAILS_NOT_SUPPORTED;
                logger.logFailure(BillingEventLogger.failureEvent(20, 7, result));
                emptyList = new ArrayList<>();
            }
            // This tail reports the not-ready and not-supported outcomes.
            responseListener.onProductDetailsResponse(result, emptyList);
        }
    }
}
