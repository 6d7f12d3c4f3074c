// Stand-in for the Play Billing library's ProductDetailsParams builder.
package billingutil;

import billing.ProductInfo;

public class ProductParamsBuilder {
    public ProductInfo product;
    public String offerToken;
}
