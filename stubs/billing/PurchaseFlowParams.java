// Stand-in for the Play Billing library's BillingFlowParams.
package billing;

import androidx.activity.result.SubscriptionUpdate;
import java.util.List;

public class PurchaseFlowParams {
    public String accountId, profileId;
    public boolean packageNameSet, offerPersonalized;
    public SubscriptionUpdate subscriptionUpdate;
    public List skuList, productParamsList;
}
