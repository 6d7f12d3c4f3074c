// Stand-in for the Play Billing library's AcknowledgePurchaseParams: the token of the purchase to acknowledge.
package R0;

public class ConsumeParams {
    public String purchaseToken;

    public ConsumeParams(int kind) {
    }
}
