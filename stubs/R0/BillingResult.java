// Stand-in for the Play Billing library's BillingResult: a response code and its debug message.
package R0;

public class BillingResult {
    /**
     * These are public fields here, unlike Play Billing, which exposes getResponseCode and
     * getDebugMessage.
     */
    public final int responseCode;
    public final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
