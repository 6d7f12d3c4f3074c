// Stand-in for the Play Billing library's BillingResult under its second name (one class with R0.BillingResult).
package billing;

import R0.BillingResult;

public class BillingOutcome extends BillingResult {
    public BillingOutcome(int responseCode, String debugMessage) {
        super(responseCode, debugMessage);
    }
}
