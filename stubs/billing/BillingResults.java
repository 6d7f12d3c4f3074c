// Stand-in for the Play Billing library's table of fixed results under a third name (see BillingOutcomes).
package billing;

public class BillingResults extends BillingOutcomes {
}
