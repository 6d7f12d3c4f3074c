// Stand-in for the Play Billing library's fixed results (R0.BillingResponses, BillingResults: same table). Codes:
// 0 OK, -1 service disconnected, -2 feature not supported, -3 timeout, 3 billing unavailable, 5 developer error, 6 error.
package billing;

public class BillingOutcomes {
    public static final BillingOutcome OK = new BillingOutcome(0, "");
    public static final BillingOutcome NOT_CONNECTED = new BillingOutcome(-1, "Service connection is disconnected.");
    public static final BillingOutcome CLIENT_NOT_READY = NOT_CONNECTED;
    public static final BillingOutcome CONNECTION_LOST = NOT_CONNECTED;
    public static final BillingOutcome SERVICE_ERROR = new BillingOutcome(6, "Service error.");
    public static final BillingOutcome TIMEOUT = new BillingOutcome(-3, "Timeout communicating with service.");
    public static final BillingOutcome BILLING_UNAVAILABLE = new BillingOutcome(3, "Billing service unavailable on device.");
    public static final BillingOutcome ALREADY_CONNECTING = new BillingOutcome(5, "Client is already connecting.");
    public static final BillingOutcome INVALID_PURCHASE_TOKEN = new BillingOutcome(5, "Invalid purchase token.");
    public static final BillingOutcome ACKNOWLEDGE_NOT_SUPPORTED = new BillingOutcome(-2, "Acknowledge is not supported.");
    public static final BillingOutcome PRODUCT_DETAILS_UNSUPPORTED = new BillingOutcome(-2, "Product details are not supported.");
    public static final BillingOutcome PRODUCT_DETAILS_NOT_SUPPORTED = PRODUCT_DETAILS_UNSUPPORTED;
    public static final BillingOutcome SUBSCRIPTIONS_UNSUPPORTED = new BillingOutcome(-2, "Subscriptions are not supported.");
    public static final BillingOutcome EXTRA_PARAMS_UNSUPPORTED = new BillingOutcome(-2, "Extra params are not supported.");
    public static final BillingOutcome MULTI_ITEM_UNSUPPORTED = new BillingOutcome(-2, "Multi-item purchases are not supported.");
    public static final BillingOutcome OFFER_TOKEN_UNSUPPORTED = new BillingOutcome(-2, "Offer tokens are not supported.");

    public static BillingOutcome fromResponse(int responseCode, String debugMessage) {
        return new BillingOutcome(responseCode, debugMessage);
    }
}
