// Stand-in for the Play Billing library's table of fixed results under its second name (see billing.BillingOutcomes).
package R0;

import billing.BillingOutcomes;

public class BillingResponses extends BillingOutcomes {
}
