// Stand-in for the Play Billing library's BillingFlowParams.SubscriptionUpdateParams (merged under this name).
package androidx.activity.result;

public class SubscriptionUpdate {
    public String oldPurchaseToken, externalTransactionId;
    public int prorationMode, replacementMode;
}
