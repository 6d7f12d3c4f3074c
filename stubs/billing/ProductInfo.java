// Stand-in for the Play Billing library's ProductDetails: what a listed product carries.
package billing;

import org.json.JSONObject;

public class ProductInfo {
    public JSONObject json = new JSONObject();
    public String productId, productType, serializedDocId;
    public String skuDetailsToken = "";
    public PurchaseOffer purchaseOffer;

    public PurchaseOffer getPurchaseOffer() {
        return purchaseOffer;
    }

    // A product's one-time purchase offer.
    public static class PurchaseOffer {
        public String offerToken;
    }
}
